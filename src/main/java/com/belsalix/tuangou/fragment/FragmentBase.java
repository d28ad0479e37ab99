/*
 * Base fragment for pages hosted in MainActivity. It caches the context, the application object
 * and the private "Common" preferences, and rebuilds any of them lazily after onDestroy clears
 * them. The attached flag gates refreshMenuTip in onResume, and pauseFragment and resumeFragment
 * let the host flip that flag while calling onPause and onResume itself. FastBuyPage and FoundPage
 * override refreshMenuTip as their resume step and call super first, so the menu badge follows the
 * static hasNewTip flag. It also offers a loading overlay, a view lookup on rootView and page-view
 * recording.
 */
package com.belsalix.tuangou.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.belsalix.tuangou.MainActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.UserDataManager;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.view.dialog.CustomProgressDialog;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment 基类
 *
 */
public class FragmentBase extends Fragment {

	/**
	 * Shared by all pages; refreshMenuTip reads it on each attached resume to show or hide the
	 * badge.
	 */
	public static boolean hasNewTip = false;//是否有新消息提示
	
	protected Context context;
	private BelsalixApplication theApp;
	private SharedPreferences prefs;
	protected MainActivity mainActivity;

	protected View rootView;

	private View loadingView;
	AlphaAnimation fadeIn;

	private CustomProgressDialog loadingDialog;

	/**
	 * FoundPage uses this to set up its badges only once.
	 */
	public boolean dataLoaded = false;
	
	/**
	 * True after onAttach or resumeFragment and false after onDetach or pauseFragment; onResume
	 * skips refreshMenuTip while it is false.
	 */
	public boolean attached;

	@Override
	public void onAttach(Activity activity) {
		attached = true;
		mainActivity = (MainActivity) activity;
		context = activity;
		super.onAttach(activity);
	}

	public String pageTitle = ""; 
	public UserData pageData; 
 
	
	public static int screenWidth = 0;// 屏幕宽度
	public static int screenHeight = 0;// 屏幕高度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass that calls setRetainInstance after super overrides this default, as
		// FastBuyPage does with false.
		setHasOptionsMenu(true);
		setRetainInstance(true);
		context = getMainActivity();

		theApp = (BelsalixApplication) getMainActivity().getApplication();
		prefs = context.getSharedPreferences("Common",
				android.content.Context.MODE_PRIVATE); 
		 
		loadScreenSize();
		
		// 200 ms fade-in that showLoading plays each time the overlay is shown.
		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(200);
	} 

	public final void pauseFragment(){
		attached = false;
		// Calls onPause directly, so subclass pause work runs without a real lifecycle change.
		onPause();
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	
	public final void resumeFragment(){
		attached = true;
		onResume();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// refreshMenuTip runs only while attached; the cached references are refilled first
		// because onDestroy sets them to null.
		if(attached){
			if(context == null){
				context = getMainActivity();
			}
			if(theApp == null){
				theApp = (BelsalixApplication) getMainActivity().getApplication();
			}   
			if(prefs == null){
				prefs = context.getSharedPreferences("Common",
						android.content.Context.MODE_PRIVATE); 
			} 
			refreshMenuTip(); 
		}
	}

	@Override
	public void onDetach() { 
		attached = false;
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// getApp, getPrefs and onResume rebuild these when they are next needed.
		theApp = null;
		context = null;
		prefs = null;
		super.onDestroy();
	}




	public final View findView(int id) {
		// Returns null until rootView is set in a subclass's onCreateView.
		if (rootView == null) {
			return null;
		}
		return (View) rootView.findViewById(id);
	}
 
	public void refreshMenuTip(){
		if(hasNewTip){
			showMenuTip();
		}else{
			hideMenuTip();
		}
	}
	
	

	/**
	 * 显示滑动菜单提示
	 */
	public final void showMenuTip() {
		if (findView(R.id.menu_message_tip) != null) {
			// With the smart bar, the badge is the menu icon, so the menu is invalidated and
			// rebuilt by onPrepareOptionsMenu; otherwise the badge view itself is shown.
			if (AppUtils.hasMeizuSmartBar()) {
				getMainActivity().invalidateOptionsMenu();
			} else {
				if (findView(R.id.menu_message_tip).getVisibility() == View.GONE
						&& hasNewTip) { 
					findView(R.id.menu_message_tip).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 取消滑动菜单提示
	 */
	public final void hideMenuTip() {
		if (findView(R.id.menu_message_tip) != null) {
			if (AppUtils.hasMeizuSmartBar()) {
				getMainActivity().invalidateOptionsMenu();
			} else {
				if (findView(R.id.menu_message_tip).getVisibility() == View.VISIBLE) { 
					findView(R.id.menu_message_tip).setVisibility(View.GONE);
				}
			}
		}

	}
	
	public final void showLoading(String tip) { 
		// The overlay is looked up until it is found, then cached. An alpha of 100 out of 255
		// leaves the background partly see-through.
		if (loadingView == null) {
			loadingView = findView(R.id.ll_loading);
			if(loadingView!=null){
				loadingView.getBackground().setAlpha(100);
			}
		}
		if (loadingView != null) {
			if (tip == null || "".equals(tip)) {
				tip = "数据加载中";
			}
			TextView tipTextView = ((TextView) loadingView
					.findViewById(R.id.tipTextView));
			if (tipTextView != null) {
				tipTextView.setText(tip);
			}

			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(fadeIn);
		}
	}
	
	public final void hideLoading() {
		if (loadingView != null) {
			// findViewById also matches the view itself, so this hides the cached overlay; it does
			// nothing if showLoading never found the overlay.
			loadingView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
		}
	} 

	public static void recordPageView(UserData pageData) {
			if (pageData != null) {
				// The time is stamped afresh on every save, so the same UserData can be recorded
				// again.
				pageData.setProcessTime(System.currentTimeMillis());
				UserDataManager.getInstance().saveUser(pageData);
			} 
	} 

	protected final SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = getMainActivity().getSharedPreferences("Common",
					android.content.Context.MODE_PRIVATE);
		}
		return prefs;
	}

	protected final BelsalixApplication getApp() {
		if (theApp == null) {
			theApp = (BelsalixApplication) getMainActivity().getApplication();
		}
		return theApp;
	}
	
	public final void loadScreenSize() {
		// Written to static fields, so all pages share the latest size.
		WindowManager wm = (WindowManager) getMainActivity().getSystemService(Context.WINDOW_SERVICE);
	
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	public final MainActivity getMainActivity() {
		if (mainActivity == null) {
			mainActivity = (MainActivity) getActivity();
		}
		return mainActivity;
	}
	
	public final SlidingMenu getSlidingMenu() {
		
		
		return getMainActivity().getSlidingMenu();
	}

}
