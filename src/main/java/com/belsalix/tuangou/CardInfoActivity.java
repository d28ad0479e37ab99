/*
 * Shows one card's details on an Android screen. onCreate takes the card object and the card code
 * and password from the launching Intent, looks up the views, and calls showCardInfo. showCardInfo
 * fills in the balance, remaining count, dates, limits, activation state, supported cinemas and a
 * QR code. It reads the login values from the "Common" preferences before updateBindButton
 * compares the card with the app-wide bound-card list. Cinema rows are grouped once into
 * goodsByPlace and drawn by showSupportList. Clicks are handled by separate listener classes that
 * receive this activity, and onActivityResult with request code 2 swaps in a new card and redraws.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.CardDayLimit;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.BelsalixKaGoodsInfo;
import com.belsalix.tuangou.server.object.MovieLImit;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.BitmapUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.view.common.LeftSlideAnimation;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfoActivity extends BaseActivity {

	/**
	 * Set to screen width in onCreate and moved by slidePanel; it stays null when onCreate stops
	 * early for a missing card.
	 */
	private RelativeLayout detailLayout;// 卡详情容器
	/**
	 * Opened in onCreate; showCardInfo reads userId and sessionKey from it on every redraw, so
	 * login changes show up after onActivityResult.
	 */
	SharedPreferences preferences;
	// 卡等级、卡内余额、有效期、剩余使用次数、支持影院、卡号、卡状态
	private TextView cardLevelText, cardBalanceText, deadLineText,
			usageCounterText, supportLimitText, cardNoText, cardStatusText;
	TextView supportTitleText;
	// 激活按钮
	private Button activateButton;

	// 标题
	TextView showTextView;
	// 卡号
	String cardCode;

	// 卡的详细信息
	BelsalixCardInfo cardInfo;

	// 支持的电影信息列表
	List<FilmInfo> filmInfos;

	/**
	 * Holds the application context, not the activity, taken in onCreate.
	 */
	public Context context;

	// 按影院归类的商品名称
	Map<String, String> goodsByPlace;

	// 不可使用日期
	Map<String, String> disabledDates;

	/**
	 * These three fields are written in this file; supportItemView ends up pointing at the last
	 * row that showSupportList inflated.
	 */
	Map<String, String> supportedFilms;
	LinearLayout supportItemView;
	LinearLayout supportContainer;

	/**
	 * 将 yyyy-MM-dd 格式的日期转换为汉字表示法
	 */
	private static String formatDate(String date) {
		// Splits on "-" and keeps the three parts as they are, so "Y-M-D" becomes "Y年M月D日" with no
		// zero padding added or removed; a caller must pass a non-null string.
		StringBuffer sb = new StringBuffer();
		String[] strs = date.split("-");
		if (strs.length == 3) {
			sb.append(strs[0]);
			sb.append("年");
			sb.append(strs[1]);
			sb.append("月");
			sb.append(strs[2]);
			sb.append("日");
			return sb.toString();
		} else {
			// Any other part count, such as "Y-M" or a string with no dash, yields an empty label
			// instead of partial text.
			return "";
		}
	}

	/**
	 * Filled by showCardInfo from preferences just before updateBindButton runs; either one null
	 * or empty counts as logged out.
	 */
	String userId, sessionKey;

	/**
	 * Recomputed from scratch on each updateBindButton call and used to pick the button text.
	 */
	boolean bound;

	final void updateBindButton() {
		// 如果不登录，则绑定按钮是隐藏的
		if ((userId == null) || (sessionKey == null) || "".equals(userId)
				|| "".equals(sessionKey)) {
			// When logged out, the button is hidden and the app-wide card list is cleared, so a
			// later login starts with no bound cards.
			findViewById(R.id.card_bind).setVisibility(View.GONE);
			getApp().setBelsalixCardList(null);
			return;
		}

		findViewById(R.id.card_bind).setVisibility(View.VISIBLE);
		// Reset first so that a card unbound since the last call does not keep the unbind label.
		bound = false;
		if (getApp().getBelsalixCardList() != null && getApp().getBelsalixCardList().size() > 0) {
			for (BelsalixCardInfo belsalixKaInfo : getApp().getBelsalixCardList()) {
				// Null entries and entries with a null number are skipped, and so are numbers
				// shorter than 8 characters, so that substring(0, 8) below cannot go out of range.
				if (belsalixKaInfo != null && belsalixKaInfo.getCardNum() != null) {

					if ("".equals(belsalixKaInfo.getCardNum())
							|| (belsalixKaInfo.getCardNum().length() < 8)) {
						continue;
					}

					// Only the first 8 characters of a bound card are compared. For example, a
					// bound "12345678901" matches a shown card whose number is exactly "12345678".
					// There is no break, so the loop always scans the whole list.
					if (belsalixKaInfo
							.getCardNum()
							.substring(0, 8)
							.equals(cardInfo.getCardNum())) {
						bound = true;
					}

				}
			}
		}

		// The text on the same card_bind view tells the bind listener's user which action a tap
		// means.
		if (bound) {
			((TextView) findViewById(R.id.card_bind)).setText("解除绑定>");
		} else {
			((TextView) findViewById(R.id.card_bind)).setText("绑定示例卡到账户>");
		}

	}

	/**
	 * 显示支持影院的列表
	 */
	static void showSupportList(CardInfoActivity activity,
			Map<String, String> supports, String title) {
		// A null or empty map leaves the panel and the list untouched.
		if ((supports == null) || (supports.size() <= 0)) {
			return;
		}

		// The detail panel starts sliding out before the list is rebuilt; the animation and the
		// row filling both run on the UI thread.
		activity.slidePanel(false);
		LinearLayout container = (LinearLayout) activity
				.findViewById(R.id.ll_support_container);
		// Old rows are removed so that repeated opens do not stack duplicate cinemas.
		container.removeAllViews();
		// Rows follow the iteration order of the map passed in. For the HashMap built in
		// showSupportInfo that order is unspecified, not the server order.
		for (Map.Entry<String, String> entry : supports.entrySet()) {
			if (entry == null) {
				continue;
			}
			String placeName = entry.getKey();
			String goodsNames = entry.getValue();
			// Each entry gets its own inflated row: the cinema name goes in part_detial and the
			// joined goods names go in part_instructions.
			activity.supportItemView = (LinearLayout) View.inflate(activity,
					R.layout.inflate_card_support_detail, null);
			TextView placeText = (TextView) activity.supportItemView
					.findViewById(R.id.part_detial);
			TextView goodsText = (TextView) activity.supportItemView
					.findViewById(R.id.part_instructions);
			activity.supportItemView.findViewById(R.id.rl_card_support);
			placeText.setText(placeName);
			goodsText.setText(goodsNames);
			container.addView(activity.supportItemView);
		}
		// The title is parsed as HTML, so callers can pass font-colored markup.
		activity.supportTitleText.setText(Html.fromHtml(title));
	}

	/**
	 * 展示不可使用日期
	 * 
	 * @param dayLimit
	 */
	private void showDayLimit(CardDayLimit dayLimit) {

		// With no dates, the whole disabled-date row is hidden.
		if ((dayLimit == null) || (dayLimit.getDayLimitList() == null)
				|| (dayLimit.getDayLimitList().size() <= 0)) {
			findViewById(R.id.show_disable_date).setVisibility(View.GONE);
			return;
		}

		List<String> dayLimits = dayLimit.getDayLimitList();

		// The arrow is hidden by default and shown again only in the more-than-two branch, which
		// is also the only branch with a click listener.
		findViewById(R.id.card_datedlimit_arrow).setVisibility(View.GONE);
		// 不可使用日期
		if (dayLimits.size() > 2) {
			// The dates are stored as keys with empty values, which drops duplicates; for example,
			// three entries "A","A","B" leave two keys.
			disabledDates = new HashMap<String, String>();
			for (String limit : dayLimits) {
				disabledDates.put(limit, "");
			}

			((TextView) findViewById(R.id.card_datedlimit)).setText(dayLimits
					.get(0));
			// Only the first date is shown inline, and the arrow signals that the rest can be
			// opened by tapping.
			findViewById(R.id.card_datedlimit_arrow)
					.setVisibility(View.VISIBLE);

			// The listener gets the activity and can read disabledDates from it; the map is filled
			// just above and only on this path.
			findViewById(R.id.show_disable_date)
					.setOnClickListener(
							new CardInfoDisabledDateListener(CardInfoActivity.this));

			return;
		} else {
			findViewById(R.id.filmlimit_support_arrow)
					.setVisibility(View.GONE);
			// One date is shown as it is; two are joined with a comma, for example "A,B".
			if (dayLimits.size() == 1) {
				((TextView) findViewById(R.id.card_datedlimit)).setText(dayLimits
						.get(0));
			} else {
				((TextView) findViewById(R.id.card_datedlimit))
						.setText(dayLimits.get(0) + "," + dayLimits.get(1));
			}
		}

	}

	/**
	 * Runs from onCreate and again from onActivityResult, so each panel is first reset to hidden
	 * and then shown again only when its data applies.
	 */
	private void showCardInfo() {
		userId = preferences.getString("userId", null);
		sessionKey = preferences.getString("sessionKey", null);
		LogUtil.info("example_CardInfoActivity", "===showCardInfo====");
		// 如果卡次数为0，则默认显示余额卡，如果使用次数不为0，则显示次数卡
		findViewById(R.id.ll_mycard_cishu).setVisibility(View.GONE);
		findViewById(R.id.ll_mycard_yue).setVisibility(View.GONE);
		findViewById(R.id.ll_mycard_activate_state).setVisibility(View.GONE);
		findViewById(R.id.ll_cardInfo_needActivate).setVisibility(View.GONE);
		// Needs the userId and sessionKey read just above, and cardInfo already set.
		updateBindButton();

		// A non-empty display number takes priority over the raw card number.
		if ((cardInfo.getShowCardNum() != null)
				&& !"".equals(cardInfo.getShowCardNum())) {
			cardNoText.setText(cardInfo.getShowCardNum());
		} else {
			cardNoText.setText(cardInfo.getCardNum());
		}

		cardStatusText.setVisibility(View.GONE);
		// Card type "3" gets a fixed label; every other type shows the server card name.
		if ("3".equals(cardInfo.getCardType())) {
			cardLevelText.setText("优惠卡");
		} else {
			cardLevelText.setText(cardInfo.getCardName());
		}
		LogUtil.info("example_CardInfoActivity",
				"===showCardInfo==卡内余额:==" + cardInfo.getCardBanlance());
		String cardBalance = PriceUtil.parseCentsToYuan(cardInfo
				.getCardBanlance());
		String htmlBalance = "<font color=\"#F38C43\">" + cardBalance
				+ "</font>元";
		cardBalanceText.setText(Html.fromHtml(htmlBalance));

		deadLineText.setText(formatDate(cardInfo.getDeadLine()));
		((TextView) findViewById(R.id.card_starttime)).setText(formatDate(cardInfo.getStartDate()));
		// Remaining count is total minus used; for example "5" and " 2 " give 3 after trimming.
		// Integer.parseInt throws NumberFormatException for a null or non-numeric string.
		int count = Integer.parseInt(cardInfo.getCardCount().trim())
				- Integer.parseInt(cardInfo.getCardUsedCount().trim());
		// The count is shown in orange followed by the unit 张, for example 3张.
		String html = "<font color=\"#F38C43\">" + (count) + "</font>" + "张";

		// The balance is added after the count only when the converted balance is neither empty
		// nor "0".
		if (!"".equals(cardBalance) && (!"0".equals(cardBalance))) {
			usageCounterText.setText(Html.fromHtml(html + " (卡内余额: "
					+ htmlBalance + ")"));
		} else {
			usageCounterText.setText(Html.fromHtml(html));
		}

		// A count of zero switches the card to the balance view and relabels the action button as
		// a recharge. Limits and activation are shown only for a count card.
		if (count == 0) {
			findViewById(R.id.ll_mycard_yue).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cardInfo_needActivate).setVisibility(
					View.VISIBLE);
			findViewById(R.id.ll_mycard_cishu).setVisibility(View.GONE);
			activateButton.setText("示例卡充值");
		} else {
			findViewById(R.id.ll_mycard_cishu).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_mycard_yue).setVisibility(View.GONE);

			// 从卡信息中过滤出限制信息

			if (cardInfo.getLimitCondition() != null) {
				// A day limit with a null or empty list hides the date row here, so showDayLimit
				// runs only when there is at least one date.
				CardDayLimit dayLimit = cardInfo.getLimitCondition()
						.getDayLimit();

				if (dayLimit == null || dayLimit.getDayLimitList() == null
						|| dayLimit.getDayLimitList().size() <= 0) {
					findViewById(R.id.show_disable_date).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.show_disable_date).setVisibility(
							View.VISIBLE);
					showDayLimit(dayLimit);
				}

				MovieLImit movieLImit = cardInfo.getLimitCondition()
						.getMovieLimit();

				// With no movie limit, the film row is hidden and the last visible row gets the
				// bottom-frame background and loses its divider line, so the list still looks
				// closed.
				if ((movieLImit == null) || (movieLImit.getMovieID() == null)
						|| (movieLImit.getMovieID().size() <= 0)) {
					findViewById(R.id.show_support_film).setVisibility(
							View.GONE);
					// 如果都隐藏了，则删除分割线，修改背景
					if (findViewById(R.id.show_disable_date).getVisibility() == View.VISIBLE) {
						// The date row is now the last row, so its divider is removed and it takes
						// the rounded-bottom background.
						findViewById(R.id.show_disable_line).setVisibility(
								View.GONE);
						findViewById(R.id.show_disable_date).setBackgroundResource(
								R.drawable.selector_frame_buttom);
					} else {
						// Otherwise the support-detail row becomes the last one and gets the same
						// treatment.
						findViewById(R.id.show_support_line).setVisibility(
								View.GONE);
						findViewById(R.id.show_support_detail)
								.setBackgroundResource(R.drawable.selector_frame_buttom);
					}
				} else {
					// The film row shows how many movies are allowed and opens
					// CardMovieClickListener with the same limit object.
					findViewById(R.id.show_support_film).setVisibility(
							View.VISIBLE);

					if ((movieLImit == null) || (movieLImit.getMovieID() == null)
							|| (movieLImit.getMovieID().size() <= 0)) {
						findViewById(R.id.show_support_film).setVisibility(
								View.GONE);
						if (findViewById(R.id.show_disable_date).isShown()) {

							findViewById(R.id.show_disable_line).setVisibility(
									View.GONE);
							findViewById(R.id.show_disable_date).setBackgroundResource(
									R.drawable.selector_frame_buttom);
						} else {
							findViewById(R.id.show_support_line).setVisibility(
									View.GONE);
							findViewById(R.id.show_support_detail)
									.setBackgroundResource(R.drawable.selector_frame_buttom);
						}

					}

					((TextView) findViewById(R.id.card_filmlimit)).setText(Html
							.fromHtml("<font color=\"#F38C43\">"
									+ movieLImit.getMovieID().size()
									+ "</font>部电影可用"));
					findViewById(R.id.filmlimit_support_arrow).setVisibility(
							View.VISIBLE);

					findViewById(R.id.show_support_film)
							.setOnClickListener(
									new CardMovieClickListener(
											CardInfoActivity.this, movieLImit));
				}

			}

			// Youhui status "2" reveals the activation panel and relabels the action button for
			// activation.
			if ("2".equals(cardInfo.getYouhuiStatus())) {
				findViewById(R.id.ll_mycard_activate_state)
						.setVisibility(View.VISIBLE);

				TextView activateState = (TextView) findViewById(R.id.card_youhuiStatus);
				TextView activateMethod = (TextView) findViewById(R.id.card_operation);
				activateButton.setText("示例卡激活");
				activateState.setText("未激活");
				// Each pay-type code picks a message with the price from getYouhuiMoney; the codes
				// "7", "9" and "10000" also show the need-activate row.
				if ("7".equals(cardInfo.getYouhuiPayType())) {
					String price = PriceUtil.parseCentsToYuan(cardInfo
							.getYouhuiMoney());
					activateMethod.setText(Html.fromHtml("使用支付宝支付激活" + "(需支付"
							+ price + "元)"));
					findViewById(R.id.ll_cardInfo_needActivate).setVisibility(
							View.VISIBLE);
				} else if ("9".equals(cardInfo.getYouhuiPayType())) {
					String price = PriceUtil.parseCentsToYuan(cardInfo
							.getYouhuiMoney());
					activateMethod.setText("使用财付通支付激活" + "(需支付" + price + "元)");
					findViewById(R.id.ll_cardInfo_needActivate).setVisibility(
							View.VISIBLE);
				} else if ("10000".equals(cardInfo.getYouhuiPayType())) {
					String price = PriceUtil.parseCentsToYuan(cardInfo
							.getYouhuiMoney());
					activateMethod.setText("激活" + "(需支付" + price + "元)");
					findViewById(R.id.ll_cardInfo_needActivate).setVisibility(
							View.VISIBLE);
				} else {
					// Any other pay type gets a go-elsewhere message and the need-activate row is
					// hidden, even though the price is still formatted into the text.
					String price = PriceUtil.parseCentsToYuan(cardInfo
							.getYouhuiMoney());
					activateMethod.setText("请前往card.example激活" + "(需支付"
							+ price + "元)");
					findViewById(R.id.ll_cardInfo_needActivate).setVisibility(
							View.GONE);
				}
			}
		}

		// Runs for both count and balance cards, after all the limit rows are set up.
		showSupportInfo();

		// 显示二维码
		if ((cardInfo.getCardCode() != null)
				&& (!("".equals(cardInfo.getCardCode())))) {
			// The QR image is square at 70% of screenWidth, for example 1000 px gives a 700 by 700
			// bitmap built from the card code.
			findViewById(R.id.qrcode_img).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.qrcode_img))
					.setImageBitmap(BitmapUtil.createQrCode(
							cardInfo.getCardCode(),
							(int) (screenWidth * 0.7F),
							(int) (screenWidth * 0.7F)));
		} else {
			findViewById(R.id.qrcode_img).setVisibility(View.GONE);
		}
	}

	/**
	 * 显示卡支持的影院信息
	 */
	final void showSupportInfo() {
		// goodsInfos supplies the goods entries that are grouped by cinema name below.
		List<BelsalixKaGoodsInfo> goodsInfos = cardInfo.getGoodsInfo();
		if ((goodsInfos == null) || (goodsInfos.size() < 0)) {
			return;
		}

		// The grouping is built only while the map is null or empty, so on a later redraw with a
		// different cardInfo the earlier grouping is reused.
		if ((goodsByPlace == null) || (goodsByPlace.size() <= 0)) {
			goodsByPlace = new HashMap<String, String>();
			for (BelsalixKaGoodsInfo goodsInfo : goodsInfos) {
				String placeName = goodsInfo.getGoodsPlaceName();

				// Goods with no cinema name are left out of the grouping and of the count.
				if ((placeName == null) || ("".equals(placeName))) {
					continue;
				}

				// 当前影院尚未出现过，则添加
				if (goodsByPlace.get(placeName) == null) {
					// Goods at the same place are joined with commas; for example, A and B at P
					// and C at Q give P→"A,B" and Q→"C", which is shown as 2 cinemas.
					goodsByPlace.put(placeName, goodsInfo.getGoodsName());
				} else {// 如果出现过，则将数据添加上
					String goodsNames = goodsByPlace.get(placeName);
					goodsNames += "," + goodsInfo.getGoodsName();
					goodsByPlace.put(placeName, goodsNames);
				}

			}

		}

		// The arrow appears only in the last branch, the one that attaches a click listener.
		this.findViewById(R.id.support_arrow).setVisibility(View.GONE);

		// 全国通兑的时候, 显示全国通兑
		if ("0".equals(cardInfo.getGoodCinemaID())) {
			// Cinema ID "0" and "-1" get fixed labels that take priority over any grouped goods,
			// and neither makes the row clickable.
			supportLimitText.setText("全国通兑");
		} else if ("-1".equals(cardInfo.getGoodCinemaID())) {
			supportLimitText.setText("不可使用");
		} else if (goodsByPlace.size() <= 0) {
			// Having no named cinemas hides the whole support row.
			this.findViewById(R.id.show_support_detail).setVisibility(
					View.GONE);
		} else {
			// The count is the number of distinct cinema names, not the number of goods.
			supportLimitText.setText(Html.fromHtml("<font color=\"#F38C43\">"
					+ goodsByPlace.size() + "</font>" + "家影院"));
			this.findViewById(R.id.support_arrow).setVisibility(View.VISIBLE);
			this.findViewById(R.id.show_support_detail).setOnClickListener(
					new CardInfoSupportClickListener(this));
		}

	}

	/**
	 * 绑定成功后询问是否查看我的卡
	 */
	static void showBindSuccessDialog(CardInfoActivity activity) {
		// Yes goes to CardInfoDialogBackListener and No goes to CardInfoNoopDialogListener, each
		// given the activity.
		CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
		dialog.setTitleText("小助手提醒");
		dialog.setMessageText(Html.fromHtml("示例卡绑定成功,是否查看我的示例卡"));
		dialog.setYesButton("确定", new CardInfoDialogBackListener(activity));
		dialog.setNoButton("取消", new CardInfoNoopDialogListener(activity));
		// Showing a dialog for an activity that is finishing can throw a window token error on
		// Android, so the dialog is skipped in that case.
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 滑动效果的实现
	 * 
	 * @param isShow
	 */
	public final void slidePanel(boolean isShow) {
		// isShow sets the direction of the animation; the listener receives the same flag and this
		// activity so that it can act when the slide ends.
		LeftSlideAnimation slideAnimation = new LeftSlideAnimation(
				detailLayout, isShow);
		slideAnimation
				.setAnimationListener(new CardInfoAnimationListener(this,
						isShow));
		detailLayout.startAnimation(slideAnimation);
		// Both panels are invalidated so that each one redraws as the slide starts.
		detailLayout.invalidate();
		supportContainer.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("example_CardInfoActivity", "onActivityResult");
		// Only request code 2 with a result Intent reloads the card. The code and password extras
		// are replaced even when the card extra is missing, in which case the screen is not
		// redrawn.
		if ((requestCode == 2) && (data != null)) {// 重新显示卡信息
			this.cardCode = data.getStringExtra("cardCode");
			this.cardPass = data.getStringExtra("cardPass");
			cardInfo = (BelsalixCardInfo) data
					.getSerializableExtra("maizuokaInfo");
			if (cardInfo != null) {
				showCardInfo();
			}

		}
		LogUtil.info("example_CardInfoActivity", "onActivityResult==resultCode:"+resultCode);
		LogUtil.info("example_CardInfoActivity", "onActivityResult==requestCode:"+requestCode);
		// The super call runs after the card handling, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the back button's click so that both paths run the same
		// CardInfoBackListener.
		this.findViewById(R.id.back_btn).performClick();
	}

	String cardPass;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mycardinfo);
		context = getApplicationContext();
		// These preferences are the ones showCardInfo reads, so they must be set before it runs.
		preferences = getSharedPreferences("Common", Context.MODE_PRIVATE);
		// Every view that showCardInfo touches is looked up here, before the card check and before
		// showCardInfo.
		cardLevelText = (TextView) findViewById(R.id.card_level);

		cardBalanceText = (TextView) findViewById(R.id.card_cardBanlance);
		deadLineText = (TextView) findViewById(R.id.card_deadLine);
		supportLimitText = (TextView) findViewById(R.id.card_uesdLimit);
		usageCounterText = (TextView) findViewById(R.id.card_usageCounter);
		cardNoText = (TextView) findViewById(R.id.card_no);
		cardStatusText = (TextView) findViewById(R.id.cardStatus);
		supportTitleText = (TextView) findViewById(R.id.support_title);
		activateButton = (Button) findViewById(R.id.cardInfo_activate);

		cardInfo = (BelsalixCardInfo) this.getIntent().getSerializableExtra(
				"maizuokaInfo");
		cardCode = this.getIntent().getStringExtra("cardCode");
		cardPass = this.getIntent().getStringExtra("cardPass");
		// Without a card, only an error dialog with an exit listener is shown. detailLayout, the
		// click listeners and the title are never set up, so nothing below runs.
		if (cardInfo == null) {
			CustomDialogBuilder dialog = new CustomDialogBuilder(this);
			dialog.setTitleText("提示");
			dialog.setMessageText("服务器数据返回异常");
			dialog.setYesButton("确定",
					new CardInfoExitListener(CardInfoActivity.this));
			dialog.show();
			return;
		}
		detailLayout = (RelativeLayout) findViewById(R.id.ll_cardinfo_detail);
		supportContainer = (LinearLayout) findViewById(R.id.ll_support_detail);

		// 设置宽度
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailLayout
				.getLayoutParams();
		// Both panels are given the full screen width, which lets slidePanel move one panel fully
		// off screen.
		params.width = screenWidth;
		detailLayout.setLayoutParams(params);
		params = (LinearLayout.LayoutParams) supportContainer.getLayoutParams();
		params.width = screenWidth;
		supportContainer.setLayoutParams(params);

		// Runs after the width setup and before the listeners are attached.
		showCardInfo();

		showTextView = (TextView) findViewById(R.id.show_text);
		showTextView.setText("示例卡信息");

		// When AppUtils reports a smart bar, the on-screen back button is hidden, although its
		// listener is still attached below.
		if (AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		} else {
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.back_btn).setOnClickListener(
				new CardInfoBackListener(this));

		findViewById(R.id.cardInfo_activate).setOnClickListener(
				new CardInfoActivateListener(this));

		findViewById(R.id.card_bind).setOnClickListener(
				new CardInfoBindListener(this));

	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
