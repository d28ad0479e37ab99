/*
 * Lists the user's cards from the app object and switches between the card list and an operation
 * area that offers search, scan, exchange-code and help entries. Layout is driven by a global
 * layout listener installed in onCreate; initPanelLayout sizes both panels to the screen height
 * minus the status bar and then calls refreshCards. refreshCards marks cards usable or not in pay
 * mode, feeds them to the adapter through updateAdapter, may start a CardQueryTask when there are
 * none, and places the panels. switchAnimation animates between the two panels. onCardClick opens
 * a card's details directly or first loads them with a task.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsalix.tuangou.adapter.BelsalixCardAdapter;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.UserService;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.CardUsageChecker;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.PullDownrefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ScanNoteActivity extends BaseActivity {

	public Context context;
	PullDownrefreshListView cardListView;
	BelsalixCardAdapter cardAdapter;
	List<BelsalixCardInfo> cardInfos;
	int statusBarHeight;
	/**
	 * Screen height minus status bar, set in initPanelLayout. Each panel is this tall, and the
	 * switch container is twice this.
	 */
	int panelHeight;		// 面板高度
	LinearLayout cardLayout;	//卡列表
	ScrollView scrollView;	//操作区
	RelativeLayout contentLayout;
	String fromPage; //从哪个页面跳转过来的
	/**
	 * Built lazily on the first pay-mode check and reused for every later card.
	 */
	CardUsageChecker cardChecker;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null when no instance is alive.
	 */
	public static ScanNoteActivity instance;
	
	private boolean firstResume;
	
	private boolean payMode;
	
	private final int animationDuration=700;
	String title = "乐票卡查询";
	/**
	 * False while the card list occupies the top slot, true while the operation area does.
	 */
	boolean cardsExpanded = true;
	boolean refreshEnabled = true;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Both animations are nulled at the end of refreshCards. They must be assigned again before
	 * switchAnimation runs, because it dereferences them.
	 */
	TranslateAnimation switchUpAnimation;
	TranslateAnimation switchDownAnimation;
	String userId;
	String sessionKey;
	
	/**
	 * Set when a CardQueryTask starts, so refreshCards does not start a second query while one
	 * runs.
	 */
	private boolean loadingCards;

	/**
	 * Returns the position of info's card number among the non-null entries of the pay's card
	 * list. Null entries are skipped and not counted. For example, with [A, null, B] and info
	 * matching B, the result is 1. It returns -1 for a null pay, a null or empty list, a null
	 * info, or no match.
	 */
	public static int indexOfCard(BelsalixCardPay pay, BelsalixCardInfo info){
		if(pay == null || pay.getCardList() == null || pay.getCardList().size() <= 0){
			return -1;
		}
		
		if(info != null){
			int index = 0;
			
			List<BelsalixCardList> list = pay.getCardList();
			
			for(BelsalixCardList card : list){
				if(card != null){
					if(card.getCardNO().equals(info.getCardNum())){
						return index;
					}
					index ++;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Recomputes which cards are usable and refreshes the list. It then sets the switch button by
	 * login state and lays out the panels according to whether any valid card remains.
	 */
	final void refreshCards(){
		if(cardInfos != null && cardInfos.size() > 0){
			//设置可用和不可用
			if(cardAdapter != null){
			    // In pay mode each card is checked against the stored goodIDs. A card that passes
			    // but is already in the current pay selection is turned unusable with its own
			    // message, so it cannot be chosen twice.
			    if(fromPage != null && ("belsalix_PayActivity".equals(fromPage) || "belsalix_MaizuokaPayActivity".equals(fromPage))){
			    	for(BelsalixCardInfo card: cardInfos){
			    		if(card != null){
			    			if(cardChecker == null){
			    				String goodIDs = getCommonPreferences().getString("goodIDs", "");
								cardChecker = new CardUsageChecker(getCommonPreferences(),getApp(), null, goodIDs);	
			    			}
			    			
							card.setCanUse(cardChecker.checkCard(card));
							card.setCanUseErrorInfo(cardChecker.getMessage());
							
							if(card.isCanUse()){
				        		int index = indexOfCard(getApp().getBelsalixCardPay(), card);
				        		
				        		if(index >= 0){
									card.setCanUse(false);
									card.setCanUseErrorInfo("已选择此乐票卡");
				        		}
				        	}
			    		}
					}
			    }
			    // The layout is re-measured after the data change so that the bottom panel's
			    // position follows the new list size.
			    cardAdapter.setCards(cardInfos); 
			    cardAdapter.notifyDataSetChanged();
				// 重新设置父容器大小,冲刷底部面板位置
				cardLayout.measure(screenWidth, screenHeight);
			}else{
				// No adapter yet: from the mine page the adapter is created without use buttons,
				// and from a pay page after the same usability check with use buttons.
				if(fromPage != null && "belsalix_MinePage".equals(fromPage)){
					updateAdapter(false);
				}else{
					if(fromPage != null && ("belsalix_PayActivity".equals(fromPage) || "belsalix_MaizuokaPayActivity".equals(fromPage)) && cardInfos != null){
				    	for(BelsalixCardInfo card: cardInfos){
				    		if(card != null){
				    			if(cardChecker == null){
				    				StringBuffer sb = new StringBuffer();
				    				
				    				String goodIDs = getCommonPreferences().getString("goodIDs", "");
				    				cardChecker = new CardUsageChecker(getCommonPreferences(),getApp(), sb, goodIDs);	
				    			}
				    			
								card.setCanUse(cardChecker.checkCard(card));
								card.setCanUseErrorInfo(cardChecker.getMessage());
								
								if(card.isCanUse()){
					        		int index = indexOfCard(getApp().getBelsalixCardPay(), card);
					        		
					        		if(index >= 0){
										card.setCanUse(false);
										card.setCanUseErrorInfo("已选择此乐票卡");
					        		}
					        	}
				    		}
						}
				    	updateAdapter(true);
				    }else{
				    	updateAdapter(false);
				    } 
				}
			}
		}else{
			// With no cards the list is hidden. A logged-in user coming from the mine page
			// triggers a single card query; other callers only get an empty adapter.
			cardLayout.setVisibility(View.GONE);
			userId = getCommonPreferences().getString("userId", null);
			sessionKey = getCommonPreferences().getString("sessionKey", null);
			
			// 已登录且未查询过卡,则加载卡
			if(userId != null && !"".equals(userId) && sessionKey != null && !"".equals(sessionKey) && 
					fromPage != null && "belsalix_MinePage".equals(fromPage) && !loadingCards){
				loadingCards = true;
				showLoading("加载我的乐票卡信息");
				new CardQueryTask(ScanNoteActivity.this).execute(true);
			}
			
			if(fromPage != null && ("belsalix_PayActivity".equals(fromPage) || "belsalix_MaizuokaPayActivity".equals(fromPage))){
				updateAdapter(true);
			}else{
				updateAdapter(false);
			}
		}
		
		// The switch button is shown only when both userId and sessionKey are non-empty. The
		// valid-card branch below shows it in any case.
		String loginUserId = getCommonPreferences().getString("userId", "");
		String loginSessionKey = getCommonPreferences().getString("sessionKey", "");
		
		if(loginUserId == null || "".equals(loginUserId) || loginSessionKey == null || "".equals(loginSessionKey)){
			findViewById(R.id.btn_switch).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btn_switch).setVisibility(View.VISIBLE);
		}
		
		String top = scrollView.getTop()+"";
		new UserService(context);
		List<BelsalixCardInfo> validCards = UserService.filterValidCards(cardInfos);
		
		// With at least one valid card, the list takes the top panel-height slot, the operation
		// area is hidden and moved one panel lower, and the header switches to the card-list
		// wording.
		if(validCards != null && validCards.size() > 0){	// 有卡
			findViewById(R.id.btn_switch).setVisibility(View.VISIBLE);
			
			if(!top.trim().equals(panelHeight)) { 
				cardLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				cardLayout.layout(0, 0, screenWidth, panelHeight);
				scrollView.layout(0, panelHeight, screenWidth, panelHeight+panelHeight);
				
				cardsExpanded = false;
				
				TextView info = (TextView) findViewById(R.id.txt_switch);
				info.setText("乐票卡 绑定/查询/激活/充值");
				
				ImageView img = (ImageView) findViewById(R.id.img_switch);
				img.setImageResource(R.drawable.iv_tip_up);
				
				TextView ttl = (TextView) findViewById(R.id.show_text);
				ttl.setText("我的乐票卡");
			}
		}else{
			// Without valid cards, the panels are swapped back only if the operation area
			// currently sits one panel down. For example, with panelHeight 1845 and the scroll
			// view's top at 1845, it moves to 0.
			if(top.trim().equals(panelHeight+"")) { // 无卡
				cardLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				scrollView.layout(0, 0, screenWidth, panelHeight);
				cardLayout.layout(0, panelHeight, screenWidth, panelHeight+panelHeight);
				
				cardsExpanded = true;
				
				TextView info = (TextView) findViewById(R.id.txt_switch);
				info.setText("我的乐票卡");
				
				ImageView img = (ImageView) findViewById(R.id.img_switch);
				img.setImageResource(R.drawable.iv_tip_down);
				
				TextView ttl = (TextView) findViewById(R.id.show_text);
				ttl.setText(title);
				
			}
		}
		switchUpAnimation = null;
		switchDownAnimation = null;
	}
	
	// 根据内容区高度设置面板和列表的高度,然后刷新卡列表
	final void initPanelLayout(int statusBarHeight) {
		if(contentLayout != null && layoutListener != null){
			contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		this.statusBarHeight = statusBarHeight;
		// For example, a screen height of 1920 with a status bar of 75 gives 1845 per panel and a
		// 3690-high switch container that holds both panels stacked.
		panelHeight = screenHeight - statusBarHeight;
		
		RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) findViewById(R.id.ll_swtich).getLayoutParams();
		switchParams.height = panelHeight * 2;
		findViewById(R.id.ll_swtich).setLayoutParams(switchParams);
		
		RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
		scrollParams.height = panelHeight;
		scrollView.setLayoutParams(scrollParams);
		
		cardLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
		cardParams.height = panelHeight;
		cardLayout.setLayoutParams(cardParams);
		
		refreshCards();
	}
	
	/**
	 * Creates the adapter lazily with the current cards. Afterwards it only swaps the cards and
	 * the use-button mode and notifies the list.
	 */
	final void updateAdapter(boolean showUseButton) {
		if(cardListView == null){
			cardListView = (PullDownrefreshListView)findViewById(R.id.list_mycard);
		}
		
		if(cardAdapter == null){
			cardAdapter = new BelsalixCardAdapter(context, cardInfos, showUseButton, this);
			cardAdapter.setShowUseButton(showUseButton);
			if(cardListView == null){
				cardListView = (PullDownrefreshListView)findViewById(R.id.list_mycard);
			}
			cardListView.setAdapter(cardAdapter);
			
		}else{
			
			cardAdapter.setCards(cardInfos);
			cardAdapter.setShowUseButton(showUseButton);
			if(cardListView == null){
				cardListView = (PullDownrefreshListView)findViewById(R.id.list_mycard);
			}else{
				cardAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Starts the closing and opening animations together. Their listeners receive the views so
	 * each one can act on its view when its animation ends.
	 */
	public final void switchAnimation(View openView,View closeView) {
		if(openView != null && closeView != null) {
			//1.计算出偏移位移
			//2.动画执行

			switchUpAnimation.setAnimationListener(new ScanNoteSwitchAnimationListener(this,openView));
			switchDownAnimation.setAnimationListener(new ScanNoteAnimationEndListener(this,closeView));
			
			closeView.startAnimation(switchDownAnimation);
			openView.startAnimation(switchUpAnimation);
		}
	}
	
	public final void openCardInfo(BelsalixCardInfo card){
		if(card != null){
			// The displayed number is set to the full card number before the card is passed to
			// CardInfoActivity.
			card.setShowCardNum(card.getCardNum());

			Intent intent = new Intent(context,CardInfoActivity.class);
			intent.putExtra("cardCode", card.getCardCode());
			intent.putExtra("maizuokaInfo", card);

			startActivity(intent);
		}
	}
	
	/**
	 * showUseButton doubles as pay mode and is remembered in payMode.
	 */
	public final void onCardClick(BelsalixCardInfo card, boolean showUseButton) {
		payMode = showUseButton;
		if(showUseButton) {
			// A card already chosen for this order opens its detail; any other is checked together
			// with the chosen ones.
			int index = indexOfCard(getApp().getBelsalixCardPay(), card);
			
			LogUtil.info("belsalix_ScanNoteActivity", "index:"+index);
			
			if(index >= 0){
				openCardInfo(card);
			}else{
				showLoading("获取乐票卡详细信息");
				new ScanCardPayTask(this).execute(card.getCardCode());
			}
		}else{
			// Outside pay mode, a card whose goods info is already loaded opens at once. Otherwise
			// its details are fetched first, provided the card code is non-empty.
			if(card.getGoodsInfo() != null){
				openCardInfo(card);
			}else{
				if(card != null && !"".equals(card.getCardCode())){
					showLoading("获取乐票卡详细信息");
					new ScanCardInfoTask(this).execute(card);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Routes hardware back through the on-screen back button's listener, so both follow one
		// path.
		findViewById(R.id.back_btn).performClick();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scan_note);
		context = getApplicationContext();
		instance = this;
		firstResume = true;
		
		fromPage = getIntent().getStringExtra("from");
		
		userData = new UserData("我的乐票卡", "", System.currentTimeMillis());
		
		TextView textView = (TextView) findViewById(R.id.show_text);
		
		//设置返回键
	    if(!AppUtils.hasMeizuSmartBar()){
	    	findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
	    }else{
	    	findViewById(R.id.back_btn).setVisibility(View.GONE);
	    }
		
	    findViewById(R.id.btn_switch).getBackground().setAlpha(190);
	    
		contentLayout = (RelativeLayout)findViewById(R.id.ll_card_content);
		scrollView = (ScrollView)findViewById(R.id.include_maizuoka1);
		cardLayout = (LinearLayout)findViewById(R.id.ll_my_maizuocard);
		
		cardListView = (PullDownrefreshListView)findViewById(R.id.list_mycard);
		
		// Cards come from the app object. onResume reloads them from there on every resume after
		// the first.
		cardInfos = getApp().getBelsalixCardList();
		
		ViewTreeObserver vto = contentLayout.getViewTreeObserver();
		layoutListener = new ScanNoteLayoutListener(this);
		vto.addOnGlobalLayoutListener(layoutListener);
		
		// The condition is false only when fromPage is one of the two pay-page tags. Only then is
		// the pay title used.
		if((fromPage != null && "belsalix_MinePage".equals(fromPage)) || (fromPage == null) || !((fromPage != null && ("belsalix_PayActivity".equals(fromPage) || "belsalix_MaizuokaPayActivity".equals(fromPage)) ))){
			title = "乐票卡查询";
		}else{
			title = "乐票卡支付";
		}
		
		textView.setText(title);
		
		findViewById(R.id.back_btn).setOnClickListener(new ScanNoteBackClickListener(this));
		findViewById(R.id.include_maizuoka_search).setOnClickListener(new ScanNoteSearchSellCardClickListener(this));
		findViewById(R.id.include_maizuoka_scan).setOnClickListener(new ScanNoteScanClickListener(this));
		findViewById(R.id.include_maizuoka_exchangeCode).setOnClickListener(new ScanNoteSearchCardClickListener(this));
		findViewById(R.id.maizuoka_helpInfo).setOnClickListener(new ScanNoteBuyClickListener(this));
		findViewById(R.id.btn_switch).setOnClickListener(new ScanNoteToggleClickListener(this));
		
		cardListView.setRefreshListener(new ScanNoteRefreshCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		// Detached on pause so layout passes while paused do not reach the listener.
		if(contentLayout != null && layoutListener != null){
			contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A missing or empty 'from' extra falls back to the value stored under "fromtoScanNote".
		if(fromPage == null || "".equals(fromPage)){
			fromPage =	getCommonPreferences().getString("fromtoScanNote", "");
		}
		
		// The first resume skips refreshCards because initPanelLayout calls it once layout is
		// ready. Later resumes reload the cards and refresh.
		if(firstResume){
			firstResume = false;
		}else{
			cardInfos = null;
			cardInfos = getApp().getBelsalixCardList();
			
			refreshCards();
		}
		
		MobclickAgent.onResume(context);
		saveUserData(userData);
	}
}
