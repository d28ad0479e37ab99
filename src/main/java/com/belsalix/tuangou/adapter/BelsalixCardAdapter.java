/*
 * Binds a list of card records to list rows, reusing each inflated row through a CardItemHolder
 * kept as the view tag. Each getView call fills the type, number, deadline and balance texts. It
 * also shows or hides the use button from the showUseButton flag and attaches three click
 * listeners that hold this adapter and the row's card. The listeners read the package-visible
 * context and scanNoteActivity fields back from the adapter; when scanNoteActivity is null, card
 * clicks do nothing. Changing the cards or the flag does not redraw rows by itself.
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

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.ScanNoteActivity;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.PriceUtil;

import java.util.List;

/**
 * 卖座卡列表适配器
 */
public final class BelsalixCardAdapter extends BaseAdapter {
	Context context;
	List<BelsalixCardInfo> cards;

	/**
	 * Package-visible so the card click listeners can reach it; a null value makes card clicks do
	 * nothing.
	 */
	ScanNoteActivity scanNoteActivity;

	private boolean showUseButton;

	public BelsalixCardAdapter(Context context, List<BelsalixCardInfo> cards,
			boolean showUseButton, ScanNoteActivity scanNoteActivity) {
		this.context = context;
		this.cards = cards;
		this.showUseButton = showUseButton;
		this.scanNoteActivity = scanNoteActivity;
	}

	/**
	 * Only swaps the list reference, with no copy and no change notification, so the caller has to
	 * call notifyDataSetChanged before rows update.
	 */
	public void setCards(List<BelsalixCardInfo> cards) {
		this.cards = null;
		this.cards = cards;
	}

	public void setShowUseButton(boolean showUseButton) {
		this.showUseButton = showUseButton;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return cards != null && cards.size() > 0 ? cards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is out of range.
		return cards != null && position >= 0 && cards.size() > position ? cards.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike getItem, this indexes the list directly, so it relies on the list view asking
		// only for positions below getCount.
		final BelsalixCardInfo card = cards.get(position);
		View view = convertView;
		if (card != null) {
			CardItemHolder holder = null;
			// Child views are looked up only when a row is first inflated; a recycled row gets its
			// holder back from the tag.
			if (view == null) {
				holder = new CardItemHolder();
				view = View.inflate(context, R.layout.item_child_mycard, null);
				holder.cardLayout = (LinearLayout) view
						.findViewById(R.id.ll_cardinfo);
				holder.typeText = (TextView) view
						.findViewById(R.id.card_type_txt);
				holder.numText = (TextView) view.findViewById(R.id.card_num_txt);
				holder.useButton = (ImageView) view.findViewById(R.id.btn_use_couponcard);
				holder.deadlineText = (TextView) view
						.findViewById(R.id.card_deadline_txt);
				holder.infoButton = (ImageView) view
						.findViewById(R.id.btn_card_info);
				holder.balanceText = (TextView) view
						.findViewById(R.id.card_balance_txt);
				view.setTag(holder);
			} else {
				holder = (CardItemHolder) view.getTag();
			}
			if(showUseButton){
				holder.useButton.setVisibility(View.VISIBLE);
				// When the use button is shown, its image depends on whether the card can be used
				// for the current order.
				if(card.isCanUse()){
					holder.useButton.setImageResource(R.drawable.bg_cashcard_use);
					holder.useButton.setClickable(true);
				}else{
					holder.useButton.setImageResource(R.drawable.bg_mycard_use_f);
					holder.useButton.setClickable(false);
				}
			}else{
				holder.useButton.setVisibility(View.GONE);
			}
			// A deadline in yyyy-MM-dd form is converted to a year-month-day label in Chinese; a
			// null or empty deadline clears the text so a recycled row does not keep the old
			// value.
			if(card.getDeadLine()!=null&&!"".equals(card.getDeadLine())){
				String cardDeadline = card.getDeadLine();
				cardDeadline = DateUtils.convertDateFormat(cardDeadline, "yyyy-MM-dd", "yyyy年MM月dd日");
				holder.deadlineText.setText(cardDeadline);
			}else{
				holder.deadlineText.setText("");
			}
			if(card.getCardNum()!=null&&!"".equals(card.getCardNum())){
				holder.numText.setText(card.getCardNum());
			}else{
				holder.numText.setText("");
			}
			holder.numText.setText(card.getCardNum());
			// Remaining uses are the card count minus the used count, both parsed from trimmed
			// strings. For example, "10" and "3" give 7 and the row shows 7张. When nothing is
			// left, the row shows the balance instead, converted from cents to yuan.
			int left = Integer.parseInt(card.getCardCount().trim())-Integer.parseInt(card.getCardUsedCount().trim());
			if(left==0){
				holder.balanceText.setText(Html.fromHtml("<font color=\"#F38C43\">"+PriceUtil.parseCentsToYuan(card.getCardBanlance())+"</font>元"));
			}else{
				holder.balanceText.setText(Html.fromHtml("<font color=\"#F38C43\">"+left+"</font>张"));
			}
			// Flag codes map to a shown type in pairs; any other code falls back to the card's own
			// name.
			if("1".equals(card.getBindCardFlag())||"3".equals(card.getBindCardFlag())){//通票卡
				holder.typeText.setText("通票卡");
			}else if("2".equals(card.getBindCardFlag())||"4".equals(card.getBindCardFlag())){//储值卡
				holder.typeText.setText("储值卡");
			}else if("5".equals(card.getBindCardFlag())||"6".equals(card.getBindCardFlag())){//预售卡
				holder.typeText.setText("预售卡");
			}else if("7".equals(card.getBindCardFlag())||"8".equals(card.getBindCardFlag())){//团购卡
				holder.typeText.setText("团购卡");
			}else{
				holder.typeText.setText(card.getCardName());
			}
			// New listeners are made on every bind, so a recycled row always acts on the card it
			// now shows.
			holder.useButton.setOnClickListener(new CardUseClickListener(this, card));
			holder.infoButton.setOnClickListener(new CardEmptyClickListener(this));
			holder.cardLayout.setOnClickListener(new CardDetailClickListener(this, card));
			
		} else {
			// A null card yields a null row view.
			view = null;
		}
		return view;
	}
}
