/*
 * Runs the account page fragment. It reads the userId and sessionKey login pair from shared
 * preferences, then either fills the counters for orders, coupon cards, cards and yinhua or resets
 * them to a logged-out state. refreshMenuTip runs each time the page is shown and uses preference
 * flags to decide whether to start UserInfoLoadTask, OrderLoadTask or both. The static helpers
 * showUserInfo, showOrderCounts and reloadOrders take the page as an argument and write task
 * results back into its views. Row taps arrive in onClick, which first rereads the login pair and
 * then routes to login, camera, gallery or the ticket, coupon, card and payment screens. Unread
 * message dots are shown from the app's message list and cleared on tap, and the click is uploaded
 * on a background thread.
 */
package com.belsalix.tuangou.fragment;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.CouponcardActivity;
import com.belsalix.tuangou.LoginActivity;
import com.belsalix.tuangou.MyTicketsActivity;
import com.belsalix.tuangou.PayForOrderActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.ScanNoteActivity;
import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.NetworkErrorDialog;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.service.UserService;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PreferenceHelper;
import com.belsalix.tuangou.view.common.LeftSlideAnimation;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MinePage extends FragmentBase implements View.OnClickListener {
	/**
	 * Static handle to the page whose view was most recently created; onCreateView sets it and
	 * onDestroy sets it back to null.
	 */
	public static MinePage current ;
	/**
	 * When this is null, refreshMenuTip registers a fresh ImagePickResultListener with the main
	 * activity.
	 */
	private ImagePickResultListener activityListener;
	ImageLoadingListener avatarLoadListener = new MineAvatarLoadingListener(this);
	private String nickname;
	private RotateAnimation yinhuaAnimation;
	LinearLayout mineInfoLayout,mineDynamicLayout,mSlidingLayout;
	/**
	 * initialized is cleared by checkLoggedIn, logout and the login-button path; while it is false
	 * (and no pay return is pending), refreshMenuTip takes the full-reload branch. needShowOrder
	 * makes refreshMenuTip call jumpToOrders.
	 */
	boolean initialized,needShowOrder;
	private final int defaultState = 0;
	OrderLoadTask orderTask ;
	String photoFileName;
	/**
	 * The last downloaded orders. When it is null, the orders and unpaid-orders rows download
	 * first instead of opening a screen. The same list feeds the counters in showOrderCounts and
	 * is kept across configuration changes because the instance is retained.
	 */
	List<OrderList> orderList ;
	String tempPath;
	boolean loginRedirected = false;
	Boolean userLoaded = false;
	/**
	 * Cached copy of the login pair. Several entry points reread it from preferences, because a
	 * login or logout elsewhere changes the stored values.
	 */
	String userId ,sessionKey;
	ImageView headImg;
	TextView nicknameText;

	/**
	 * Wraps the highlighted part in an HTML font tag for Html.fromHtml. For example,
	 * colorHtml("3","张") gives "<font color='#FF5000'>3</font>张", so only the number is coloured.
	 */
	public static String colorHtml ( String highlighted,String suffix) {
		return"<font color='#FF5000'>"+highlighted+"</font>"+suffix;
	}
	/**
	 * The tapped row's tag holds the message ID that showMessageTip stored there. Returning early
	 * when there is no tag means a second tap on the same row does not upload the click again.
	 */
	private void clearMessageTip(View v, String positionID) {
		if(v == null || v.getTag() == null) return;

		String messageID = v.getTag()+"";
		if(messageID == null || "".equals(messageID)) return;

		// Position 13 belongs to the coupon-card dot and 14 to the card dot. Nulling the tag here
		// is what makes the early return above work on later taps.
		if("13".equals(positionID)){
			findView(R.id.couponcard_message_tip).setVisibility(View.GONE);
			v.setTag(null);
		} else if("14".equals(positionID)){
			findView(R.id.card_message_tip).setVisibility(View.GONE);
			v.setTag(null);
		}

		//设置中间的消息提示点为false
		if(getApp().getMessages() != null && getApp().getMessages().size() > 0){
			// Each message whose ID matches the tapped one is marked used. The flag stays true
			// only if no position 13 or 14 message is still "0", and only in that case is showTip
			// called with the position.
			boolean noUnusedMessage = true;
			for (Message msg : getApp().getMessages()) {
				if(messageID.equals(msg.getNewMessageID())){
					msg.setHasUsed("1");
				}
				if(("13".equals(msg.getPositionID()) || "14".equals(msg.getPositionID()))
						&&"0".equals(msg.getHasUsed())){
					noUnusedMessage = false;
				}
			}
			if(noUnusedMessage){
				getMainActivity().showTip(positionID);
			}
		} else {
			getMainActivity().showTip(positionID);
		}

		// The upload runs on a new plain thread so the click handler returns at once. The message
		// ID is set on the runnable before start so the thread sees it.
		MessageUploadRunnable uploadClickState = new MessageUploadRunnable(this);
		uploadClickState.messageId = messageID;
		new Thread(uploadClickState).start();
	}

	/**
	 * Takes the page as a parameter rather than using this, so it can be called with any page
	 * instance. The phone number is stored only when it is non-empty and passes
	 * DateUtils.isPhoneNumber.
	 */
	static void showUserInfo(MinePage page, User user) {
		LogUtil.info("belsalix_MinePage", "showUserInfo");
		page.nicknameText.setText(user.getNickName());
		if(user.getMobile() != null && !"".equals(user.getMobile())
				&& DateUtils.isPhoneNumber(user.getMobile())){
			page.getPrefs().edit().putString("phone", user.getMobile().trim()).commit();
		}
		// The raw yinhua count is stored, but the label shows it divided by 100 with integer
		// division. For example, 250 is stored and "2枚" is shown.
		page.getPrefs().edit().putInt("yinhua", user.getYinHuaCount()).commit();
		((TextView)page.findView(R.id.yinhuaValue)).setText(Html.fromHtml(colorHtml(user.getYinHuaCount()/100+"","枚")));
		((TextView)page.findView(R.id.couponcardValue)).setText(Html.fromHtml(colorHtml(user.getCashCardCount(),"张")));
		// A missing or empty card count, or a count of zero or less, shows "0张". A positive count
		// such as "3" shows "3张可用".
		if(user.getBelsalixCardCount() != null && !"".equals(user.getBelsalixCardCount())){
			if(Integer.parseInt(user.getBelsalixCardCount()) > 0){
				((TextView)page.findView(R.id.mycardvalue)).setText(Html.fromHtml(colorHtml(user.getBelsalixCardCount(),"张可用")));
			} else {
				((TextView)page.findView(R.id.mycardvalue)).setText(Html.fromHtml(colorHtml("0","张")));
			}
		} else {
			((TextView)page.findView(R.id.mycardvalue)).setText(Html.fromHtml(colorHtml("0","张")));
		}
		// Runs last so that, when the locally cached card list holds valid cards, its count
		// replaces the server count written just above.
		page.refreshCardCounts();
	}
	
	/**
	 * Works by simulating a tap on the orders row, so it goes through onClick's login check and
	 * orderList branch. It does nothing unless the message carries a non-empty order ID.
	 */
	private void jumpToOrders(MsgJson json){
		if(json == null || json.getOrderID() == null || "".equals(json.getOrderID())) return;
		
		View resendView = findView(R.id.rl_orders);
		resendView.performClick();
	}

	/**
	 * Once dataLoaded is set, later calls return immediately, so the dots are drawn from the
	 * message list only once.
	 */
	private void showMessages(List<Message> msgs){
		if(msgs == null || msgs.size() < 0 || dataLoaded) return;
		dataLoaded = true;

		for (Message msg : msgs) {
			showMessageTip(msg);
		}
	}

	/**
	 * toLeft moves the sliding layout from its full width back to 0, and false does the reverse,
	 * over 300 ms. setFillAfter keeps the layout at its end position after the animation finishes.
	 */
	private void slideInfoPanel(boolean toLeft){
		int fromPos = 0,toPos = 0;
		int panelWidth = mSlidingLayout.getWidth();
		if(toLeft){
			fromPos = panelWidth;
			toPos = 0;
		} else {
			fromPos = 0;
			toPos = panelWidth;
		}
		
		TranslateAnimation animation = new TranslateAnimation(fromPos, toPos, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		mSlidingLayout.startAnimation(animation);
		
		// The info panel gets its own LeftSlideAnimation in the same direction. Both panels are
		// invalidated so they redraw after the move.
		LeftSlideAnimation leftAnimation = new LeftSlideAnimation(mineInfoLayout,toLeft);
		mineInfoLayout.startAnimation(leftAnimation);
		mineInfoLayout.invalidate();
		mineDynamicLayout.invalidate();
	}
	
	/**
	 * A new task is created on each call because an AsyncTask instance can only be executed once;
	 * orderTask keeps only the latest one.
	 */
	private void loadOrders(boolean isDownload,boolean isCheck){
		orderTask = new OrderLoadTask(this);
		orderTask.execute(isDownload,isCheck);
	}

	static void reloadOrders(MinePage page, boolean isDownload) {
		page.loadOrders(isDownload, false);
	}

	/**
	 * Clears the cached login pair and resets every counter text to zero before hiding it. The
	 * login icon and, on devices with a smart bar, the options menu are rebuilt to show the
	 * logged-out state.
	 */
	private void clearUserView(){
		userId = null;
		sessionKey = null;

		headImg.setImageBitmap(null);
		nicknameText.setText("");
		findView(R.id.sign_btn).setVisibility(View.GONE);

		ImageView tipLoginBtn = (ImageView)findView(R.id.tip_login_btn);
		tipLoginBtn.setImageResource(R.drawable.selector_top_login_btn);

		if(AppUtils.hasMeizuSmartBar()){
			getMainActivity().invalidateOptionsMenu();
		}

		((TextView)findView(R.id.yinhuaValue)).setText("");
		
		((TextView)findView(R.id.orders)).setText(Html.fromHtml(colorHtml("0","张可用")));
		((TextView)findView(R.id.integral)).setText(Html.fromHtml(colorHtml("0","分"))); 
		((TextView)findView(R.id.couponcardValue)).setText(Html.fromHtml(colorHtml("0","张")));
		((TextView)findView(R.id.mycardvalue)).setText(Html.fromHtml(colorHtml("0","张")));
		((TextView)findView(R.id.yinhuaValue)).setText(Html.fromHtml(colorHtml("0","枚")));
		((TextView)findView(R.id.payorders)).setText(Html.fromHtml(colorHtml("0","单")));
		((TextView)findView(R.id.shippingaddress)).setText("");

		findView(R.id.orders).setVisibility(View.GONE);
		findView(R.id.integral).setVisibility(View.GONE);
		findView(R.id.couponcardValue).setVisibility(View.GONE);
		findView(R.id.yinhuaValue).setVisibility(View.GONE);
		findView(R.id.mycardvalue).setVisibility(View.GONE);
		findView(R.id.payorders).setVisibility(View.GONE);	
		findView(R.id.shippingaddress).setVisibility(View.GONE);
	}

	/**
	 * Uses the app's cached card and coupon lists rather than the network. A label is overwritten
	 * only when its list is non-empty, so an empty cache leaves the current text in place.
	 */
	final void refreshCardCounts() {
		LogUtil.info("belsalix_MinePage", "showMycard");
		
		UserService userService = new UserService(context);
		List<BelsalixCardInfo> cacheCards = getApp().getBelsalixCardList();
		List<BelsalixCardInfo> validCards = UserService.filterValidCards(cacheCards);
		
		if(validCards!=null && validCards.size()>0){
			((TextView)findView(R.id.mycardvalue)).setText(Html.fromHtml(MinePage.colorHtml(validCards.size()+"","张可用")));
		}
		
		if(getApp().getCouponCards()!=null&&getApp().getCouponCards().size()>0){
			((TextView)findView(R.id.couponcardValue)).setText(Html.fromHtml(MinePage.colorHtml(getApp().getCouponCards().size()+"","张")));
		}
	}

	static void setLoginRedirected(MinePage page) {
		page.loginRedirected = true;
	}

	static void setNeedShowOrder(MinePage page) {
		page.needShowOrder = true;
	}

	/**
	 * Counts only orders whose first goods entry passes OrderService.isPayableStatus, whose status
	 * is "2" and whose deadline has not passed. The deadline test compares two "yyyy-MM-dd
	 * HH:mm:ss" strings lexically; this sorts in time order because every field has a fixed width.
	 */
	static void showOrderCounts(MinePage page) {
		int availableCount = 0;
		if(page.orderList != null){
			new OrderService(page.context);
			List<OrderList> orders = page.orderList;
			List<OrderList> validOrders;
			if(orders != null && orders.size() != 0){
				validOrders = new ArrayList<OrderList>();
				for(int index = 0; index < orders.size(); index++){
					if(orders.get(index) != null && orders.get(index).getGoodsInfo() != null && !orders.get(index).getGoodsInfo().isEmpty()){
						OrderGoodInfo goodInfo = orders.get(index).getGoodsInfo().get(0);
						if(OrderService.isPayableStatus(goodInfo.getGoodType())
								&& "2".equals(orders.get(index).getOrderStatus())
								&& DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss").compareTo(goodInfo.getDeadTime()) <= 0){
							validOrders.add(orders.get(index));
						}
					}
				}
			} else {
				validOrders = null;
			}

			// A pending push message jumps to the orders row. Because orderList is non-null in
			// this branch, a logged-in tap opens MyTicketsActivity directly instead of downloading
			// again.
			if(page.getApp() != null && page.getApp().getMsgJson() != null){
				page.jumpToOrders(page.getApp().getMsgJson());
			}
			page.hideLoading();

			// Each valid order adds goods count minus used count from its first goods entry. For
			// example, 5 and 2 add 3, so two such orders show "6张可用".
			if(validOrders != null){
				for(OrderList order : validOrders){
					try {
						availableCount += Integer.parseInt(order.getGoodsInfo().get(0).getGoodsCount())
								- Integer.parseInt(order.getGoodsInfo().get(0).getUsedCount());
					} catch (Exception e) {
						// orders with malformed counts are skipped
					}
				}
				((TextView)page.findView(R.id.orders)).setText(Html.fromHtml(colorHtml(availableCount+"","张可用")));
			}

			// Orders with status "0" are counted here; the unpaid-orders row in onClick filters
			// the same way and hands them to PayForOrderActivity.
			List<OrderList> unpaidOrders = new ArrayList<OrderList>();
			for(OrderList orderItem : page.orderList){
				if(orderItem != null && "0".equals(orderItem.getOrderStatus())){
					unpaidOrders.add(orderItem);
				}
			}
			((TextView)page.findView(R.id.payorders)).setText(Html.fromHtml(colorHtml(unpaidOrders.size()+"","单")));
			// Returning here skips the zero labels below, which are written only when there is no
			// order list at all.
			return;
		}
		((TextView)page.findView(R.id.orders)).setText(Html.fromHtml(colorHtml("0","张可用")));
		((TextView)page.findView(R.id.payorders)).setText(Html.fromHtml(colorHtml("0","单")));
	}

	@Override
	public final void refreshMenuTip(){
		super.refreshMenuTip();
		
		// The result listener is set again every time the page is shown, because the main activity
		// holds a single listener that other pages may have replaced.
		getMainActivity().setActivityResultListener(activityListener==null?new ImagePickResultListener(this):activityListener);
		
		userId = getPrefs().getString("userId", null);
		sessionKey = getPrefs().getString("sessionKey",null);

		// This flag is set elsewhere and reset to false in the pay branch below, so the extra
		// order and user reload runs once per return from payment.
		boolean isYinhuaPayed = getPrefs().getBoolean("enterPayActivity", false);

		if(userId!=null&&sessionKey!=null&&!"".equals(userId)&&!"".equals(sessionKey)){
			ImageView tipLoginBtn = (ImageView)findView(R.id.tip_login_btn);
			tipLoginBtn.setImageResource(R.drawable.selector_top_cancellation_btn);

			if(AppUtils.hasMeizuSmartBar()){
				getMainActivity().invalidateOptionsMenu();
			}
			
			userLoaded = false;
			// Full load on first display: zeroed counters become visible and the user task starts.
			// Otherwise, flags are checked in a fixed order: the pay return wins over
			// RefreshOrder, which wins over PullRefreshOrder, and at most one of them acts.
			if(!initialized && !isYinhuaPayed){
				((TextView)findView(R.id.orders)).setText(Html.fromHtml(colorHtml("0","张可用")));
				((TextView)findView(R.id.integral)).setText(Html.fromHtml(colorHtml("0","分"))); 
				((TextView)findView(R.id.couponcardValue)).setText(Html.fromHtml(colorHtml("0","张")));
	    		((TextView)findView(R.id.yinhuaValue)).setText(Html.fromHtml(colorHtml("0","枚"))); 
	    		((TextView)findView(R.id.mycardvalue)).setText(Html.fromHtml(colorHtml("0","张")));
	    		((TextView)findView(R.id.payorders)).setText(Html.fromHtml(colorHtml("0","单")));
	    		((TextView)findView(R.id.shippingaddress)).setText("");
				findView(R.id.orders).setVisibility(View.VISIBLE);
				findView(R.id.integral).setVisibility(View.VISIBLE);
				findView(R.id.couponcardValue).setVisibility(View.VISIBLE);
				findView(R.id.yinhuaValue).setVisibility(View.VISIBLE);
				findView(R.id.mycardvalue).setVisibility(View.VISIBLE);
				findView(R.id.payorders).setVisibility(View.VISIBLE);
				findView(R.id.shippingaddress).setVisibility(View.GONE);
				
				LogUtil.info("belsalix_MinePage", "load the userTask" );
				showLoading(null);
				
				UserInfoLoadTask userTask = new UserInfoLoadTask(this);
				userTask.execute(userId,sessionKey,false,true);
			} else {
				boolean isOrdersRefreshed = getPrefs().getBoolean("RefreshOrder", false);
				
				boolean pullRefreshOrder = getPrefs().getBoolean("PullRefreshOrder", false);
				LogUtil.info("belsalix_MinePage", "has load:"+isYinhuaPayed);
				if(isYinhuaPayed){	
					getPrefs().edit().putBoolean("enterPayActivity",false).commit();
					

					showLoading(null);
					loadOrders(false,true);
					UserInfoLoadTask userTask = new UserInfoLoadTask(this);
					userTask.execute(userId,sessionKey,false,false);
				} else if(isOrdersRefreshed){
					showLoading("刷新订单...");
					UserInfoLoadTask userTask = new UserInfoLoadTask(this);
					userTask.execute(userId,sessionKey,false,false);
					// Clearing orderList before the reload means a tap on the orders rows while
					// loading starts a fresh download instead of opening the stale list.
					orderList = null;
					loadOrders(false,false);
				} else if(pullRefreshOrder){
					showLoading("刷新订单...");
					orderList = null;
					loadOrders(false,false);
				}
			}
			
			// The saved nickname is shown right away, before any task result, and only when it is
			// non-empty.
			nickname = getPrefs().getString("nickname", "");

			if(!"".equals(nickname)) {
				nicknameText.setText(nickname);
			}
			
			//展示本地数据
			refreshCardCounts();
		} else {
			clearUserView();
			
			// A pending pay return without a login becomes a tap on the orders row; onClick's
			// login check then sends the user to LoginActivity.
			if(isYinhuaPayed){
				View resendView = findView(R.id.rl_orders);
				resendView.performClick();
			}
		}

		if(needShowOrder) jumpToOrders(getApp().getMsgJson());

		// Runs whether or not the user is logged in, so message dots appear in both states.
		showMessages(getApp().getMessages());
		
		MobclickAgent.onResume(context);
        recordPageView(pageData);
	}
	
	
	/**
	 * 展示具体某一项的消息提示小点,使用前确认消息对象的有效性
	 * @param msg Message 消息对象
	 */
	public final void showMessageTip(Message msg){
		// Only unused messages ("0") for positions 13 and 14 show a dot. The message ID goes into
		// the row's tag, where clearMessageTip reads it on tap.
		if(msg == null) return;
		
		if("13".equals(msg.getPositionID())){
			if("0".equals(msg.getHasUsed())){
				findView(R.id.couponcard_message_tip).setVisibility(View.VISIBLE);
				View couponcard_view = findView(R.id.rl_order_couponcard);
				couponcard_view.setTag(msg.getNewMessageID());
			}
		} else if("14".equals(msg.getPositionID())){
			if("0".equals(msg.getHasUsed())){
				findView(R.id.card_message_tip).setVisibility(View.VISIBLE);
				View card_view = findView(R.id.rl_card);
				card_view.setTag(msg.getNewMessageID());
			}
		}
	}
	
	/**
	 * An empty string counts the same as null, which matches how logout blanks the stored values.
	 * On failure it records this page as the login origin and resets the two flags before starting
	 * LoginActivity.
	 */
	public final boolean checkLoggedIn() {
		if(userId==null || sessionKey==null
				||"".equals(userId) || "".equals(sessionKey)){
			Intent intent = new Intent(context, LoginActivity.class);
			new PreferenceHelper(context).putString("fromtologin", "belsalix_MinePage");
			initialized = false;
			loginRedirected=false;
			startActivity(intent);
			return false;
		}
		return true;
	}
	
	/**
	 * Most keys are blanked through one editor that is committed near the end. The Alipay user id,
	 * yinhua and stamp counts are committed right away through separate editors. The app caches
	 * and orderList are also dropped, so no old data is shown after the next login.
	 */
	public final void logout(){
		
		loginRedirected = false;
		initialized = false;
		
		findView(R.id.headImg_pb).setVisibility(View.GONE);
		SharedPreferences.Editor editor = getPrefs().edit();

		editor.putString("sessionKey", "");
		editor.putString("userId", "");
		editor.putString("alipayAccessToken", "");
		editor.putString("nickname", "");
		editor.putString("fromtologin", "belsalix_MinePage");

		editor.putBoolean("isAlipayUser", false);
		getPrefs().edit().putString("alipay_user_id", "").commit();
		getPrefs().edit().putInt("yinhua", 0).commit();
		getPrefs().edit().putInt("stamp_num", 0).commit();

		getApp().setUserCache(null);

		getApp().setOrderCache(null);

		orderList = null;
		editor.commit();
		
		clearUserView();
	}
	
	/**
	 * Returns false when this call hid the visible photo-source panel and true when the panel was
	 * already hidden, so a caller can tell whether the action was used up.
	 */
	public final boolean hideHeadImgWay(){
		if(findView(R.id.ll_headimg_way).isShown()){
			findView(R.id.ll_headimg_way).setVisibility(View.GONE);
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View view) {

		// The login pair is reread from preferences on every tap, so a login or logout done in
		// another activity is picked up before any branch checks it.
		userId = getPrefs().getString("userId", null);
		sessionKey = this.getPrefs().getString("sessionKey",null);

		switch (view.getId()) {

		case R.id.btn_mine_info:
			this.slideInfoPanel(true);
			break;
		case R.id.btn_mine_dynamic:
			this.slideInfoPanel(false);
			break;
		// When logged in, this asks for confirmation and leaves the logout to the dialog's
		// listener. Otherwise it goes to LoginActivity in the same way as checkLoggedIn.
		case R.id.tip_login_btn:
			if(userId!=null&&!"".equals(userId)&&sessionKey!=null&&!"".equals(sessionKey)){
				CustomDialogBuilder builder = new CustomDialogBuilder(context);
				builder.setIcon(R.drawable.belsalix_logo);
				builder.setTitleText("退出登录");
    			builder.setMessageText("您确定退出登录?");
    			builder.setYesButton("确定", new MineLogoutClickListener(this));
    			builder.setNoButton("取消",  new MineCancelClickListener(this));
    			builder.show();
			} else{
				Intent intent = new Intent(context, LoginActivity.class);
				new PreferenceHelper(context).putString("fromtologin", "belsalix_MinePage");
				initialized = false;
				loginRedirected=false;
				startActivity(intent);
				hideLoading();
			}
			break;

		case R.id.headImg:

			if(this.checkLoggedIn()){

				 findView(R.id.ll_headimg_way).setVisibility(View.VISIBLE);
				 findView(R.id.ll_headimg_way).startAnimation(fadeIn);
			}
			
			break;

		case R.id.ll_headimg_way:
			findView(R.id.ll_headimg_way).setVisibility(View.GONE);
			break;
		case R.id.txt_cinema:
			
			if(this.checkLoggedIn()){ 

				findView(R.id.ll_headimg_way).setVisibility(View.GONE);
				
				// The camera writes to a file in the image cache directory, named from the current
				// time in milliseconds plus ".png". The name is kept in photoFileName so it
				// outlives this method, and the result returns with request code 6.
				if (Environment.getExternalStorageState().equals(
		     			 Environment.MEDIA_MOUNTED)) {
		     	     try {
		     	    	photoFileName = "";
		     	    	photoFileName = String.valueOf(new Date().getTime())+".png";
		     	    	final String dir = ImageUtil.cacheDir;
		     	    	File photoDir = new File(dir);
		     	    	if(!photoDir.exists()){
		     	    		photoDir.mkdirs(); 
		     	    	}
		     			 Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		     			Uri uri = Uri.fromFile(new File(photoDir,photoFileName));
		     	         intent.putExtra("orientation", 0);  
		     	    	 intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		     			
		     			// If no activity handles the capture intent, the exception is caught and
		     			// the tap ends without any message.
		     			this.getActivity().startActivityForResult(intent, 6);
		     	     } catch (ActivityNotFoundException e) {
		     	     }
		      		       
				} else{
					Toast.makeText(context, "无可用SD卡,请插入或链接SD卡", Toast.LENGTH_SHORT).show();
					
				}
			}
			 
			break;
		case R.id.txt_pictures:
			
			if(this.checkLoggedIn()){
				 
				findView(R.id.ll_headimg_way).setVisibility(View.GONE);
		        Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");  

                // The gallery pick is started with request code 5, while the camera uses 6.
                getMainActivity().startActivityForResult(intent,5);
			}
			 
			break;

		case R.id.sign_btn:
			Toast.makeText(context, "签到", Toast.LENGTH_SHORT).show();
			break;

		case R.id.rl_orders:
			if(this.checkLoggedIn()){
				// With no orders yet, this only starts a download. Once orderList exists, the
				// whole list is passed to MyTicketsActivity as a Serializable inside a Bundle
				// under "orderList".
				if (orderList == null) {
					this.showLoading("订单数据获取中");
					OrderLoadTask orderTask = new OrderLoadTask(this);
					orderTask.execute(true,true);
				} else {
					
					Intent intent = new Intent(this.context,MyTicketsActivity.class);
					Bundle bundleObject = new Bundle();
					bundleObject.putSerializable("orderListTickets", (Serializable) orderList);
					intent.putExtra("orderList", bundleObject);
					
					startActivity(intent);
				}
			}
			break;
		case R.id.rl_integral:
			if(this.checkLoggedIn()){
			}
			break;
		case R.id.rl_order_couponcard:
			// The dot is cleared before the login check, so tapping while logged out still marks
			// the message used.
			this.clearMessageTip(view,"13"); //点击代金券后清除例表的消息提示点

			if(this.checkLoggedIn()){
				Intent couponcardIntent = new Intent(this.context,CouponcardActivity.class);
				couponcardIntent.putExtra("from", "belsalix_MinePage");
				startActivity(couponcardIntent);
			}
			break;
		case R.id.rl_order_yinhua:
			if(this.checkLoggedIn()){
				userId = getPrefs().getString("userId", null);
				sessionKey = this.getPrefs().getString("sessionKey",null);
				
				// The spinner animation is created once and reused: a linear turn every 700 ms,
				// repeating until something stops it.
				if (yinhuaAnimation == null) {
					yinhuaAnimation = new RotateAnimation(0f, 358f, Animation.RELATIVE_TO_SELF,
				            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					yinhuaAnimation.setDuration(700);
					yinhuaAnimation.setInterpolator(new LinearInterpolator());
					yinhuaAnimation.setRepeatCount(Animation.INFINITE);
				}

				findView(R.id.yinhua_pb).startAnimation(yinhuaAnimation);
				YinhuaLoadTask yinhuaTask = new YinhuaLoadTask(this);
				yinhuaTask.execute(userId,sessionKey);
			}
			break;
		case R.id.rl_card:
			// The card row does not check login; it records this page as the source in preferences
			// and in the intent extra before opening ScanNoteActivity.
			this.clearMessageTip(view,"14");
			
			Intent intent  = new Intent(this.context, ScanNoteActivity.class);
			getPrefs().edit().putString("fromtoScanNote","belsalix_MinePage").commit();
			intent.putExtra("from", "belsalix_MinePage");
			startActivity(intent);
	
			break;
		case R.id.rl_payorders:
			if(this.checkLoggedIn()){
				// With a cached list, only status "0" orders are copied into a new list for
				// PayForOrderActivity, using the same filter as the unpaid counter in
				// showOrderCounts.
				if (orderList == null) {
					this.showLoading("订单数据获取中");
					OrderLoadTask orderTask = new OrderLoadTask(this);
					orderTask.execute(true, false); // OrderLoadTask reads both flags
				} else {
					List<OrderList> list = new ArrayList<OrderList>();
					for(OrderList orderItem:orderList){
						if(orderItem != null && "0".equals(orderItem.getOrderStatus())){
							list.add(orderItem);
						}
					}
					
					Intent payIntent = new Intent(this.context,PayForOrderActivity.class);
					Bundle bundleObject = new Bundle();
					bundleObject.putSerializable("orderListTickets", (Serializable) list);
					payIntent.putExtra("orderList", bundleObject);
					startActivity(payIntent);
				}
			}
			break;
		case R.id.rl_shippingaddress:
			if(this.checkLoggedIn()){

			}
			break;
		case R.id.sliding_btn:
			this.getSlidingMenu().f();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance across configuration changes preserves fields such as orderList and
		// the cached login pair.
		this.setRetainInstance(true);
		pageData = new UserData("我的","",System.currentTimeMillis());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.layout_mine, null);

		// current is set before any view lookup, so the static handle is ready once the view
		// exists.
		current = this;
		MobclickAgent.onEvent(context, "mine");
		// On devices with a smart bar, the in-layout title buttons are hidden and
		// onPrepareOptionsMenu adds menu items with the same IDs instead.
		if(!AppUtils.hasMeizuSmartBar()){
  			findView(R.id.sliding_btn).setVisibility(View.VISIBLE);
  			findView(R.id.tip_login_btn).setVisibility(View.VISIBLE);
  		} else {
			findView(R.id.sliding_btn).setVisibility(View.GONE);
			findView(R.id.tip_login_btn).setVisibility(View.GONE);
		}
		
		findView(R.id.sliding_btn).setOnClickListener(this);

		findView(R.id.tip_login_btn).setOnClickListener(this);

		((TextView)findView(R.id.show_text)).setText("我的");
		findView(R.id.show_text).setBackgroundDrawable(null);
		ImageView tipLoginBtn = (ImageView)findView(R.id.tip_login_btn);
		tipLoginBtn.setImageResource(R.drawable.selector_top_login_btn);
		
		userId = getPrefs().getString("userId", null);
		sessionKey = getPrefs().getString("sessionKey",null);
		nickname = getPrefs().getString("nickname", "");

		NetworkErrorDialog errorDialog = new NetworkErrorDialog(context);
		errorDialog.checkNetwork();
		
		mineInfoLayout = (LinearLayout)findView(R.id.ll_mine_info);
		mineDynamicLayout = (LinearLayout)findView(R.id.ll_mine_dynamic);
		// Both panels are set to the screen width, so each fills the screen while the other is
		// moved aside by slideInfoPanel.
		android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mineInfoLayout.getLayoutParams();
		params.width = screenWidth;
		mineInfoLayout.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams) mineDynamicLayout.getLayoutParams();
		params.width = screenWidth;
		mineDynamicLayout.setLayoutParams(params);
		
		headImg = (ImageView)findView(R.id.headImg);
		
		nicknameText = (TextView)findView(R.id.nickname);

		headImg.setOnClickListener(this);
		findView(R.id.sign_btn).setOnClickListener(this);
		findView(R.id.yinhuaValue).setOnClickListener(this);
		findView(R.id.rl_orders).setOnClickListener(this);
		findView(R.id.rl_integral).setOnClickListener(this);
		findView(R.id.rl_order_couponcard).setOnClickListener(this);
		findView(R.id.rl_order_yinhua).setOnClickListener(this);
		findView(R.id.rl_card).setOnClickListener(this);
		findView(R.id.rl_payorders).setOnClickListener(this);
		findView(R.id.rl_shippingaddress).setOnClickListener(this);
		
		// An alpha of 150 out of 255 makes the photo-source panel's background partly see-through.
		// Tapping the panel itself hides it.
		findView(R.id.ll_headimg_way).getBackground().setAlpha(150);
		findView(R.id.ll_headimg_way).setOnClickListener(this);
		findView(R.id.txt_cinema).setOnClickListener(this);
		findView(R.id.txt_pictures).setOnClickListener(this);

		findView(R.id.headImg_pb).setVisibility(View.GONE);
		// Both order-refresh flags start false each time the view is built, so refreshMenuTip
		// reacts only to flags set after that point.
		getPrefs().edit().putBoolean("RefreshOrder", false).commit();

		getPrefs().edit().putBoolean("RefreshOrder", false).commit();
		getPrefs().edit().putBoolean("PullRefreshOrder", false).commit();

		return rootView;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		current = null;

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch on every prepare. The login item's icon follows the
		// stored login pair, just as the in-layout button does in refreshMenuTip.
		menu.clear();
		if(AppUtils.hasMeizuSmartBar()){
			MenuItem slidingItem = menu.add(0, R.id.sliding_btn, 0, null);
			if(hasNewTip)
				slidingItem.setIcon(R.drawable.bg_top_sliding_tip);
			else
				slidingItem.setIcon(R.drawable.bg_top_sliding);
			slidingItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			userId = getPrefs().getString("userId", null);
			sessionKey = this.getPrefs().getString("sessionKey",null);
			if(userId!=null&&sessionKey!=null&&!"".equals(userId)&&!"".equals(sessionKey)){
				MenuItem loginItem = menu.add(0, R.id.tip_login_btn, 0, null);
				loginItem.setIcon(R.drawable.bg_top_cancellation);

				loginItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				MenuItem loginItem = menu.add(0, R.id.tip_login_btn, 0, null);
				loginItem.setIcon(R.drawable.bg_top_login);

				loginItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			
			ActionBar actionBar = getMainActivity().getActionBar();
			if(actionBar !=null){
				ActionBarUtil.initActionBar(actionBar);
				ActionBarUtil.initSmartBar(actionBar);
			}
		} else {
			super.onPrepareOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu taps are forwarded as clicks on the hidden layout views, so onClick handles both
		// the smart-bar menu and the normal buttons.
		switch (item.getItemId()) {
		case R.id.sliding_btn:
			findView(R.id.sliding_btn).performClick();
			break;
		case R.id.tip_login_btn:
			findView(R.id.tip_login_btn).performClick();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

}
