/*
 * Binds a list of CouponCardInfo records to ticket-shaped rows for CouponcardActivity, and the
 * listener classes in this package read and write its package-visible fields. getView inflates a
 * row once, caches its views in a CouponCardViewHolder, then on every bind re-sets backgrounds,
 * texts and visibilities so a recycled row carries nothing over from its last card. expandedView
 * and expandedPosition are shared with CouponDetailToggleListener so the previously opened detail
 * panel is closed when another opens. selectedCardId, set through setSelectedCardId and cleared by
 * CouponSelectClickListener, decides which use button shows the cancel image.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.CouponcardActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.List;

public final class CouponCardAdapter extends BaseAdapter {
	
	/**
	 * Stored as passed, not copied, so later changes by the caller appear in later binds; null
	 * makes getCount return 0.
	 */
	private List<CouponCardInfo> cards;
	/**
	 * Same activity object as the field below; this one is used for inflating and resources, the
	 * other for starting screens and coupon callbacks.
	 */
	Context context;
	CouponcardActivity activity;

	/**
	 * Detail panel last toggled by CouponDetailToggleListener, and the row position it was toggled
	 * from; getView reopens the panel for that position when the row is bound again.
	 */
	public View expandedView;
	public int expandedPosition;
	
	private BelsalixApplication app;
	/**
	 * Controls whether each row's use button is shown.
	 */
	private boolean selectable;
	/**
	 * Id of the card whose button shows the cancel image; null or empty means no card is selected.
	 */
	String selectedCardId;

	/**
	 * Only "belsalix_MinePage" hides the use buttons. Any other type, null included, makes cards
	 * selectable.
	 */
	public CouponCardAdapter(CouponcardActivity activity, BelsalixApplication app, List<CouponCardInfo> cards, String type) {
		this.activity = activity;
		this.context = activity;
		this.app	   = app;
		this.cards = cards;
		if("belsalix_MinePage".equals(type)) {
			this.selectable = false;
		} else {
			this.selectable = true;
		}
	}
	
	/**
	 * Maps each known pay-type code to its display name and joins the names with "、" in input
	 * order, skipping null and unrecognised codes. For ["7", "99", "38"] the result is the names
	 * for 7 and 38 with one separator between them. It returns null for a null or empty array and
	 * an empty string when no code matched.
	 */
	private static String formatPayTypes(String[] payTypes) {
		String payTypesContent = null;
		if (payTypes != null && payTypes.length > 0) {
			payTypesContent = "";
			for (String curPayType : payTypes) {
				if (curPayType == null) {
					continue ;
				}
				if ("7".equals(curPayType)) {
					// The separator is added only after an earlier name, so the text never starts
					// with one.
					payTypesContent = payTypesContent.length() > 0 ? payTypesContent + "、"
							: payTypesContent;
					payTypesContent += "支付宝";
				} else if ("38".equals(curPayType)) {
					payTypesContent = payTypesContent.length() > 0 ? payTypesContent + "、"
							: payTypesContent;
					payTypesContent += "微信";
				} else if ("35".equals(curPayType)) {
					payTypesContent = payTypesContent.length() > 0 ? payTypesContent + "、"
							: payTypesContent;
					payTypesContent += "百度";
				} else if ("28".equals(curPayType)) {
					payTypesContent = payTypesContent.length() > 0 ? payTypesContent + "、"
							: payTypesContent;
					payTypesContent += "银联";
				} else if ("9".equals(curPayType)) {
					payTypesContent = payTypesContent.length() > 0 ? payTypesContent + "、"
							: payTypesContent;
					payTypesContent += "财付通";
				} else if ("33".equals(curPayType)) {
					payTypesContent = payTypesContent.length() > 0 ? payTypesContent + "、"
							: payTypesContent;
					payTypesContent += "邮政";
				}
			}
		}

		return payTypesContent;
	}

	public void setSelectedCardId(String selectedCardId) {
		this.selectedCardId = selectedCardId;
	}
	
	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards == null ? null : cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return cards == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = null;

		CouponCardInfo cardInfo = cards.get(position);
		if (cardInfo == null) {
			root = null;
		} else {
			CouponCardViewHolder holder = null;
			// A row is inflated only when there is no view to recycle; otherwise the holder comes
			// back from the tag set below.
			if (convertView == null) {
				holder = new CouponCardViewHolder(this);
				// 将需要的view初始化
				root = View.inflate(context, R.layout.inflate_radio_xianjinka, null);

				// 获取各view
				holder.rootLayout = (LinearLayout) root.findViewById(R.id.ll_inflate_radio_xianjinka);
				holder.ticketLayout = (LinearLayout) root.findViewById(R.id.rl_xianjinka);
				holder.titleInfoLayout = (LinearLayout) root.findViewById(R.id.ll_xianjinka_title_info);
				holder.headImage = (ImageView) root.findViewById(R.id.ll_xianjinka_head);
				holder.titleLayout = (LinearLayout) root.findViewById(R.id.ll_xianjinka_title);
				holder.startTimeLayout = (LinearLayout) root.findViewById(R.id.ll_xianjinka_startTime);
				holder.filmLayout = (LinearLayout) root.findViewById(R.id.ll_cashcardfilm);
				holder.payLimitLayout = (LinearLayout) root.findViewById(R.id.ll_paylimit);

				holder.amountText = (TextView) root.findViewById(R.id.xianjinka_amount);
				holder.infoText = (TextView) root.findViewById(R.id.xianjinka_info);
				holder.dateText = (TextView) root.findViewById(R.id.xianjinka_dateline);
				holder.useButton = (ImageView) root.findViewById(R.id.btn_use_couponcard);

				holder.detailLayout = (LinearLayout) root.findViewById(R.id.ll_xianjinka_detials);
				holder.cinemasText = (TextView) root.findViewById(R.id.xianjinka_cinemas);
				holder.cinemasDetailText = (TextView) root.findViewById(R.id.xianjinka_cinemas_detial);

				holder.rulesText = (TextView) root.findViewById(R.id.xianjinka_rules);
				holder.startTimeText = (TextView) root.findViewById(R.id.xianjinka_startTime);

				holder.bottomImage = (ImageView) root.findViewById(R.id.ll_xianjinka_buttom);
				
				// 适用电影
				holder.filmText = (TextView) root.findViewById(R.id.cashcard_film);
				holder.filmDetailText = (TextView) root.findViewById(R.id.cashcard_film_detial);
				// 支付方式
				holder.payLimitText = (TextView) root.findViewById(R.id.txt_paylimit);

				root.setId(position);
				root.setTag(holder);
			} else {
				root = convertView;
				holder = (CouponCardViewHolder) root.getTag();
			}

			// 设置背景
			holder.detailLayout.setVisibility(View.GONE);
			// Both parts are hidden on every bind because a recycled view may still show them for
			// its previous row; the branches below reopen them where needed.
			holder.bottomImage.setVisibility(View.GONE);
			// 如果是第一条
			if (position == 0) {
				// The first row gets the plain white head and a top margin. Later rows alternate
				// by position: even rows are white and odd rows green, and the last row adds a
				// bottom piece in its own colour. With three cards, rows 0, 1 and 2 are white,
				// green and white, and row 2 ends with the white bottom.
				holder.headImage.setBackgroundResource(R.drawable.ticket_white_head);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.headImage.getLayoutParams();
				lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.px14);
				holder.headImage.setLayoutParams(lp);

				holder.titleLayout.setBackgroundResource(R.drawable.ticket_white_center);
				holder.detailLayout.setBackgroundResource(R.drawable.ticket_white_center);
				// 设置是否为最后一条
				if (position == getCount() - 1) {
					// 显示下方布局
					holder.bottomImage.setVisibility(View.VISIBLE);
					holder.bottomImage.setBackgroundResource(R.drawable.ticket_white_buttom);
				}
			} else {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.headImage.getLayoutParams();
				// The margin is cleared so a recycled view that was once row 0 does not keep its
				// top gap.
				lp.topMargin = 0;
				holder.headImage.setLayoutParams(lp);

				if (position % 2 == 0) {
					holder.headImage.setBackgroundResource(R.drawable.ticket_white_head_su);

					holder.titleLayout.setBackgroundResource(R.drawable.ticket_white_center);
					holder.detailLayout.setBackgroundResource(R.drawable.ticket_white_center);

					// 设置是否为最后一条
					if (position == getCount() - 1) {
						// 显示下方布局
						holder.bottomImage.setVisibility(View.VISIBLE);
						holder.bottomImage.setBackgroundResource(R.drawable.ticket_white_buttom);
					}
				} else {
					holder.headImage.setBackgroundResource(R.drawable.ticket_green_head_su);

					holder.titleLayout.setBackgroundResource(R.drawable.ticket_green_center);
					holder.detailLayout.setBackgroundResource(R.drawable.ticket_green_center);

					// 设置是否为最后一条
					if (position == getCount() - 1) {
						// 显示下方布局
						holder.bottomImage.setVisibility(View.VISIBLE);
						holder.bottomImage.setBackgroundResource(R.drawable.ticket_green_buttom);
					}
				}
			}

			// The last card always has its details open, in addition to any panel reopened further
			// down.
			if (position == getCount() - 1) {
				holder.detailLayout.setVisibility(View.VISIBLE);
			}

			String amount = "";
			String info = "";
			// The remaining value is parsed as an integer and divided by 100 with integer
			// division, so "1050" shows as ￥10. Card types 5, 8 and 9 replace this with the raw
			// count followed by 张.
			amount = "￥" + (Integer.parseInt(cardInfo.getCardRemainValue()) / 100);
			// The card type selects the description, and any type outside 1 to 10 leaves info
			// empty. For example, type 2 with limit "5000" and permit "1000" reads 满50元能用10元.
			switch (Integer.parseInt(cardInfo.getCardType())) {
			case 1:
				info = "可抵扣" + (Integer.parseInt(cardInfo.getCardRemainValue()) / 100) + "元";
				break;
			case 2:
				info = "满" + (Integer.parseInt(cardInfo.getLimitValue()) / 100) + "元能用"
						+ (Integer.parseInt(cardInfo.getPermitValue()) / 100) + "元";
				break;
			case 3:
				info = "每个订单能用" + (Integer.parseInt(cardInfo.getPermitValue()) / 100) + "元";
				break;
			case 4:
				// The limit value is shown unparsed as a ticket count, while the permit value is
				// divided by 100.
				info = "每" + cardInfo.getLimitValue() + "张票能用" + (Integer.parseInt(cardInfo.getPermitValue()) / 100)
						+ "元";
				break;
			case 5:
				amount = cardInfo.getCardRemainValue() + "张";
				info = "每张优惠券能免费购买1张电影票";
				break;
			case 6:
				info = "每满" + (Integer.parseInt(cardInfo.getLimitValue()) / 100) + "元能用"
						+ (Integer.parseInt(cardInfo.getPermitValue()) / 100) + "元";
				break;
			case 7:
				info = "每个订单能用" + (Integer.parseInt(cardInfo.getPermitValue()) / 100) + "元";
				break;
			case 8:
				amount = cardInfo.getCardRemainValue() + "张";
				// The permit value is shown as parsed, without the division by 100 and without a
				// unit.
				info = "每个订单能用" + Integer.parseInt(cardInfo.getPermitValue());
				break;
			case 9:
				amount = cardInfo.getCardRemainValue() + "张";
				info = "每张优惠券能免费购买1张电影票";
				break;
				
			case 10:
				info = "每个订单能用" + (Integer.parseInt(cardInfo.getPermitValue()) / 100) + "元";
				break;
			}

			holder.amountText.setText(amount);
			holder.infoText.setText(info);

			// 设置过期时间
			if (cardInfo.getDeadLine() != null && !"0".equals(cardInfo.getDeadLine())) {
				// A null or "0" deadline clears the date, and a non-numeric one also clears it
				// through the catch instead of failing the bind.
				try {
					holder.dateText.setText("有效期: "
							+ DateUtils.formatTimestamp(Long.valueOf(Long.parseLong(cardInfo.getDeadLine())), "yyyy.MM.dd"));
				} catch (NumberFormatException e) {
					holder.dateText.setText("");
					e.printStackTrace();
				}
			} else {
				holder.dateText.setText("");
			}

			/*** 适用影院 ***/
			holder.cinemasDetailText.setVisibility(View.GONE);
			// "0" means every cinema and "-1" means the card cannot be used. Any other non-empty
			// value is a "|"-separated id list whose count is shown in orange, so "11|22|33" shows
			// 3. Null or empty shows no applicable cinema. The detail link stays hidden except in
			// the list case.
			if ("0".equals(cardInfo.getUsedLimit())) {
				holder.cinemasText.setText("适用于所有影院");
			} else if ("-1".equals(cardInfo.getUsedLimit())) {
				holder.cinemasText.setText("不可使用");
			} else if (cardInfo.getUsedLimit() != null && !"".equals(cardInfo.getUsedLimit())) {
				holder.cinemasDetailText.setVisibility(View.VISIBLE);
				String[] cinemas = cardInfo.getUsedLimit().split("\\|");

				String cinemasString = "适用于<font color=\"#e36f0d\">" + cinemas.length + "</font>家影院";
				holder.cinemasText.setText(Html.fromHtml(cinemasString));
				// A new listener is made on each bind so it carries this row's card rather than
				// the one from the recycled view's previous row.
				holder.cinemasDetailText.setOnClickListener(new CinemaLinkClickListener(this, cardInfo));
			} else {
				holder.cinemasText.setText("无适用影院");
			}

			// 适用电影
			if (!StringUtil.isBlank(cardInfo.getFilmID()) && !"0".equals(cardInfo.getFilmID())) {
				// A blank or "0" film id hides the film row. A value such as "|" splits into an
				// empty array, so the count falls back to 1.
				holder.filmLayout.setVisibility(View.VISIBLE);
				String[] filmIds = cardInfo.getFilmID().split("\\|");
				String filmString = "适用于<font color=\"#e36f0d\">" + (filmIds != null && filmIds.length > 0 ? filmIds.length : 1)
						+ "</font>部电影";
				holder.filmText.setText(Html.fromHtml(filmString));
				holder.filmDetailText.setOnClickListener(new FilmLinkClickListener(this, cardInfo));
			} else {
				holder.filmLayout.setVisibility(View.GONE);
			}

			// The pay-limit row is hidden when the field is blank, and also when formatPayTypes
			// finds no usable name.
			if (StringUtil.isBlank(cardInfo.getPayLimit())) {
				holder.payLimitLayout.setVisibility(View.GONE);
			} else {
				String[] payTypes = cardInfo.getPayLimit().split("\\|");
				String payTypesContent = formatPayTypes(payTypes);
				if (StringUtil.isBlank(payTypesContent)) {
					holder.payLimitLayout.setVisibility(View.GONE);
				} else {
					holder.payLimitLayout.setVisibility(View.VISIBLE);
					// For "7|38" the text becomes 适用于, then the two names joined by 、, then 方式支付.
					payTypesContent = "适用于" + payTypesContent + "方式支付";
					holder.payLimitText.setText(payTypesContent);
				}
			}

			// 判断活动有效期显示与否
			if (cardInfo.getStartTime() == null || "".equals(cardInfo.getStartTime())
					|| "0".equals(cardInfo.getStartTime())) {
				// A null, empty or "0" start time hides the row, and a non-numeric one hides it
				// through the catch.
				holder.startTimeLayout.setVisibility(View.GONE);
			} else {
				holder.startTimeLayout.setVisibility(View.VISIBLE);
				try {
					holder.startTimeText.setText(DateUtils.formatTimestamp(
							Long.valueOf(Long.parseLong(cardInfo.getStartTime())), "yyyy.MM.dd"));
				} catch (NumberFormatException e) {
					holder.startTimeLayout.setVisibility(View.GONE);
				}
			}

			// 展开卡片详细信息
			if (expandedView != null && position == expandedPosition) {
				// Reopens the panel the toggle listener last recorded, so the expanded state
				// survives a rebind of that position.
				holder.detailLayout.setVisibility(View.VISIBLE);
			}

			// Each bind gives the toggle listener this row's own detail panel and position.
			holder.titleInfoLayout.setOnClickListener(new CouponDetailToggleListener(this,
					holder.detailLayout, position));

			// Only the matching card shows the cancel image. Every other card, or every card when
			// nothing is selected, shows the select image.
			if (selectable) {
				holder.useButton.setVisibility(View.VISIBLE);

				if (selectedCardId == null || "".equals(selectedCardId)) {
					holder.useButton.setImageResource(R.drawable.selector_cashcard_btn);
				} else if (selectedCardId.equals(cardInfo.getCardId())) {
					holder.useButton.setImageResource(R.drawable.bg_cashcard_cancel);
				} else {
					holder.useButton.setImageResource(R.drawable.selector_cashcard_btn);
				}
			} else {
				holder.useButton.setVisibility(View.GONE);
			}

			// The listener is attached even when the button is hidden.
			holder.useButton.setOnClickListener(new CouponSelectClickListener(this, cardInfo));
		}

		// root stays null when the card entry itself is null.
		return root;
	}

}
