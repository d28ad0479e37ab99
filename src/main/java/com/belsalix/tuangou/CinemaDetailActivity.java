/*
 * Shows one cinema's detail screen. It has a poster carousel with page dots, the address and
 * phone, five feature tabs whose text comes from the cinema's FunInfo list, a collect toggle, and
 * ticket sections chosen by the goods types on offer. onCreate reads the cinema id from the
 * intent, looks up cached cinema info, wires the views, shows a loading prompt and starts
 * background tasks for the detail and activity data. The static helpers take the activity as a
 * parameter, so results can be pushed back into it. Every click lands in onClick, which drops most
 * clicks until cinemaDetail is set; the collect state is cinemaInfo's flag, drawn either on an
 * ImageView or, when AppUtils.hasMeizuSmartBar() is true, as a menu item rebuilt in
 * onPrepareOptionsMenu.
 */
package com.belsalix.tuangou;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.adapter.CinemaActiveAdapter;
import com.belsalix.tuangou.server.object.ActiveList;
import com.belsalix.tuangou.server.object.CinemaDetail;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FunInfo;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.StringUtil;
import com.belsalix.tuangou.view.AutoScrollView.AutoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CinemaDetailActivity extends BaseActivity implements OnClickListener  {
	 // 影院收藏及商品信息
	CinemaInfo cinemaInfo;
	
	// 影院详情 地址 电话 特色说明
	CinemaDetail cinemaDetail = null;
	
	// 影院电子票 特价票 后付票的信息
	List<CinemaGoodInfo> goodsList;
	
	// 轮播图
	private AutoScrollViewPager posterPager;
	
	/**
	 * Container for the banner page dots; looked up lazily in showPageIndicators and emptied on
	 * every call.
	 */
	LinearLayout pointsLayout;
	
	/**
	 * Number of pages given to the poster pager, set in showPosters; it is 1 when the placeholder
	 * entry is used.
	 */
	int activeCount;
	// 轮播图片数组大小
	
	// 待执行的任务数
	int pendingTasks = 0;
	
	// 自动滚动间隔(毫秒)
	private int autoScrollInterval = 4000;
	
	CinemaActiveAdapter activeAdapter = null;
	
	/**
	 * Read from the intent extra "cinemaId" in onCreate and used to find the cached cinema info.
	 */
	String cinemaId;
	
	Context appContext;
	
	/**
	 * City id from common preferences, null when none is stored; sent along with each collect
	 * request.
	 */
	String cityId;
	
	CinemaService cinemaService;
	
	/**
	 * Creates the service on first call and reuses it afterwards; onCreate calls it before
	 * starting its tasks.
	 */
	final CinemaService getCinemaService(){
		if (cinemaService == null) {
			cinemaService = new CinemaService(this);
		}
		return cinemaService;
	}
	
	/**
	 * Scratch colour shared by the styling methods; each one overwrites it right before applying
	 * it, so its value only matters just after assignment.
	 */
	private ColorStateList noteTextColor;
	
	
	
	/**
	 * 根据特色名称获取对应的说明
	 * @param typeName 特色名称
	 * @return 说明文字
	 */
	private String getFunInfoText(String typeName){
		// Without loaded detail data, every tab shows the same fallback text.
		if (cinemaDetail == null) {
			return "暂无相关信息";
		}
		List<FunInfo> canTells = cinemaDetail.getFunInfo();
		if (canTells == null || canTells.size()<0) {
			return "暂无相关信息";
		}
		// Exact match on funName; the first matching entry wins and later duplicates are ignored.
		for (FunInfo canTell : canTells) {
			if(typeName.equals(canTell.getFunName())){
				return canTell.getInfo();
			}
		}
		return "暂无相关信息";
	}
	
	
	
	/**
	 * 显示banner标签点 
	 *@param count  banner图片数量
	 * 
	 * **/
	private void showPageIndicators(int count) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins in pixels; every dot shares this one params object.
		layoutParams.setMargins(8, 15, 8, 15);
		if (pointsLayout == null) {
			pointsLayout = (LinearLayout) findViewById(R.id.points);
		}
		// Emptied first so repeated calls, such as the placeholder and then the real posters,
		// don't stack dots.
		pointsLayout.removeAllViews();

		// A single page gets no dots at all.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(appContext);
				// 0 % count is 0, so only the first dot gets the current-page drawable; for
				// example, count 3 gives cur, normal, normal.
				if (i == 0 % count) {
					imageView.setBackgroundResource(R.drawable.iv_feature_point_cur);
				} else {
					imageView.setBackgroundResource(R.drawable.iv_feature_point);
				}
				imageView.setLayoutParams(layoutParams);
				pointsLayout.addView(imageView);
			}
		}

	}
	
	/** 一个加载任务结束, 全部结束后关闭加载提示 **/
	static void finishTask(CinemaDetailActivity activity, String taskName) {
		// Each finished task lowers the counter; the loading prompt is hidden once it reaches zero
		// or below.
		activity.pendingTasks--;
		LogUtil.debug("belsalix_CinemaDetailActivity", taskName + "=====" + activity.pendingTasks);
		if (activity.pendingTasks <= 0) {
			activity.hideLoading();
		}
	}
	
	/**
	 * Static wrapper that forwards the list to the private showPosters.
	 */
	static void showActivePosters(CinemaDetailActivity activity, List<ActiveList> activeLists) {
		activity.showPosters(activeLists);
	}
	
	/** 收藏/取消收藏影院 **/
	private void collectCinema(CinemaInfo cinemaInfo, String flag){
		// Marks the app-wide cinema collect state as changed before the request is sent.
		this.getApp().setCinemaCollectChanged(true);
		// Arguments go in a fixed order: cinema info, flag ("1" to collect, "2" to cancel, as
		// onClick passes them), city id.
		new CinemaCollectTask(this).execute(new Object[]{cinemaInfo, flag, cityId});
	}
	
	/** 轮播图 **/
	private void showPosters(List<ActiveList> activeLists) {

		//活动列表为空
		if(activeLists == null || activeLists.size() <= 0){

			// With no activities, one placeholder entry keeps the pager at one page; activeCount
			// becomes 1, which hides the dots and turns cycling off below.
			activeLists = new ArrayList<ActiveList>();
			ActiveList active = new ActiveList();
			active.setPicUrl("belsalix_CinemaDetailActivity");
			activeLists.add(active);
		}

		activeCount = activeLists.size();

		showPageIndicators(activeCount);

		if (posterPager == null) {
			posterPager = (AutoScrollViewPager)findViewById(R.id.poster_pager);
		}

		//判断是容许循环滚动
		if(activeCount > 1){

			// Auto-scroll and wrap-around run only with two or more posters.
			posterPager.startAutoScroll(autoScrollInterval);
			posterPager.setCycle(true);
			
		}else{

			posterPager.stopAutoScroll();
			posterPager.setCycle(false);
		}

		// The adapter is created once and afterwards handed the new list, so real posters replace
		// the placeholder list in place.
		if (activeAdapter == null) {
			activeAdapter = new CinemaActiveAdapter(this, activeLists, this.getApp());
		}else {
			activeAdapter.setActiveList(activeLists);
		}

		posterPager.setAdapter(activeAdapter);    

		// Starts at 100 × count; for example, 3 posters give item 300, a multiple of the count
		// well away from position 0.
		posterPager.setCurrentItem(100 * activeCount);

		// Same 4000 ms interval as the startAutoScroll call above.
		posterPager.setInterval((long) autoScrollInterval);

		posterPager.initScroller();

		posterPager.initPaging();

		// A new listener is attached on every call; setOnPageChangeListener keeps only the latest
		// one.
		posterPager.setOnPageChangeListener(new BannerPageChangeListener(this));

		posterPager.resumeAutoScroll();
	}
	
	/** 设置特价按钮样式 **/
	private void setPreferentialButtonStyle(boolean isDrawBgResource){
		// The button is looked up lazily; its field is declared further down the class.
		if (this.preferentialButton == null) {
			preferentialButton = (Button)findViewById(R.id.btn_preferential);
		}
		// true gives an orange outline with orange text; false gives a filled orange button with
		// white text.
		if(isDrawBgResource){
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.orange);
			           
			preferentialButton.setBackgroundResource(R.drawable.selector_btn_bor_orange);
			preferentialButton.setTextColor(this.noteTextColor);
		}else{
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.white);
			preferentialButton.setBackgroundResource(R.drawable.selector_btn_orange_ticket);
			preferentialButton.setTextColor(this.noteTextColor);
		}
	}
	
	/** 更新收藏图标 **/
	final void updateCollectIcon(){
		if(cinemaInfo != null) {
			// Flag "1" means collected; any other value, or a null cinemaInfo, shows the
			// not-collected icon.
			if("1".equals(cinemaInfo.getCollectFlag())){
				// With the smart bar the icon lives in the options menu, so invalidating the menu
				// makes onPrepareOptionsMenu redraw it from the current flag.
				if (AppUtils.hasMeizuSmartBar()) {
		            this.invalidateOptionsMenu();
		        } else {
		        	((ImageView)findViewById(R.id.btn_collectioncinema)).setImageResource(R.drawable.iv_hascollectcinema);
		        }
			}else{
				if (AppUtils.hasMeizuSmartBar()) {
		            this.invalidateOptionsMenu();
		        } else {
		        	((ImageView)findViewById(R.id.btn_collectioncinema)).setImageResource(R.drawable.iv_hascollectcinema_nocollect);
		        }
			}
		} else {
			if (AppUtils.hasMeizuSmartBar()) {
		        this.invalidateOptionsMenu();
		    } else {
		    	((ImageView)findViewById(R.id.btn_collectioncinema)).setImageResource(R.drawable.iv_hascollectcinema_nocollect);
		    }
		}
	}
	
	/** 更新购票按钮 **/
	final void updateTicketSections(){
		
		// Starts from the default of only the schedule section visible; this stays when the goods
		// list is null or empty.
		findViewById(R.id.rl_preferential).setVisibility(View.GONE);
    	findViewById(R.id.rl_seatTicket).setVisibility(View.GONE);
    	findViewById(R.id.rl_fortell).setVisibility(View.VISIBLE);
		if(goodsList != null && goodsList.size() > 0){
			boolean isHasHouFuPiao = false;
	    	boolean isHasDianYingPiao = false;
	    	
	    	// Null entries are skipped; goodsType "1" sets isHasHouFuPiao, "2" sets
	    	// isHasDianYingPiao, and other types are ignored.
	    	for (CinemaGoodInfo goodInfo : goodsList) {
				if (goodInfo != null) {
					if ("1".equals(goodInfo.getGoodsType())) {
						isHasHouFuPiao = true;
					}
			    	if ("2".equals(goodInfo.getGoodsType())) {
			    		isHasDianYingPiao = true;
			    	}
					
				}
			}
	    	// Outline style by default; only the type-"1"-only case switches to the filled style.
	    	setPreferentialButtonStyle(true);
    		// Both types: the seat and preferential sections are shown and the schedule is hidden.
    		if(isHasDianYingPiao && isHasHouFuPiao){
    			findViewById(R.id.rl_seatTicket).setVisibility(View.VISIBLE);
    			findViewById(R.id.rl_preferential).setVisibility(View.VISIBLE);
    			findViewById(R.id.rl_fortell).setVisibility(View.GONE);
    			return;
    		}else if(isHasDianYingPiao && !isHasHouFuPiao){
    			// Only type "2": the seat section is shown alone.
    			findViewById(R.id.rl_seatTicket).setVisibility(View.VISIBLE);
    			findViewById(R.id.rl_preferential).setVisibility(View.GONE);
    			findViewById(R.id.rl_fortell).setVisibility(View.GONE);
    			return;
    		}else if(!isHasDianYingPiao && isHasHouFuPiao){
    			// Only type "1": the preferential and schedule sections are shown, with the filled
    			// button style.
    			findViewById(R.id.rl_seatTicket).setVisibility(View.GONE);
    			findViewById(R.id.rl_preferential).setVisibility(View.VISIBLE);
    			findViewById(R.id.rl_fortell).setVisibility(View.VISIBLE);
    			setPreferentialButtonStyle(false);
    			return;
    		}else{
    			// Neither type: both sections are hidden and control falls through to show the
    			// schedule section.
    			findViewById(R.id.rl_seatTicket).setVisibility(View.GONE);
    			findViewById(R.id.rl_preferential).setVisibility(View.GONE);
    		}
		}
    	findViewById(R.id.rl_fortell).setVisibility(View.VISIBLE);
	}
	
	/** 显示影院地址和电话 **/
	static void showAddressAndPhone(CinemaDetailActivity activity) {
		// Static entry point taking the activity explicitly; fills the address and the phone from
		// cinemaDetail, each with its own fallback text.
		TextView addressView = (TextView) activity.findViewById(R.id.cinemadetail_address);
		if (activity.cinemaDetail != null && !StringUtil.isBlank(activity.cinemaDetail.getAddress())) {
			addressView.setText(activity.cinemaDetail.getAddress());
		} else {
			addressView.setText("暂无影院地址");
		}
		TextView phoneView = (TextView) activity.findViewById(R.id.cinemadetail_phone);
		String phoneText;
		// Only the first phone entry is used.
		if (activity.cinemaDetail != null && activity.cinemaDetail.getPhone() != null && activity.cinemaDetail.getPhone().size() > 0
				&& activity.cinemaDetail.getPhone().get(0) != null
				&& !StringUtil.isBlank(activity.cinemaDetail.getPhone().get(0).getNo())) {
			String no = activity.cinemaDetail.getPhone().get(0).getNo();
			if (!StringUtil.isBlank(no)) {
				//全角字符转半角
				char[] chars = no.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					// An ideographic space becomes an ASCII space.
					if (chars[i] == '\u3000') {
						chars[i] = ' ';
					} else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
						// Full-width characters U+FF01..U+FF5E shift down by 65248 (0xFEE0) to
						// ASCII; for example, U+FF11 (full-width 1) becomes U+0031 '1'.
						chars[i] -= 65248;
					}
				}
				phoneText = new String(chars);
			} else {
				phoneText = "";
			}
		} else {
			phoneText = "暂无影院客服电话";
		}
		// The dial action in onClick reads this text back. The click that follows selects the
		// pickup tab, and it takes effect only once cinemaDetail is set, because onClick returns
		// early otherwise.
		phoneView.setText(phoneText);
		//默认显示取票说明
		activity.findViewById(R.id.ll_cinemadetail_note_qupiao).performClick();
	}
	
	
	/**
	 * Returns all five feature tabs to their default background, icon and colour, so the calling
	 * click handler can then highlight just the chosen tab.
	 */
	private void resetNoteStyles() {
		//重置为默认样式
		
		findViewById(R.id.ll_cinemadetail_note_3d).setBackgroundResource(R.drawable.bg_cinemadetail_note_default);
		findViewById(R.id.ll_cinemadetail_note_parking).setBackgroundResource(R.drawable.bg_cinemadetail_note_default);
		findViewById(R.id.ll_cinemadetail_note_qupiao).setBackgroundResource(R.drawable.bg_cinemadetail_note_default);
		findViewById(R.id.ll_cinemadetail_note_youhui).setBackgroundResource(R.drawable.bg_cinemadetail_note_default);
		findViewById(R.id.ll_cinemadetail_note_gongjiao).setBackgroundResource(R.drawable.bg_cinemadetail_note_default);

		
		TextView noteDetail = (TextView) findViewById(R.id.cinemadetail_note_qupiao);
		TextView note3D = (TextView) findViewById(R.id.cinemadetail_note_3d);
		TextView noteParking = (TextView)findViewById(R.id.cinemadetail_note_parking);
		TextView noteBusLine = (TextView)findViewById(R.id.cinemadetail_note_gongjiao);
		TextView noteFavorable = (TextView)findViewById(R.id.cinemadetail_note_youhui);
		

		this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.eighty_black);
		
		noteDetail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_qupiao, 0, 0);
		noteDetail.setTextColor(this.noteTextColor);
		note3D.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_3d, 0, 0);
		note3D.setTextColor(this.noteTextColor);
		noteParking.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_parking, 0, 0);
		noteParking.setTextColor(this.noteTextColor);
		noteBusLine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_gongjiao, 0, 0);
		noteBusLine.setTextColor(this.noteTextColor);
		noteFavorable.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_youhui, 0, 0);
		noteFavorable.setTextColor(this.noteTextColor);
		
	}
	
	/** 特价按钮 **/
	private Button preferentialButton;
	
	@Override
	public void onBackPressed() {
		// Back is routed through the back button's click, so it runs the same onClick path, which
		// calls finish().
		this.findViewById(R.id.cinema_back_btn).performClick();
	}
	
	@Override
	public void onClick(View v) {
		
		// Until detail data arrives, only back, md_mgoto and the phone row get past this check;
		// every other click is dropped.
		if (cinemaDetail == null && v.getId() != R.id.cinema_back_btn && v.getId() != R.id.md_mgoto && v.getId() != R.id.ll_cinemaPhone) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.cinema_back_btn:
			finish();
			break;
		case R.id.btn_collectioncinema:
			if (cinemaInfo != null) {
				// Cancelling sends flag "2" and collecting sends "1"; the local flag and icon are
				// updated here in onClick, not from the task's result.
				if ("1".equals(cinemaInfo.getCollectFlag())) {//取消收藏
					//影院提示取消收藏
					showLoading("取消收藏");
					collectCinema(cinemaInfo, "2");
					cinemaInfo.setCollectFlag("2");
					if (AppUtils.hasMeizuSmartBar()) {
			            this.invalidateOptionsMenu();
			        } else {
			        	((ImageView)findViewById(R.id.btn_collectioncinema)).setImageResource(R.drawable.iv_hascollectcinema_nocollect);
			        }
					
				}else{//收藏影院
					//影院提示收藏影院
					showLoading("收藏影院");
					collectCinema(cinemaInfo, "1");
					cinemaInfo.setCollectFlag("1");
					
					if (AppUtils.hasMeizuSmartBar()) {
			            this.invalidateOptionsMenu();
			        } else {
			        	((ImageView)findViewById(R.id.btn_collectioncinema)).setImageResource(R.drawable.iv_hascollectcinema);
			        }
				}
			} else {
				// A null cinemaInfo means the collect state is unknown, so no request is sent.
				Toast.makeText(appContext, "影院信息错误,请重新加载.", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.rl_cinemaAddress://跳转地图显示位置
			if (cinemaDetail != null) {
				// The GPS text must split into two colon-separated parts; for example,
				// "31.2:121.4" becomes geo:31.2,121.4?q=<cinema name>.
				if (cinemaDetail.getGpsAddress() == null || cinemaDetail.getGpsAddress().equals("")) {
					Toast.makeText(this, "没有位置坐标数据", Toast.LENGTH_SHORT).show();
					return;
				}
				String[] gps = cinemaDetail.getGpsAddress().split(":");
				if (gps.length != 2) {
					Toast.makeText(this, "没有位置坐标数据", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// Throws ClassNotFoundException when the Maps library class is absent; that,
					// or a NumberFormatException from Double.valueOf, ends in the catch toast.
					Class.forName("com.google.android.maps.MapActivity");		
					Uri uri = Uri.parse("geo:" + Double.valueOf(gps[0]) + "," + Double.valueOf(gps[1]) + "?q=" + cinemaDetail.getCinemaName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(this, "google地图不可用", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.ll_cinemaPhone: {//拨打电话
			// Dials whatever text showAddressAndPhone put in the phone view; ACTION_DIAL opens the
			// dialer without placing the call.
			String phone = ((TextView) findViewById(R.id.cinemadetail_phone)).getText().toString();
			if (phone != null && !"".equals(phone)) {
				Uri uri = Uri.parse("tel:" + phone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
			break;
		}
		case R.id.ll_cinemadetail_note_qupiao://取票
			
			// Each tab case resets all tabs first, then highlights its own icon and text and shows
			// the FunInfo text for its fixed name.
			resetNoteStyles();
			
			//点击特效
			v.setBackgroundResource(R.drawable.bg_cinemadetail_note);
			TextView qupiaoCanTell= (TextView) findViewById(R.id.cinemadetail_note_qupiao);
			
			//图标替换
			qupiaoCanTell.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_qupiao_f, 0, 0);
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.orange_f);
			qupiaoCanTell.setTextColor(this.noteTextColor);
			
			((TextView)findViewById(R.id.note)).setText(getFunInfoText("取票"));
			break;
		case R.id.ll_cinemadetail_note_3d:
			
			resetNoteStyles();
			
			TextView note3d = (TextView) findViewById(R.id.cinemadetail_note_3d);
			
			note3d.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_3d_f, 0, 0);
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.orange_f);
			note3d.setTextColor(this.noteTextColor);
			
			((TextView)findViewById(R.id.note)).setText(getFunInfoText("3D"));
			break;
		case R.id.ll_cinemadetail_note_parking:
			
			resetNoteStyles();
			
			//点击特效
			v.setBackgroundResource(R.drawable.bg_cinemadetail_note);
			TextView parkCanTell= (TextView) findViewById(R.id.cinemadetail_note_parking);
			
			//图标替换
			parkCanTell.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_parking_f, 0, 0);
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.orange_f);
			parkCanTell.setTextColor(this.noteTextColor);
			
			((TextView)findViewById(R.id.note)).setText(getFunInfoText("停车"));
			break;
		case R.id.ll_cinemadetail_note_youhui:
			
			resetNoteStyles();
			
			//点击特效
			v.setBackgroundResource(R.drawable.bg_cinemadetail_note);
			TextView youhuiCanTell= (TextView) findViewById(R.id.cinemadetail_note_youhui);
			
			//图标替换
			youhuiCanTell.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_youhui_f, 0, 0);
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.orange_f);
			youhuiCanTell.setTextColor(this.noteTextColor);
			
			((TextView)findViewById(R.id.note)).setText(getFunInfoText("优惠"));
			break;
		case R.id.ll_cinemadetail_note_gongjiao://公交
			
			resetNoteStyles();
			
			//点击特效
			v.setBackgroundResource(R.drawable.bg_cinemadetail_note);
			TextView gongjiaoCanTell= (TextView) findViewById(R.id.cinemadetail_note_gongjiao);
			
			//图标替换
			gongjiaoCanTell.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iv_gongjiao_f, 0, 0);
			this.noteTextColor = this.getBaseContext().getResources().getColorStateList(R.color.orange_f);
			gongjiaoCanTell.setTextColor(this.noteTextColor);
			
			((TextView)findViewById(R.id.note)).setText(getFunInfoText("公交"));
			break;
		// The seat button and the schedule button both open the same schedule activity with no
		// extras.
		case R.id.btn_seatTicket://选座购票
			 Intent intentSelectSeat = new Intent(this, CinemaPaiqiActivity.class);
			 startActivity(intentSelectSeat);
			break;
		case R.id.btn_fortell://查看排期
			 Intent intentFortell = new Intent(this, CinemaPaiqiActivity.class);
			 startActivity(intentFortell);
			break;
		case R.id.btn_preferential: {//后付票
			Intent intent = new Intent(this, SelectPiaoActivity.class);
			intent.putExtra("showType", "showPiao");
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cinemadetail);
		
		// Records an analytics event each time the screen is created.
		MobclickAgent.onEvent(this, "cinemaInfo");
		
		appContext = this.getApplicationContext(); 
		
		cityId = getCommonPreferences().getString("cityId", null);
        
        Intent intent = getIntent();
        cinemaId = intent.getStringExtra("cinemaId");
        
      //创建UserData对象，传递影院id，影院信息模块
  		userData = new UserData("影院信息", cinemaId, System.currentTimeMillis());
        
		// Alpha 100 of 255 leaves the feature panel's background about 39% opaque.
		findViewById(R.id.ll_cinemadetail_funInfo).getBackground().setAlpha(100);
		
		((TextView)findViewById(R.id.cinema_show_text)).setText(getCommonPreferences().getString("cinemaName", ""));
		
		// With the smart bar, back and collect move to the action bar menu, so the in-layout
		// buttons are hidden.
		if (!AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.cinema_back_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_collectioncinema).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.cinema_back_btn).setVisibility(View.GONE);
			findViewById(R.id.btn_collectioncinema).setVisibility(View.GONE);
		}
		getCinemaService();
		
		// Looks the cinema up by id in the app's cached list before any request is made.
		cinemaInfo = CinemaService.findCinemaById(cinemaId, getApp().getCinemaList());
		//获取影院收藏信息
		if (cinemaInfo == null) {
			//影院信息为null
			new CinemaListTask(this).execute();
			// Drawn at once with a null cinemaInfo: the not-collected icon and the default
			// schedule-only section.
			updateCollectIcon();
			updateTicketSections();
		} else {
			//更新收藏图标
			updateCollectIcon();
			//获取影院商品信息
			goodsList = cinemaInfo.getGoodsInfo();
			// Ticket sections are drawn from what is known now; with null goods they show the
			// default until the goods task returns.
			if (goodsList == null) {
				updateTicketSections();
				//商品信息为null
				new CinemaGoodsTask(this).execute();
			} else {
				updateTicketSections();
			}
		}
		
		FrameLayout viewLayout = (FrameLayout)findViewById(R.id.ll_active_pic); 
		
		LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) viewLayout.getLayoutParams(); 
		
		// The banner height is half the screen width, a 2:1 box; for example, 1080 px wide gives
		// 540 px.
		viewParams.height = this.screenWidth / 2;
		
		viewLayout.setLayoutParams(viewParams);
		
		//加载活动图片
		showPosters(null);
		
		// The reload view has its own listener rather than going through onClick.
		findViewById(R.id.ll_reload).setOnClickListener(new CinemaDetailRetryListener(this));
		findViewById(R.id.cinema_back_btn).setOnClickListener(this);
		findViewById(R.id.btn_collectioncinema).setOnClickListener(this);
		findViewById(R.id.rl_cinemaAddress).setOnClickListener(this);
		findViewById(R.id.ll_cinemaPhone).setOnClickListener(this);
		findViewById(R.id.ll_cinemadetail_note_3d).setOnClickListener(this);
		findViewById(R.id.ll_cinemadetail_note_parking).setOnClickListener(this);
		findViewById(R.id.ll_cinemadetail_note_qupiao).setOnClickListener(this);
		findViewById(R.id.ll_cinemadetail_note_youhui).setOnClickListener(this);
		findViewById(R.id.ll_cinemadetail_note_gongjiao).setOnClickListener(this);
		findViewById(R.id.btn_seatTicket).setOnClickListener(this);
		findViewById(R.id.btn_preferential).setOnClickListener(this);
		findViewById(R.id.btn_fortell).setOnClickListener(this);
		
		// The loading prompt covers the two requests started next; finishTask hides it when the
		// pending count drops to zero or below.
		showLoading(null);
		
		//获取影院信息
		new CinemaDetailTask(this).execute();
		//获取影院活动信息
		new ActiveInfoTask(this).execute();
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        // This menu item shares the id of the hidden collect button, so selecting it replays that
        // button's click through onClick.
        case R.id.btn_collectioncinema:
        	findViewById(R.id.btn_collectioncinema).performClick();
            break;
        }
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time, so its icon matches the current collect
        // flag; without the smart bar it stays empty.
        menu.clear();
        if (AppUtils.hasMeizuSmartBar()) {
            MenuItem item = menu.add(Menu.NONE, R.id.btn_collectioncinema, Menu.NONE, null);
            if (cinemaInfo != null && "1".equals(cinemaInfo.getCollectFlag())) {
            	item.setIcon(R.drawable.iv_hascollectcinema);
            } else {
            	item.setIcon(R.drawable.iv_hascollectcinema_nocollect);
            }
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
	            ActionBarUtil.initActionBar(actionBar);
				ActionBarUtil.initSmartBar(actionBar);
			}
        }
        return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public void onResume() {
		// Each resume also saves the UserData built in onCreate.
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
		//调用父类方法保存用户数据
		this.saveUserData(this.userData);
	}
}
