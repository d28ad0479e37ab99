/*
 * Launch screen: initData stores a display flag for 320x480 screens and starts the
 * application-wide LocationClient. It shows "V." plus the version code under a 2-second fade-in
 * and deletes any leftover update file. When "shouldUpdate" is on (the default), it requests
 * "/version/tuanAppAndroid" and SplashUpdateCallback handles the reply; otherwise SplashDelayTask
 * is posted after 2000 ms. enterNextPage is the exit path: on first launch it asks the launcher
 * for a home-screen shortcut and opens GuidActivity, otherwise it opens MainActivity, and in both
 * cases the splash finishes. SplashHandler gets message 11 if the request cannot be started.
 */
package com.belsalix.tuangou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.parser.UpdateInfoParser;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.UpdateInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;

/**
 * 程序启动界面
 */
public class SplashActivity extends BaseActivity {
	/** 版本号 **/
	private TextView versionView;

	private RelativeLayout splashLayout;
	PreferenceHelper userPrefs;
	/** 是不是第一次进入 **/
	boolean isFirstEnter;

	int versionCode;

	/** 更新信息 **/
	UpdateInfo updateInfo;

	/** 进度条 **/
	ProgressBar loadingBar;
	ProgressDialog splashProgressDialog;

	Handler handler = new SplashHandler(this);

	/** 定时器 **/
	Timer splashTimer;

	private String updateFilePath;

	File updateFile;

	private LocationClient locationClient;

	/**
	 * 第一次进入时创建桌面快捷方式并进入功能引导，否则进入主界面
	 */
	void enterNextPage() {
		// Hides the loading bar before leaving, whichever branch runs.
		loadingBar.setVisibility(View.GONE);
		// Defaults to true, so a fresh install takes the first-launch branch.
		isFirstEnter = userPrefs.getBoolean("firstEnterApp", true);
		if (isFirstEnter) {
			// Launcher broadcast for a shortcut whose launch intent points back to this splash;
			// "duplicate" false asks the launcher not to add a second copy.
			Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this,
					R.drawable.icon);
			Intent launchIntent = new Intent(this, SplashActivity.class);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "电影团购");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
			shortcutIntent.putExtra("duplicate", false);
			sendBroadcast(shortcutIntent);
			startActivity(new Intent(this, GuidActivity.class));
			// Cleared only after the guide is started, so all later launches go straight to
			// MainActivity.
			userPrefs.putBoolean("firstEnterApp", false);
			finish();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	protected final void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.splash_loading_progress);
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_splash);
		showTabBar = false;
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return
	 */
	private int getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	protected final void initData() {
		MobclickAgent.onError(this);
		userPrefs = new PreferenceHelper(this);
		// 获取显示宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayW = dm.widthPixels;

		DisplayMetrics dm2 = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm2);
		int displayH = dm2.heightPixels;
		// Written only for exactly 320 by 480; other sizes leave any earlier "display" value
		// untouched.
		if (320 == displayW && 480 == displayH) {
			userPrefs.putString("display", "320*480");
		}

		// 获取到locationClient
		locationClient = ((TuanGou) this.getApplication()).locationClient;
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		splashProgressDialog = new ProgressDialog(this);
		versionView = (TextView) findViewById(R.id.splash_version_view);
		splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);
		versionCode = getVersionCode();
		// E.g. version code 12 shows "V.12"; a failed lookup shows "V.0".
		String version = "V." + versionCode;
		versionView.setText(version);
		// Fades the whole layout from transparent to opaque over 2000 ms, the same length as the
		// delay used when no update check runs.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
		alphaAnimation.setDuration(2000);
		splashLayout.setAnimation(alphaAnimation);

		boolean shouldUpdate = userPrefs.getBoolean("shouldUpdate", true);
		updateFilePath = userPrefs.getString("updateFilePath", "");
		updateFile = new File(updateFilePath);
		// Removes an update file left from an earlier download, so each check starts without one.
		if(updateFile.exists()){
			updateFile.delete();
		}

		if (shouldUpdate) {

			try {
				RequestVo vo = new RequestVo();
				vo.context = this;
				vo.requestUrl = "/version/tuanAppAndroid";
				vo.jsonParser = new UpdateInfoParser();
				// The flag is cleared before request so this check runs without the base class
				// loading indicator.
				showLoading = false;
				request(vo, new SplashUpdateCallback(this));

			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				// Message 11 tells SplashHandler that the version request could not be started.
				msg.what = 11;
				handler.sendMessage(msg);
			}

		} else {
			// 2s后跳转
			handler.postDelayed(new SplashDelayTask(this), 2000);
		}

	}

	@Override
	protected final void bindEvents() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
}
