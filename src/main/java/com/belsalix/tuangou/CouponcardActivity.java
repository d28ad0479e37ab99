/*
 * Lets the user pick a cash coupon card for the current ticket order and records what it is worth.
 * onCreate and onResume read the order context (cinema, hall, film, ticket type, unit price,
 * count) from the shared preferences, and onResume shows the card list held by the application or
 * starts a load task. applyCoupon turns the chosen card into a deduction in cents by card type and
 * writes it back under the cashCard_* keys. It then finishes the screen, reopening PayActivity
 * when that screen was the caller. The static current field points at the live instance from
 * onCreate until onDestroy, and listener objects built in onCreate receive this activity.
 */
package com.belsalix.tuangou;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.adapter.CouponCardAdapter;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.AddPriceCinema;
import com.belsalix.tuangou.server.object.AddPriceList;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.object.HallAddPriceList;
import com.belsalix.tuangou.server.object.HallPriceAdd;
import com.belsalix.tuangou.server.object.LimitList;
import com.belsalix.tuangou.server.object.MarketPriceAdd;
import com.belsalix.tuangou.server.object.Type5Condition;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.CouponCardFilter;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.view.PullDownrefreshListView;
import com.belsalix.tuangou.view.common.LeftSlideAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class CouponcardActivity extends BaseActivity{
	
	/**
	 * Surcharge for the whole order in cents, set only by card type 5; applyCoupon resets it and
	 * stores it under cashCard_addPrice.
	 */
	private int totalAddPrice;
	/**
	 * unitPrice * count, recomputed in onCreate and onResume; the stored card value is capped at
	 * this amount.
	 */
	private int totalPrice;
	/**
	 * Per-ticket surcharge as an integer string; reset to "0" on each applyCoupon, and the last
	 * matching type 5 rule overwrites it.
	 */
	private String addPrice = "0";
	/**
	 * cinemaId, hallId and filmId come from preferences in onCreate and are matched against the
	 * type 5 surcharge lists.
	 */
	private String cinemaId;
	private String hallId;
	String ticketType;
	private String filmId;
	boolean loaded;
	/**
	 * Deduction computed by applyCoupon; it may exceed totalPrice and is capped only when stored.
	 */
	private int discount ;
	private int unitPrice;
	/**
	 * Set to this in onCreate and used as the Toast context.
	 */
	CouponcardActivity activity;
	PullDownrefreshListView couponList;
	CouponCardAdapter couponAdapter;
	String pendingValue;
	private int count;
	LinearLayout couponLayout;
	
	LinearLayout addLayout;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static CouponcardActivity current;
	/**
	 * The "from" intent extra; it decides whether cards are filtered and whether finishing reopens
	 * PayActivity.
	 */
	String source;
	// 刚绑定的现金券编码,列表刷新后据此提示该券的信息
	String bindCardId;
	
	Handler handler = new LoginExpiredHandler(this);
	
	/**
	 * Compares both strings as doubles after trimming, so "9" sorts below "10". If either side
	 * fails to parse, it falls back to lexicographic String order. A null argument throws on trim.
	 */
	private static int comparePrice(String a, String b){
		try {
			return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
	
	/**
	 * Each key is committed separately. cashCard_cardType and cashCard_addPrice are left as they
	 * are, because applyCoupon overwrites them after this call.
	 */
	public final void clearCashCardPrefs(){
		SharedPreferences prefs = getCommonPreferences();
		prefs.edit().putString("cashCard_cardID", "").commit();
		prefs.edit().putInt("cashCard_cardValue", 0).commit();
		prefs.edit().putString("cashCard_couponCount","").commit();
		prefs.edit().putString("cashCard_payLimit", "").commit();
	}
	
	/**
	 * With a null card, only the back button is made clickable again and the screen stays open. A
	 * non-numeric card type makes Integer.valueOf throw before any deduction is computed.
	 */
	public final void applyCoupon(CouponCardInfo info){
		if(info == null) {
			findViewById(R.id.back_btn).setClickable(true);
			findViewById(R.id.back_btn).setFocusable(true);
			findViewById(R.id.back_btn).setFocusableInTouchMode(false);
			return ;
		}
		int cardValue ;
		int permit;
		Type5Condition type5Condition = info.getType5Condition();
		addPrice = "0";
		totalAddPrice = 0;
		clearCashCardPrefs();
		SharedPreferences prefs = getCommonPreferences();
		switch (Integer.valueOf(info.getCardType())) {
		case 0:
			discount = 0;
			break;
		// Takes the smaller of the permit value and the remaining value, e.g. permit 3000 and
		// remain 2000 give 2000.
		case 2:
			permit = Integer.parseInt(info.getPermitValue());
			cardValue = Integer.parseInt(info.getCardRemainValue());
			if(cardValue >= permit){
				discount = permit;
			}else{
				discount = cardValue;
			}
			break;
		// Gives the same minimum as case 2, since equal values produce the same result in either
		// branch.
		case 3:
			cardValue = Integer.parseInt(info.getCardRemainValue());
			permit = Integer.parseInt(info.getPermitValue());
			if(cardValue > permit){
				discount = permit;
			}else{
				discount = cardValue;
			}
			break;
		case 4:
			// Per-ticket permit times ticket count, capped by the remaining value. Count 2 and
			// permit 1500 give 3000; with remain 2500 the deduction is 2500.
			String discount1 = prefs.getString("count", "2");
			int count = Integer.parseInt(discount1);
			int cardValue1 = Integer.parseInt(info.getCardRemainValue());
			permit = Integer.parseInt(info.getPermitValue());
			discount = count * permit;
			if(cardValue1 <= discount){
				discount = cardValue1;
			}
			break;
		case 5:
			// Three surcharge sources are checked in this order: hall, cinema plus film, then
			// market price. A later match overwrites addPrice, so market rules win over film rules
			// and film rules win over hall rules. Within each list the last match wins.
			if(type5Condition != null){
				HallPriceAdd hallPriceAdd = type5Condition.getHallPriceAdd();
				if(hallPriceAdd != null){
					String status = hallPriceAdd.getStatus();
					if(status != null && !"0".equals(status)){
						List<HallAddPriceList> addPriceList = hallPriceAdd.getAddPriceList();
						if(addPriceList != null && addPriceList.size() > 0){
							Iterator<HallAddPriceList> iterator1 = addPriceList.iterator();
							while (iterator1.hasNext()) {
								HallAddPriceList next = iterator1.next();
								if(cinemaId.equals(next.getCinemaID()) && hallId.equals(next.getHallID())){
									addPrice = next.getAddPrice();
								}
							}
						}
					}
				}
				AddPriceCinema addPriceCinema = type5Condition.getAddPriceCinema();
				if(addPriceCinema != null){
					String status = addPriceCinema.getStatus();
					if(status != null && !"0".equals(status)){
						String flag = addPriceCinema.getFlag();
						if(flag != null && "1".equals(flag)){
							List<AddPriceList> addPriceList = addPriceCinema.getAddPriceList();
							if(addPriceList != null && addPriceList.size() > 0){
								Iterator<AddPriceList> iterator1 = addPriceList.iterator();
								while (iterator1.hasNext()) {
									AddPriceList next = iterator1.next();
									if(cinemaId.equals(next.getCinemaID()) && filmId.equals(next.getFilmID())){
										addPrice = next.getAddPrice();
									}
								}
							}
						}
					}
				}
				MarketPriceAdd marketPriceAdd = type5Condition.getMarketPriceAdd();
				if(marketPriceAdd != null){
					String status = marketPriceAdd.getStatus();
					// The market rule needs status exactly "1", while the two earlier rules accept
					// any status other than "0".
					if(status != null && "1".equals(status)){
						List<LimitList> limitList = marketPriceAdd.getLimitList();
						String orderTotalPrice = prefs.getString("marketPrice", "0");
						if(limitList != null && limitList.size() > 0){
							Iterator<LimitList> limitListIterator = limitList.iterator();
							while (limitListIterator.hasNext()) {
								LimitList next = limitListIterator.next();
								// 按市场价规则匹配加价
								String string = next.getMarketPrice();
								// "+x" means greater than, "-x" less than, "=x" exact string
								// equality, and "a-b" an inclusive range. The "-" prefix is tested
								// before contains("-"), so "-500" is a less-than rule, not a
								// range.
								if(string.startsWith("+")){ // 大于
									String substring = string.substring(1);
									if(comparePrice(orderTotalPrice, substring) > 0 && next.getCinemaID().equals(cinemaId)){
										addPrice = next.getAddPrice();
									}
								}else if(string.startsWith("-")){ // 小于
									String substring = string.substring(1);
									if(comparePrice(orderTotalPrice, substring) <0 && next.getCinemaID().equals(cinemaId)){
										addPrice = next.getAddPrice();
									}
								}else if(string.startsWith("=")){ // 等于
									if(string.substring(1).equals(orderTotalPrice) && next.getCinemaID().equals(cinemaId)){
										addPrice = next.getAddPrice();
									}
								}else if(string.contains("-")){ // 范围
									String[] split = string.split("-");
									// Example: a total of "4500" against "4000-5000" passes both
									// bounds, so that rule's surcharge applies.
									if(comparePrice(orderTotalPrice, split[0]) >= 0 && comparePrice(orderTotalPrice, split[1]) <= 0 && next.getCinemaID().equals(cinemaId)){
										addPrice = next.getAddPrice();
									}
								}
							}
						}
					}
				}
			}
			
			// The remaining value counts tickets here, and covered tickets = min(remain, count).
			// With unitPrice 4000, addPrice 500, count 2 and remain 3, the discount is
			// 2*3500=7000, the surcharge 1000 and the coupon count "2". With remain 1 these become
			// 3500, 500 and "1".
			int addPrice1 = Integer.parseInt(addPrice);
			int totlaCount = Integer.parseInt(info.getCardRemainValue());
			int count2 = Integer.parseInt(prefs.getString("count", "2"));
			if(totlaCount >= count2){
				discount = count2 * (unitPrice - addPrice1);
				totalAddPrice = count2 * addPrice1; // 格式化单位：分
			}else{
				discount = totlaCount * (unitPrice - addPrice1);
				totalAddPrice = totlaCount * addPrice1;// 格式化单位：分
				count2 = totlaCount;
			}
			prefs.edit().putString("cashCard_couponCount", count2+"").commit();
			break;
		case 6:
			int permit2 = Integer.parseInt(info.getPermitValue());
			int cardValue2 = Integer.parseInt(info.getCardRemainValue());
			// Integer division: totalPrice 9000 and permit 2000 give 4, so the threshold is 8000.
			// Remain 10000 yields 2000, remain 5000 yields 5000. A zero permit value throws
			// ArithmeticException.
			int xxxCount = (totalPrice/permit2);
			if(cardValue2 >= (xxxCount*permit2)){
				discount = permit2;
			}else{
				discount = cardValue2;
			}
			break;
		case 7:
			cardValue = Integer.parseInt(info.getPermitValue());
			int cardValue3 = Integer.parseInt(info.getCardRemainValue());
			if(cardValue3 >= cardValue){
				discount = cardValue;
			}else{
				discount = cardValue3;
			}
			break;
		case 8:
			cardValue = Integer.parseInt(info.getPermitValue());
			int cardValue4 = Integer.parseInt(info.getCardRemainValue());
			String count3 = prefs.getString("count", "2");
			int quantity = Integer.parseInt(count3);
			// With no remaining value the discount keeps its earlier value. When remain exceeds
			// the quantity, each ticket is reduced to the permit price, e.g. (4000-2500)*2=3000.
			if(cardValue4 > 0){
				if(cardValue4 > quantity){
					discount = (unitPrice - cardValue) * quantity;
				}else{
					discount = (unitPrice - cardValue4) * quantity;
				}
			}
			break;
		case 9:
			cardValue = Integer.parseInt(info.getPermitValue());
			int cardValue5 = Integer.parseInt(info.getCardRemainValue());
			String count4 = prefs.getString("count", "2");
			int quantity4 = Integer.parseInt(count4);
			// Covered tickets are free: unitPrice times min(remain, quantity). For example,
			// unitPrice 4000, count 2 and remain 1 give 4000, with coupon count "1".
			if(cardValue5 >= quantity4){
				discount = unitPrice * quantity4;
			}else{
				discount = unitPrice * cardValue5;
				quantity4 = cardValue5;
			}
			prefs.edit().putString("cashCard_couponCount", quantity4+"").commit();
			break;
		case 10: // 限制商品类
			int cardValue56 = Integer.parseInt(info.getCardRemainValue());
			int permitCinemas = Integer.parseInt(info.getPermitValue());
			if(cardValue56 > permitCinemas){
				discount = permitCinemas;
			}else{
				discount = cardValue56;
			}
			
			break;
		}
		
		// The stored value is capped at the order total, e.g. a discount of 7000 on a 6000 total
		// stores 6000.
		SharedPreferences.Editor edittor = prefs.edit();
		edittor.putString("cashCard_cardID", info.getCardId()).commit();
		if(discount >= totalPrice){
			edittor.putInt("cashCard_cardValue", totalPrice).commit();
		}else{
			edittor.putInt("cashCard_cardValue", discount).commit();
		}
		edittor.putString("cashCard_cardType", info.getCardType()).commit();
		edittor.putString("cashCard_addPrice", totalAddPrice+"").commit();
		edittor.putString("cashCard_payLimit", info.getPayLimit()).commit();
		
		LogUtil.debug("belsalix_YinhuaYouhuiActivity","orderTotalPrice:" + totalPrice);
		LogUtil.debug("belsalix_YinhuaYouhuiActivity","Constants.BELSALIX_cashCard_addPrice:" + totalAddPrice);
		LogUtil.debug("belsalix_YinhuaYouhuiActivity","Constants.BELSALIX_cashCard_cardID:" + info.getCardId());
		LogUtil.debug("belsalix_YinhuaYouhuiActivity","Constants.BELSALIX_cashCard_cardType:" + info.getCardType());
		LogUtil.debug("belsalix_YinhuaYouhuiActivity","Constants.BELSALIX_cashCard_cardValue:" + info.getCardValue());
		
		// The value is read back after the cap, so the first Toast branch is taken when the card
		// covers the whole order. Otherwise the cents are shown divided by 100, e.g. 2500 shows as
		// 25.0.
		float cashCard_cardValue = prefs.getInt("cashCard_cardValue", 0);
		if(!"".equals(cashCard_cardValue)){
			float yhje = (float)cashCard_cardValue/100;
			if(cashCard_cardValue >= totalPrice){
				Toast.makeText(activity, "您选择的现金抵扣券可抵扣"+PriceUtil.centsToYuanFixed(totalPrice)+"元 ", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity, "您选择的现金抵扣券可抵扣"+yhje +"元 ", Toast.LENGTH_SHORT).show();
			}
		}
		// The back button is re-enabled after finishing, matching the null-card path.
		finishWithResult();
		findViewById(R.id.back_btn).setClickable(true);
		findViewById(R.id.back_btn).setFocusable(true);
		findViewById(R.id.back_btn).setFocusableInTouchMode(false);
	}
	
	/**
	 * Text for the dialog after a bind: the card's value (tickets for the ticket types 5, 8 and 9)
	 * and its expiry date.
	 */
	public final String buildCardMessage(CouponCardInfo card) {
		String type = card.getCardType();
		String value;
		if ("5".equals(type) || "8".equals(type) || "9".equals(type)) {
			value = card.getCardRemainValue() + "张";
		} else {
			value = PriceUtil.parseCentsToYuan(card.getCardRemainValue()) + "元";
		}
		String message = "绑定的现金券: " + value;
		// The expiry is added only for a numeric timestamp other than empty or "0"; a non-numeric
		// value is logged and left out of the message.
		if (card.getDeadLine() != null && !"".equals(card.getDeadLine()) && !"0".equals(card.getDeadLine())) {
			try {
				message += "\n有效期: " + DateUtils.formatTimestamp(Long.parseLong(card.getDeadLine()), "yyyy.MM.dd");
			} catch (NumberFormatException e) {
				LogUtil.info("belsalix_YinhuaYouhuiActivity", "deadLine:" + card.getDeadLine());
			}
		}
		return message;
	}

	/**
	 * onResume passes null here before loading or clearing.
	 */
	public final void queryCoupons(String cardNum) {
		activity.showLoading(cardNum);
	}

	/**
	 * Cards are filtered unless the screen was opened from the mine page. The stored card id marks
	 * the current selection.
	 */
	public final void showCouponList(List<CouponCardInfo> input){
		SharedPreferences prefer = this.getCommonPreferences();
		BelsalixApplication application = this.getApp();
		CouponCardFilter filter = new CouponCardFilter(prefer, application);
		// A null source is also filtered, because only the exact mine-page value skips the filter.
		if(!"belsalix_MinePage".equals(source)){
			input = filter.filterCards(input);
		}
		// Looked up only if onCreate has not already set the list.
		if(couponList == null){
			couponList = (PullDownrefreshListView) findViewById(R.id.ll_xianjinka_list);
		}
		// A new adapter for each list: the adapter keeps the list it is made with.
		BelsalixApplication app = this.getApp();
		getCommonPreferences();
		couponAdapter = new CouponCardAdapter(this, app, input, source);
		// The card id is empty when nothing is chosen, since applyCoupon and onResume reset this
		// key.
		String cardID = getCommonPreferences().getString("cashCard_cardID","");
		couponAdapter.setSelectedCardId(cardID);
		couponList.setAdapter(couponAdapter);
	}
	
	/**
	 * Slides the card panel. The listener is given the same direction flag so it can act when the
	 * slide ends, and both panels are redrawn.
	 */
	public final void animateLayout(boolean onOff) {
		LeftSlideAnimation animation = new LeftSlideAnimation(couponLayout, onOff);
		animation.setAnimationListener(new CouponPanelAnimationListener(this, onOff));
		couponLayout.startAnimation(animation);
		couponLayout.invalidate();
		addLayout.invalidate();
	}

	/**
	 * Returns an error text for the user, or "" when the card may be used. Card types not listed
	 * here are always allowed, and a non-numeric card type throws.
	 */
	public final String validateCoupon(CouponCardInfo couponCard) {
		String ticketType = this.getCommonPreferences().getString("seltickettype", "");
		int parseInt = Integer.parseInt(couponCard.getCardType());
		switch (parseInt) {
		// The seat check uses the current preference, while the 2D check uses the ticket type read
		// in onCreate.
		case 9:
			if("seat".equals(ticketType)){
				return "该现金券不支持订座票";
			}else if(!(this.ticketType.contains("2d") || this.ticketType.contains("2D"))){
				return "该现金券只支持2D电子通兑券";
			}
			break;
		case 6:
			// The order must reach the card's limit, e.g. price 3500 and count 2 give 7000, which
			// is below a limit of 8000 and is rejected.
			String price = this.getCommonPreferences().getString("price","0");
			String count = this.getCommonPreferences().getString("count","0");
			int parseInt2 = Integer.valueOf(price).intValue();
			int parseInt3 = Integer.valueOf(count).intValue();
			int parseInt4 = Integer.parseInt(couponCard.getLimitValue());//额度
			if((parseInt2*parseInt3) < parseInt4){
				return "您的订单金额未达到优惠价格";
			}
			break;
		case 7:
			if(!"seat".equals(ticketType)){
				return "该现金券不支持电子通兑券";
			}
			break;
		case 10:
			// The goods id must equal one entry of the card's list. With no goods id or no list
			// the card is allowed, and a match falls through to default and also returns "".
			String goodIDs = this.getCommonPreferences().getString("goodIDs","");
			if(goodIDs != null && !"".equals(goodIDs)){
				String[] goodsIDLimit = couponCard.getGoodsIDLimit();
				if(goodsIDLimit != null && goodsIDLimit.length > 0){
					boolean isTrue = false;
					for(int i = 0; i < goodsIDLimit.length; i ++){
						if(goodIDs.equals(goodsIDLimit[i])){
							isTrue = true;
							break;
						}
					}
					if(!isTrue){
						return "该现金券不支持此商品";
					}
				}else{
					return "";
				}
			}else{
				return "";
			}
		default:
			break;
		}
		return "";
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_yinhuayouhui);
		current = this;
		this.hideLoading();
		activity = this;
		MobclickAgent.onEvent(activity, "myCoupon");
		cinemaId = this.getCommonPreferences().getString("cinemaId", "");
		hallId = this.getCommonPreferences().getString("hallId", "");
		ticketType = this.getCommonPreferences().getString("seltickettype", "");
		filmId = this.getCommonPreferences().getString("filmId", "");
		userData = new UserData("我的现金券", cinemaId, System.currentTimeMillis());
		// On devices with a Meizu smart bar the on-screen back and add buttons are hidden, and the
		// add action moves into the options menu.
		if (!AppUtils.hasMeizuSmartBar()) {
			this.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
			this.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.back_btn).setVisibility(View.GONE);// 去掉上按钮
			this.findViewById(R.id.add_btn).setVisibility(View.GONE);// 去掉上按钮
		}
		TextView title = ((TextView)this.findViewById(R.id.show_text));
		title.setText("我的现金券");
		couponList = (PullDownrefreshListView) this.findViewById(R.id.ll_xianjinka_list);
		couponLayout = (LinearLayout) this.findViewById(R.id.ll_xianjinka);
		addLayout = (LinearLayout) this.findViewById(R.id.ll_xianjinka_add);
		// Each panel is sized to one screen width for the slide animation.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) couponLayout.getLayoutParams();
		layoutParams.width = this.screenWidth;
		couponLayout.setLayoutParams(layoutParams);
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) addLayout.getLayoutParams();
		layoutParams1.width = this.screenWidth;
		addLayout.setLayoutParams(layoutParams1);
		// Integer.valueOf throws if the stored price or count is not an integer string.
		String price = this.getCommonPreferences().getString("price","0");
		count = Integer.valueOf(this.getCommonPreferences().getString("count","0"));
		unitPrice = Integer.valueOf(price);
		totalPrice = unitPrice * count;
		source = getIntent().getStringExtra("from");
		findViewById(R.id.btn_bindCouponCard).setOnClickListener(new CouponBindListener(this));
		findViewById(R.id.clear_num).setOnClickListener(new ClearCouponInputListener(this));
		findViewById(R.id.add_btn).setOnClickListener(new ShowCouponAddPanelListener(this));
		couponList.setRefreshListener(new CouponRefreshCallback(this));
		findViewById(R.id.back_btn).setOnClickListener(new CouponPanelToggleListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		current = null;
	}

	/**
	 * The menu item forwards to the hidden add button, so its click listener handles both paths.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add_btn:
			this.findViewById(R.id.add_btn).performClick();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * On smart bar devices the menu is rebuilt on each prepare with the add item shown as an
	 * action, and true keeps it visible.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		if (AppUtils.hasMeizuSmartBar()) {
			MenuItem addItem = menu.add(0, R.id.add_btn, 0, null);
			addItem.setIcon(R.drawable.bg_top_add);
			addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				ActionBarUtil.initActionBar(actionBar);
				ActionBarUtil.initSmartBar(actionBar);
			}
		} else {
			return super.onPrepareOptionsMenu(menu);
		}
		return true;
	}
	
	@Override
	public void onResume() {
		// Price and count are re-read, since the order may have changed while this screen was in
		// the background.
		String string = this.getCommonPreferences().getString("price","0");
		count = Integer.valueOf(this.getCommonPreferences().getString("count","0"));
		unitPrice = Integer.valueOf(string);
		totalPrice = unitPrice * count;
		String s = this.getCommonPreferences().getString("count", "0");
		boolean clean = this.getCommonPreferences().getBoolean("cleanYouHui", false);
		// With the cleanYouHui flag set, the chosen card is dropped from preferences and the
		// discount is zeroed. The flag itself is not reset here.
		if(count != Integer.parseInt(s) || clean){//清理掉原始数据
			queryCoupons(null);
			discount = 0;
			this.getCommonPreferences().edit().putString("cashCard_cardID", "").commit();
			this.getCommonPreferences().edit().putInt("cashCard_cardValue", 0).commit();
			this.getCommonPreferences().edit().putString("cashCard_couponCount", "").commit();
			LogUtil.info("belsalix_YinhuaYouhuiActivity", "=======================clearData()=========begin============");
		}
		// With no cached cards and no prior load, a load task starts. Otherwise the cached list is
		// shown, with a pull-to-refresh hint when it is empty.
		if(getApp().getCouponCards() == null && !loaded){
			queryCoupons(null);
			new CouponListLoadTask(this).execute();
		}else{
			if(getApp().getCouponCards().size() <= 0){
				Toast.makeText(activity, "下拉获取我的现金券", Toast.LENGTH_SHORT).show();
			}
			showCouponList(getApp().getCouponCards());
		}
		super.onResume();
		MobclickAgent.onResume(this);
		this.saveUserData(userData);
	}


	/**
	 * Hardware back goes through the back button's listener, so it follows the same panel logic as
	 * the on-screen button.
	 */
	@Override
	public void onBackPressed() {
		this.findViewById(R.id.back_btn).performClick();
	}

	/**
	 * The result reaches the caller through the cashCard_* preferences. When opened from
	 * PayActivity, a new PayActivity is started with this screen as its "from" before finishing.
	 */
	public final void finishWithResult(){
		if ("belsalix_PayActivity".equals(source)) {
			Intent intent = new Intent(this,PayActivity.class);
			intent.putExtra("from", "belsalix_YinhuaYouhuiActivity");
			startActivity(intent);
		}
		finish();
	}
	
	public final void reload() {
		this.hideLoading();
	}
}
