/*
 * Lists a cinema's exchange tickets as tappable rows and, on a tap, stores the chosen ticket and
 * opens order confirmation. onCreate takes the cinema from the intent extra, or else looks it up
 * by the saved cinemaId in the app's cinema list. If no cinema is found it starts
 * LoadCinemasTask2; if the cinema has no goods it starts LoadGoodsTask; otherwise it calls
 * populateGoods at once. populateGoods clears the list before adding rows, so calling it again
 * rebuilds the rows instead of adding to them. The static instance field points at this screen
 * from onCreate until onDestroy.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.server.util.StringUtil;
import com.belsalix.tuangou.view.common.LeftSlideAnimation;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;

public class SelectPiaoActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
	 */
	public static SelectPiaoActivity instance = null;

	/**
	 * 电影票服务组件
	 */
	CinemaService ticketDataLoader;

	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * Suffix that populateGoods looks for at the end of a goods name when it builds the note text.
	 */
	private final String ticketTitle = "通兑票";
	
	//电影院ID和电影院信息
	String cinemaId;
	CinemaInfo cinemaInfo;
	
	private LinearLayout ticketInfoLayout;	
	LinearLayout ticketNoteLayout;
	
	/**
	 * 启动时传入的展示类型
	 */
	private String showType;
	
	Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_select_piao_type);
		instance = this;
		MobclickAgent.onEvent(this, "piaopinSelect");
		
		cinemaInfo = (CinemaInfo)getIntent().getSerializableExtra("cinemaInfo");
		showType = getIntent().getStringExtra("showType");
		appContext = getApplicationContext();
		
		ticketDataLoader = new CinemaService(this);
		// Defaults to "" when no cinema has been saved, and that empty id is what findCinemaById
		// then receives.
		cinemaId = getCommonPreferences().getString("cinemaId", "");
				
		if(AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		} else {
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		}
		
		((TextView)findViewById(R.id.show_text)).setText("选择通兑票");
		
		
		ticketInfoLayout = (LinearLayout)findViewById(R.id.ll_ticket_info);
		ticketNoteLayout = (LinearLayout)findViewById(R.id.ll_ticket_note);
		// Both panels are set to exactly one screen width.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ticketInfoLayout.getLayoutParams();
		lp.width = screenWidth;
		ticketInfoLayout.setLayoutParams(lp);
		
		lp = (LinearLayout.LayoutParams)ticketNoteLayout.getLayoutParams();
		lp.width = screenWidth;
		ticketNoteLayout.setLayoutParams(lp);
		
		// The loading indicator stays up and the select area stays hidden until populateGoods
		// runs, which reverses both.
		showLoading(null);
		findViewById(R.id.ll_btn_select).setVisibility(View.GONE);
		
		// An intent extra wins over the saved cinemaId. Either source still needs its goods, so a
		// missing goods list always leads to LoadGoodsTask.
		if (cinemaInfo == null){
			cinemaInfo = CinemaService.findCinemaById(cinemaId, getApp().getCinemaList());
			if (cinemaInfo == null){
				new LoadCinemasTask2(this).execute();
			}else if (cinemaInfo.getGoodsInfo() == null){
				new LoadGoodsTask(this).execute(cinemaInfo);
			}else {
				populateGoods();
			}
		} else if(cinemaInfo.getGoodsInfo() == null) {
			new LoadGoodsTask(this).execute(cinemaInfo);
		}else {
			populateGoods();
		}

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.ticket_note).setOnClickListener(new HelpClickListener(this));
		// userData must be set here because onResume, which runs after onCreate, passes it to
		// saveUserData.
		userData = new UserData("选择票品",cinemaId,System.currentTimeMillis());
	}

	public final void populateGoods() {
		hideLoading();
		findViewById(R.id.ll_btn_select).setVisibility(View.VISIBLE);
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_select_piao_content);
		linearLayout.removeAllViews();
		
		List<CinemaGoodInfo> goods = cinemaInfo.getGoodsInfo();
		if (goods != null && goods.size() > 0){
			
			for(final CinemaGoodInfo goodInfo : goods) {
				// Skips null goods and goods of type "2". It also skips goods without ext info,
				// because getGoodExtInfo is dereferenced further down.
				if (goodInfo == null || goodInfo.getGoodExtInfo() == null || "2".equals(goodInfo.getGoodsType())) {
					continue;
				}
				
				View goodView = View.inflate(SelectPiaoActivity.this, R.layout.item_select_piao_type, null);
				TextView goodName = ((TextView)goodView.findViewById(R.id.txt_name));
				TextView goodNote = ((TextView)goodView.findViewById(R.id.txt_note));
				TextView goodPrice = ((TextView)goodView.findViewById(R.id.txt_price));
				TextView goodMarketPrice = ((TextView)goodView.findViewById(R.id.txt_marketprice));
				
				goodName.setText(goodInfo.getGoodsName());
				String ticketNote = goodInfo.getGoodsName();
				if (StringUtil.isBlank(ticketNote)){
					ticketNote = "";
				}else{
					// The name is cut at the last "通兑票", or failing that at the last "票". For
					// "2D通兑票" the index is 2, the prefix is "2D", and the note becomes
					// "可在本影院兑换2D电影票,观看2D电影". If neither is found, the note is the full name.
					int index = ticketNote.lastIndexOf(ticketTitle);
					if (index < 0){
						index = ticketNote.lastIndexOf("票");
					}
					if (index >=0){
						ticketNote = ticketNote.substring(0,index);
						ticketNote = "可在本影院兑换" + ticketNote + "电影票,观看" + ticketNote + "电影";
					}
				}
				goodNote.setText(ticketNote);
				// Prices are held in cents and converted to yuan for display.
				goodPrice.setText("¥"+PriceUtil.parseCentsToYuan(goodInfo.getPrice()));
				goodMarketPrice.setText("¥"+PriceUtil.parseCentsToYuan(goodInfo.getMarketPrice()));
				if (!StringUtil.isBlank(goodInfo.getGoodExtInfo().getTicketType())){
					// Only ticket types "1" and "2" change the background; any other value keeps
					// the layout's default.
					if ("1".equals(goodInfo.getGoodExtInfo().getTicketType())){//绿票
						goodView.findViewById(R.id.ll_ticket).setBackgroundResource(R.drawable.bg_btn_green_repeat_);
					}else if("2".equals(goodInfo.getGoodExtInfo().getTicketType())){//蓝票
						goodView.findViewById(R.id.ll_ticket).setBackgroundResource(R.drawable.bg_btn_blue_repeat_);
					}
				}
				
				AppUtils.tileBackground(goodView.findViewById(R.id.ll_ticket));
				
				goodView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selectGood(goodInfo);
					}
				});
				
				linearLayout.addView(goodView);
			}
		}else{
			// Shown when the goods list is null or empty; the content area is left empty.
			Toast.makeText(appContext, "数据失败,请返回重试", Toast.LENGTH_SHORT).show();
		}
	}

	//记录所选票品并进入订单确认页
	private void selectGood(CinemaGoodInfo goodInfo) {
		// Order state is cleared and any live SelectSeatActivity is finished before the chosen
		// ticket's fields are written to preferences as strings. The same object is also handed to
		// the app, so OrderConfirmActivity can read it from either place. Each put is committed on
		// its own.
		getApp().clearOrderInfo();
		LogUtil.info("cinemaapp_SelectPiaoActivity", "curcurGoodInfo:" + goodInfo);
		getCommonPreferences().edit().putString("count", "2").commit();
		showLoading(null);
		AppUtils.clearOrderPreferences(getCommonPreferences(), getApp());
		if (SelectSeatActivity.instance != null && !SelectSeatActivity.instance.isFinishing()) {
			SelectSeatActivity.instance.finish();
		}
		getCommonPreferences().edit().putString("dimensional", goodInfo.getGoodsName()).commit();
		getCommonPreferences().edit().putString("seltickettype", goodInfo.getGoodsName()).commit();
		// The description list is stored as JSON, or as an empty string when it is null.
		String descs = goodInfo.getDescs() != null ? JsonUtil.toJson2(goodInfo.getDescs()) : "";
		getCommonPreferences().edit().putString("descs", descs).commit();
		getCommonPreferences().edit().putString("enddate", goodInfo.getEffectiveEndTime()).commit();
		getCommonPreferences().edit().putString("price", String.valueOf(goodInfo.getPrice())).commit();
		getCommonPreferences().edit().putString("marketPrice", goodInfo.getMarketPrice()).commit();
		getCommonPreferences().edit().putString("preticketId", goodInfo.getGoodsId()).commit();
		getCommonPreferences().edit().putString("goodIDs", goodInfo.getGoodsId()).commit();
		getCommonPreferences().edit().putString("goodType", goodInfo.getGoodsType()).commit();
		getCommonPreferences().edit().putString("count", "2").commit();
		getApp().setCinemaGoodInfo(goodInfo);
		startActivity(new Intent(this, OrderConfirmActivity.class));
		// startActivity returns at once, so the loading indicator is removed right after the
		// launch is requested.
		hideLoading();
	}
	
	//显示券信息
	public final void animateTicketInfo(boolean right){
		// The listener gets the same direction flag as the slide animation.
		Animation ani = new LeftSlideAnimation(ticketInfoLayout, right);
		ani.setAnimationListener(new PiaoTextAnimationListener(this, right));
		ticketInfoLayout.startAnimation(ani);
		ticketInfoLayout.invalidate();
		ticketNoteLayout.invalidate();
	}
	
	@Override 
	public void onBackPressed() {
		// Back is routed through the back button's listener, which only finishes the activity.
		findViewById(R.id.back_btn).performClick();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onResume(this);
		saveUserData(userData);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 友盟
        MobclickAgent.onPause(this);
	}
}
