/*
 * Shows a discovery screen with two entry rows, hot deals and presale, plus scan and menu buttons.
 * refreshMenuTip runs on each attached resume: it starts HotActivityLoadTask and, once per
 * instance, badges each row that has an unread message, storing that message's ID in the row's
 * tag. Tapping a row records a page view, sets the type to pass on, clears the badge through
 * markTipRead and opens the row's URL; a URL returned by a scan opens with type "3". openUrl opens
 * the web page directly when no user or session key is stored; otherwise it shows a loading
 * overlay and runs FoundPageUrlTask.
 */
package com.belsalix.tuangou.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.ScanActivity;
import com.belsalix.tuangou.WebActivity;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FoundPage extends FragmentBase implements View.OnClickListener {
	public static String LOG_TAG = "belsalix_FoundPage";
	private String userId;
	private String cityId;
	private String sessionKey;
	String url;
	String hotUrl;
	String presoldUrl;
	/**
	 * Read by openWebPage, so it must be set before openUrl: "1" for hot deals, "2" for presale,
	 * "3" for a scan.
	 */
	String type;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same as the base default; keeping the instance also keeps dataLoaded, so badges are set
		// up only once.
		setRetainInstance(true);
		pageData = new UserData("发现", "", System.currentTimeMillis());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.layout_found, null);
		MobclickAgent.onEvent(context, "discovery");

		if (!AppUtils.hasMeizuSmartBar()) {
			findView(R.id.sliding_btn).setVisibility(View.VISIBLE);
				findView(R.id.scan_btn).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.sliding_btn).setVisibility(View.GONE);
			findView(R.id.scan_btn).setVisibility(View.GONE); 
		}
		findView(R.id.scan_btn).setOnClickListener(this);
		findView(R.id.sliding_btn).setOnClickListener(this);

		findView(R.id.rl_hot).setOnClickListener(this);
		findView(R.id.rl_presold).setOnClickListener(this);

		TextView showText = (TextView) findView(R.id.show_text);
		showText.setText("发现");

		// userId and sessionKey are read again in openUrl, so a login made later is still seen.
		cityId = getPrefs().getString("cityId", "");  
		userId = getPrefs().getString("userId", "");
		sessionKey = getPrefs().getString("sessionKey", "");
		return rootView;

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		if (AppUtils.hasMeizuSmartBar()) {
			MenuItem menuItem = menu.add(0, R.id.sliding_btn, 0, null);
			if (hasNewTip) {
				menuItem.setIcon(R.drawable.bg_top_sliding_tip);
			} else {
				menuItem.setIcon(R.drawable.bg_top_sliding);
			}
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			menuItem = menu.add(0, R.id.scan_btn, 0, null);
			menuItem.setIcon(R.drawable.bg_top_scan);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			// action bar设置
			ActionBar actionBar = getMainActivity().getActionBar();
			if (actionBar != null) {
				 ActionBarUtil.initActionBar(actionBar);
				 ActionBarUtil.initSmartBar(actionBar);
			}
		} else {
			super.onPrepareOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.sliding_btn: {
			findView(R.id.sliding_btn).performClick();
			break;
		}
		// Both items reuse onClick through performClick on the hidden buttons.
		case R.id.scan_btn: { 
			findView(R.id.scan_btn).performClick();
			break;
		}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_hot: {
			// A new page record names the opened section before it is saved.
			pageData = new UserData("限时特惠", "", System.currentTimeMillis());
			recordPageView(pageData);
			type = "1";
			// markTipRead runs before openUrl, so the badge and message state are updated before
			// the web page starts.
			markTipRead(v, "11");
			openUrl(hotUrl);
			break;
		}
		case R.id.rl_presold: {
			pageData = new UserData("电影预售", "", System.currentTimeMillis());
			recordPageView(pageData);
			type = "2";
			markTipRead(v, "12");
			openUrl(presoldUrl);
			break;
		}
		case R.id.scan_btn: {
			Intent intent = new Intent(getMainActivity(), ScanActivity.class);
			intent.putExtra("from", LOG_TAG);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.sliding_btn: {
			getSlidingMenu().f();
			break;
		} 
		}
	}

	/**
	 * 标记已读提示
	 * 
	 * @param v
	 * @param id
	 */
	private void markTipRead(View v, String id) {
		// The tag carries the message ID that showTip put there; with no tag there is no unread
		// message, and nothing is marked or uploaded.
		if (v != null && v.getTag() != null) {
			String messageId = "" + v.getTag();
			if (messageId == null || "".equals(messageId)) {
				return;
			} 
			
			// Clearing the tag makes a second tap on the same row return early at the tag check.
			if("11".equals(id)){
				findView(R.id.hot_tip).setVisibility(View.GONE);
				v.setTag(null);
			}else if("12".equals(id)){
				findView(R.id.presold_tip).setVisibility(View.GONE);
				v.setTag(null);
			} 
			
			// With no message list, the main activity's showTip is called at once for this
			// position.
			if(getApp().getMessages()==null||getApp().getMessages().size()<=0){
				getMainActivity().showTip(id);
			}else{
				boolean noMessage = true;
				// The tapped message is marked "1" before the check in the same pass, so it no
				// longer counts as unread. Example: with unread A at "11" and B at "12", tapping
				// hot with A makes A "1"; B is still "0", so noMessage becomes false and showTip
				// is not called.
				for(Message message:getApp().getMessages()){
					if(messageId.equals(message.getNewMessageID())){ 
						message.setHasUsed("1");
					} 
					
					if("11".equals(message.getPositionID())||"12".equals(message.getPositionID())){
						if("0".equals(message.getHasUsed())){ 
							noMessage = false;
						} 
					}  
				}
				if(noMessage){
					getMainActivity().showTip(id);
				} 
			} 
			
			 
			// The upload gets the message ID and runs on its own thread, off the UI thread.
			MessageUploadRunnable updateRunnable = new MessageUploadRunnable(this);
			updateRunnable.messageId = messageId;
			new Thread(updateRunnable).start();
		}
	}

	@Override
	public void refreshMenuTip() {
		super.refreshMenuTip(); 
		new HotActivityLoadTask(this).execute();  
		List<Message> messages = getApp().getMessages();
		// size() is never negative, so only a non-null list is needed; dataLoaded limits badge
		// setup to the first resume that finds one.
		if(messages!=null&&messages.size()>=0&&!dataLoaded){
			dataLoaded = true;
			for(Message message:messages){
				showTip(message);
			}
		}
		recordPageView(pageData);

	}
	
	public final void showTip(Message message){
		if(message!=null){
			// Only unread messages ("0") at positions "11" and "12" get a badge; all others are
			// ignored.
			if("11".equals(message.getPositionID())){
				if("0".equals(message.getHasUsed())){
					findView(R.id.hot_tip).setVisibility(View.VISIBLE);
					findView(R.id.rl_hot).setTag(message.getNewMessageID());
				}
			}else if("12".equals(message.getPositionID())){
				if("0".equals(message.getHasUsed())){
					findView(R.id.presold_tip).setVisibility(View.VISIBLE);
					findView(R.id.rl_presold).setTag(message.getNewMessageID());
				} 
			} 
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs result code 1 and a non-empty url extra; the request code is not checked.
		if (resultCode == 1 && data != null) {
			String scanUrl = data.getStringExtra("url");
			if (scanUrl != null && !"".equals(scanUrl)) {
				url = scanUrl;
				type = "3";
				openUrl(url);
			}
		}
	}
	
	private void openUrl(String url){ 
		userId = getPrefs().getString("userId", "");
		sessionKey = getPrefs().getString("sessionKey", "");  
		// Without a stored user or session key, the page opens at once with a null timestamp.
		if(userId==null||"".equals(userId)||sessionKey==null||"".equals(sessionKey)){ 
			openWebPage(url,null);
		}else{ 
			showLoading("活动数据加载...");
			FoundPageUrlTask urlTask = new FoundPageUrlTask(this);
			urlTask.execute();
		}
	}
	
	final void openWebPage(String url,String timestamp){
		// The extras come from the arguments and the current type field, so type must be set
		// first.
		Intent intent = new Intent(context, WebActivity.class);
		LogUtil.info(LOG_TAG, "url:" + url);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("from", LOG_TAG);
		intent.putExtra("timestamp", timestamp);
		context.startActivity(intent);
	} 
}
