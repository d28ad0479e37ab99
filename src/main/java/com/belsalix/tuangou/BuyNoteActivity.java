/*
 * Shows a notes screen in one of two modes, chosen by the "from" intent extra. Help mode fills
 * five help containers with fixed text rows. Goods mode fills a general-notes block, then 2D, 3D
 * and seat-coupon sections from the goods of the current cinema, which is found by the "cinemaId"
 * preference in the application's cinema list. onCreate must assign prefs and app before
 * showGoodsNotes runs, because that method reads both. onResume and onPause report to Umeng
 * analytics, and the back button closes the screen in either mode.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.CurData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.umeng.analytics.MobclickAgent;

public class BuyNoteActivity extends Activity {
	/**
	 * Opened on the "Common" preferences file; it supplies the cinema id to showGoodsNotes and
	 * four ids to onResume.
	 */
	private SharedPreferences prefs;
	/**
	 * Supplies the cinema list that showGoodsNotes searches.
	 */
	private BelsalixApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selecte_piao_info);
		
		this.prefs = getSharedPreferences("Common",MODE_PRIVATE);
		// The cast requires the manifest's application class to be BelsalixApplication.
		this.app = (BelsalixApplication) getApplication();
		// A null extra, or any value other than the two tags below, leads to goods mode.
		String from = getIntent().getStringExtra("from");

		if (from != null) {
			if ("belsalix_MaizuokaPayActivity".equals(from) || "belsalix_ScanNoteActivity".equals(from) ) {
				//设置显示模式
				findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		        ((TextView)findViewById(R.id.show_text)).setText("使用帮助");
		        // Hides the goods block and shows the help block; showGoodsNotes does the reverse,
		        // so only one block is visible.
		        findViewById(R.id.ll_buy_allInfo).setVisibility(View.GONE);
				findViewById(R.id.ll_maizuoka_helpInfo).setVisibility(View.VISIBLE);
				//开始填充内容
		        ColorStateList buy_note_color = getBaseContext().getResources().getColorStateList(R.color.eighty_black);
				//========================help1========================
		        LinearLayout help1_container = (LinearLayout) findViewById(R.id.ll_help1_container);
		        String[] help1s = new String[] {
		        		"成功兑换订座票后，观看任何影片均不需要补差价"
				};
				// Each string becomes its own inflated inflate_goupiao_note row, added in array
				// order. help1 gives one row and help2 gives three.
				for(String help1:help1s){
					LinearLayout row1 = (LinearLayout) View.inflate(this,R.layout.inflate_goupiao_note, null);
					TextView row1tv = (TextView) row1.findViewById(R.id.inflate_goupiao_text);
					row1tv.setTextColor(buy_note_color);
					row1tv.setText(help1);
					help1_container.addView(row1);
				}
			//==========================help2========================
				LinearLayout help2_container = (LinearLayout) findViewById(R.id.ll_help2_container);
				String[] help2s = new String[] {
						"储值卡余额不足时,可通过财付通或支付宝及时充值",
						"亦可使用现金抵扣券、印花等优惠方式，或银行卡、支付宝、财付通等支付方式补足订单差额","次卡余额不足时,可添加其他次卡合并支付,次卡不能与现金抵扣券、印花及其他支付方式同时使用"
				};
				for(String help2:help2s){
					LinearLayout row2 = (LinearLayout) View.inflate(this,R.layout.inflate_goupiao_note, null);
					TextView row2tv = (TextView) row2.findViewById(R.id.inflate_goupiao_text);
					row2tv.setTextColor(buy_note_color);
					row2tv.setText(help2);
					help2_container.addView(row2);
				}
			//==========================help3========================	
				LinearLayout help3_container = (LinearLayout) findViewById(R.id.ll_help3_container);
				String[] help3s = new String[] {
						"储值卡与次卡不能同时使用"
				};
				for(String help3:help3s){
					LinearLayout row3 = (LinearLayout) View.inflate(this,R.layout.inflate_goupiao_note, null);
					TextView row3tv = (TextView) row3.findViewById(R.id.inflate_goupiao_text);
					row3tv.setTextColor(buy_note_color);
					row3tv.setText(help3);
					help3_container.addView(row3);
				}
			//==========================help4========================	
				LinearLayout help4_container = (LinearLayout) findViewById(R.id.ll_help4_container);
				String[] help4s = new String[] {
						"现金抵扣券一般随活动发放,密切关注我们的活动即有机会获得高额现金抵扣券"
				};
				for(String help4:help4s){
					LinearLayout row4 = (LinearLayout) View.inflate(this,R.layout.inflate_goupiao_note, null);
					TextView row4tv = (TextView) row4.findViewById(R.id.inflate_goupiao_text);
					row4tv.setTextColor(buy_note_color);
					row4tv.setText(help4);
					help4_container.addView(row4);
				}
			//==========================help5========================
				LinearLayout help5_container = (LinearLayout) findViewById(R.id.ll_help5_container);
				String[] help5s = new String[] {
					"订单金额达到最低使用金额限制，即可选择现金抵扣券抵扣",
					"现金抵扣券可与乐影储值卡、印花等优惠方式同时使用,但不能与乐影次卡同时使用"
				};
				for(String help5:help5s){
					LinearLayout row5 = (LinearLayout) View.inflate(this,R.layout.inflate_goupiao_note, null);
					TextView row5tv = (TextView) row5.findViewById(R.id.inflate_goupiao_text);
					row5tv.setTextColor(buy_note_color);
					row5tv.setText(help5);
					help5_container.addView(row5);
				}
			}
			else {
				showGoodsNotes();
			}
		}
		else {
			showGoodsNotes();
		}
		
		// The listener is attached in both modes. Only help mode also forces the button visible;
		// goods mode leaves the layout's visibility as it is.
		findViewById(R.id.back_btn).setOnClickListener(new BuyNoteCloseListener(this));
	}
	
	private void showGoodsNotes(){
		findViewById(R.id.ll_buy_allInfo).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_maizuoka_helpInfo).setVisibility(View.GONE);
		//设置title
		((TextView)findViewById(R.id.show_text)).setText("说明");
		// Set to true once any goods section receives rows. It stays false if no good matches.
		boolean hasPiao = false;
		
		//当前影院的影院信息
		String cinemaID = prefs.getString("cinemaId", "");
		CinemaService cinemaService = new CinemaService(this);
		CinemaInfo curCinema = cinemaService.findCinemaById(cinemaID, app.getCinemaList());
		
		LinearLayout allNotes_container = (LinearLayout) findViewById(R.id.ll_cinema_goupiao_all);//包含全部
		LinearLayout select_container = (LinearLayout) findViewById(R.id.ll_goupiao_note_seat);
		LinearLayout ticket2D_container = (LinearLayout) findViewById(R.id.ll_goupiao_note_2d);
		LinearLayout ticket3D_container = (LinearLayout) findViewById(R.id.ll_goupiao_note_3d);
		
		// General notes go into the ll_note_container_all container. Seat-coupon notes use
		// select_seat_inflate_container instead.
		LinearLayout select_inflate_container = (LinearLayout) findViewById(R.id.ll_note_container_all);
		LinearLayout ticket2D_inflate_container = (LinearLayout) findViewById(R.id.ll_note_container_2d);
		LinearLayout select_seat_inflate_container = (LinearLayout) findViewById(R.id.ll_note_container_seat);
		LinearLayout ticket3D_inflate_container = (LinearLayout) findViewById(R.id.ll_note_container_3d);
		
		String[] allNotes = new String[]{
				"有效期内可在影院兑换3D票1张",
				"情人节、圣诞节、平安夜、VIP厅以及首映不可用",
				"该票不能兑换IMAX,DMAX,POLYMAX类电影"
		};
		// allNotes is a fixed three-element array, so this branch adds three rows. The else branch
		// runs only for an empty array.
		if(allNotes.length>0){
			for(String allNote:allNotes){
				LinearLayout row1 = (LinearLayout) View.inflate(this,R.layout.inflate_goupiao_note, null);
				TextView row1tv = (TextView) row1.findViewById(R.id.inflate_goupiao_text);
				row1tv.setText(allNote);
				select_inflate_container.addView(row1);
			}
		}else{
			allNotes_container.setVisibility(View.GONE);
		}
		// All three goods sections start hidden. Each one is shown again only when a matching good
		// has at least one description.
		select_container.setVisibility(View.GONE);
		ticket2D_container.setVisibility(View.GONE);
		ticket3D_container.setVisibility(View.GONE);
		
		for(CinemaGoodInfo goodInfo : curCinema.getGoodsInfo()){
			// A good without ext info is skipped entirely. This includes goodsType "2", even
			// though that branch never reads the ext info.
			if(goodInfo == null || goodInfo.getGoodExtInfo()==null){
				continue;
			}
			String[] notes = goodInfo.getDescs();
			//2D票
			if("1".equals(goodInfo.getGoodsType()) && "1".equals(goodInfo.getGoodExtInfo().getTicketType()) && notes.length > 0){
				ticket2D_container.setVisibility(View.VISIBLE);
				for(String note:notes){
					LinearLayout row2 = (LinearLayout) View.inflate(BuyNoteActivity.this,R.layout.inflate_goupiao_note, null);
					TextView row2tv = (TextView) row2.findViewById(R.id.inflate_goupiao_text);
					row2tv.setText(note);
					ticket2D_inflate_container.addView(row2);
				}
				hasPiao = true;
			}

			//3D票
			if("1".equals(goodInfo.getGoodsType()) && "2".equals(goodInfo.getGoodExtInfo().getTicketType()) && notes.length > 0){
				ticket3D_container.setVisibility(View.VISIBLE);
				for(String note:notes){
					LinearLayout row2 = (LinearLayout) View.inflate(BuyNoteActivity.this,R.layout.inflate_goupiao_note, null);
					TextView row2tv = (TextView) row2.findViewById(R.id.inflate_goupiao_text);
					row2tv.setText(note);
					ticket3D_inflate_container.addView(row2);
				}
				hasPiao = true;
			}

			//定座券
			if("2".equals(goodInfo.getGoodsType()) && notes.length > 0 ) {
				select_container.setVisibility(View.VISIBLE);
				for(String note:notes){
					LinearLayout row3 = (LinearLayout) View.inflate(BuyNoteActivity.this,R.layout.inflate_goupiao_note, null);
					TextView row3tv = (TextView) row3.findViewById(R.id.inflate_goupiao_text);
					row3tv.setText(note);
					select_seat_inflate_container.addView(row3);
				}
				hasPiao = true;
			}
		}
		
		// no_piao_info is only ever made visible here. When some section was filled, it keeps the
		// visibility the layout gives it.
		if(!hasPiao){
			findViewById(R.id.no_piao_info).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Pairs with MobclickAgent.onResume so the analytics session is closed on pause.
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
	    // CurData is filled from four preference values, each defaulting to an empty string. It is
	    // held in a local variable and not stored in a field.
	    CurData curData = new CurData();
	    String curCityId = this.prefs.getString("cityId", "");
		String curCinemaId = this.prefs.getString("cinemaId", "");
		String curFilmId = this.prefs.getString("filmId", "");
		String curBelsalixActiveID = this.prefs.getString("activeID", "");
		curData.setCurBelsalixActiveID(curBelsalixActiveID);
		curData.setCurCityId(curCityId);
		curData.setCurCinema(curCinemaId);
		curData.setCurFilmId(curFilmId);
		// Reading prefs before super.onResume is possible because onCreate, which assigns prefs,
		// always runs before onResume.
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
