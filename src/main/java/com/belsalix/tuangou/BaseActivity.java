/*
 * Base activity for the app's screens. onCreate hides the title bar unless a Meizu smart bar is
 * present, caches the application and the "Common" preferences, stores the display size in static
 * fields, and builds a fade-in animation. showLoading and hideLoading toggle an ll_loading view
 * from the subclass layout, which is looked up on first use. The getters re-fetch app and
 * preferences after onDestroy clears them.
 */
package com.belsalix.tuangou;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.UserDataManager;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.view.dialog.CustomProgressDialog;

/**
 * 父activity
 * 
 */
public class BaseActivity extends Activity {
	/**
	 * Shared by all activities and overwritten in each onCreate with the current default display
	 * size in pixels, so it follows the orientation at that moment.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public String pageName;
	/**
	 * True from onResume until onPause.
	 */
	public boolean resumed;
	public UserData userData;
	private SharedPreferences preferences;// 偏好设置数据
	private BelsalixApplication app;
	private View loadingView;
	private CustomProgressDialog loadingDialog;
	/**
	 * Fades from alpha 0 to 1 over 200 ms; played each time showLoading shows the view.
	 */
	AlphaAnimation fadeInAnimation;

	public static void saveUserData(UserData userData) {
		if (userData != null) {
			// Stamps the current time in ms before saving; a null user is ignored.
			userData.setProcessTime(System.currentTimeMillis());
			UserDataManager.getInstance().saveUser(userData);
		}
	}

	public final void enableLoadingClick() {
		if (loadingView != null) {
			loadingView.setClickable(true);
		}
	}

	public final BelsalixApplication getApp() {
		// Re-fetched on demand because onDestroy sets app to null.
		if (this.app == null) {
			this.app = (BelsalixApplication) getApplication();
		}
		return this.app;
	}

	public final SharedPreferences getCommonPreferences() {
		if (this.preferences == null) {
			this.preferences = getSharedPreferences("Common", MODE_PRIVATE);
		}
		return this.preferences;
	}

	public final void hideLoading() {
		if (this.loadingView != null) {
			loadingView.setClickable(false);
			// loadingView was itself found by ll_loading, and View.findViewById returns the view
			// itself when the ids match, so this hides the same view.
			View llLoading = loadingView.findViewById(R.id.ll_loading);
			llLoading.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!AppUtils.hasMeizuSmartBar()) {
			// Must run before any setContentView, which is why it sits at the start of onCreate.
			// With a smart bar, the title is kept for the action bar built in onCreateOptionsMenu.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		this.preferences = getSharedPreferences("Common", Activity.MODE_PRIVATE);
		this.app = (BelsalixApplication) getApplication();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		fadeInAnimation.setDuration(200L);
	}

	/**
	 * 处理创建操作栏菜单的方法.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 若为魅族手机，创建自己的操作栏
		if (AppUtils.hasMeizuSmartBar()) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				ActionBarUtil.initActionBar(actionBar);
				ActionBarUtil.initSmartBar(actionBar);
			}
			// Returning true shows the menu with the configured action bar.
			return true;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	protected void onDestroy() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
		// Cleared here; the getters and onResume restore them if needed.
		this.app = null;
		this.preferences = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		this.resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		this.resumed = true;

		if (this.app == null) {
			this.app = (BelsalixApplication) getApplication();
		}
		if (this.preferences == null) {
			this.preferences = getSharedPreferences("Common", MODE_PRIVATE);
		}
		super.onResume();
	}

	public final void showLoading(String loadingMessage) {
		if (this.loadingView == null) {
			// Looked up lazily because the subclass sets its layout after this class's onCreate.
			// If the layout lacks the id, the view stays null and showLoading does nothing. The
			// background is set to alpha 100 of 255 once, on first lookup.
			this.loadingView = findViewById(R.id.ll_loading);
			if (this.loadingView != null) {
				loadingView.getBackground().setAlpha(100);
			}
		}
		if (this.loadingView != null) {
			// A null message becomes "" so setText never receives null.
			if ((loadingMessage == null) || ("".equals(loadingMessage)))
				loadingMessage = "";
			TextView textView = (TextView) this.loadingView.findViewById(R.id.tipTextView);
			if (textView != null) {
				textView.setText(loadingMessage);
			}
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(fadeInAnimation);
		}
	}
}
