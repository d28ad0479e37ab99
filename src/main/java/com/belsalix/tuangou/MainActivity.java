/*
 * Runs the app's main screen: a sliding side menu of tabs beside a movie page, and the back key,
 * loading overlay and push-message routing that go with it. onCreate builds the layout and
 * fragments, starts location updates when the stored preferences ask for them, fills in a default
 * city and launches the background loading tasks. onResume reads a pushed MsgJson from the launch
 * intent or the application, saves its cinema and film ids, then either switches the menu tab or
 * opens another screen. The back key is handled in stages, from closing the keyboard to a
 * confirmed exit. The static instance and screen sizes let other screens reach this activity while
 * it exists.
 */
package com.belsalix.tuangou;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.app.MapGeneralListener;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.fragment.MenuPage;
import com.belsalix.tuangou.fragment.MoviePage;
import com.belsalix.tuangou.server.DownloadService;
import com.belsalix.tuangou.server.NetworkErrorDialog;
import com.belsalix.tuangou.server.PostTrackService;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PreferenceHelper;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.fb.FeedbackAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 项目主页
 * 
 */
public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	final int getVersionCode() {
		// Stays 0 if the package lookup throws, so callers must treat 0 as an unknown version.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Other screens read these public fields directly, for example to hide the menu or reach the
	 * movie page.
	 */
	public SlidingMenu slidingMenu;

	public View contentView;
	public View menuView;
	MenuPage menuPage;
	public MoviePage moviePage;
	protected Context appContext;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no main screen exists.
	 */
	public static MainActivity instance;

	public static int screenHeight;
	public static int screenWidth;

	public static int statusBarHeight;

	SharedPreferences preferences;

	BelsalixApplication application;

	/**
	 * 获取状态栏的高度
	 * 
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is the space the status bar takes. It is stored
		// statically so layout code elsewhere can offset by it once this window has had focus.
		statusBarHeight = frame.top;
	}

	@Override
	public void onClick(View view) {

	}

	CompletionCallback pageListener;

	public final void setPageListener(CompletionCallback listener) {
		this.pageListener = listener;
	}

	private LocationListener locationListener = null;

	private ActivityResultListener activityResultListener;

	StringResultCallback backListener;

	public final void setBackListener(StringResultCallback listener) {
		this.backListener = listener;
	}

	public final void setActivityResultListener(ActivityResultListener listener) {
		this.activityResultListener = listener;
	}

	public final void close() {
		this.finish();
	}

	public final void showTip(String tip) {
		// Does nothing before onCreate has created the menu page, and ignores null or empty tips.
		if (menuPage != null) {
			if (tip != null && !"".equals(tip)) {
				menuPage.clearMessageTip(tip);
			}
		}
	}

	public final void showUnusedMessages(List<Message> messages) {
		if (menuPage != null) {
			for (Message message : messages) {
				// Only messages marked "0" are passed on; any other value counts as already used.
				if (message != null && "0".equals(message.getHasUsed())) {
					menuPage.handleMessage(message);
				}
			}
		}
	}

	private View loadingView;

	public final void hideLoading() {
		// Stays a no-op until showLoading has found and cached the overlay view.
		if (loadingView != null) {
			loadingView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
		}
	}

	public final void showLoading(String tip) {
		// The overlay is looked up once and cached. Its background alpha is set to 100 out of 255
		// only on that first lookup, so it stays translucent.
		if (loadingView == null) {
			loadingView = findViewById(R.id.ll_loading);
			if (loadingView != null) {
				loadingView.getBackground().setAlpha(100);
			}
		}

		if (loadingView != null) {
			// An empty or null tip falls back to the default loading text.
			if (tip == null || "".equals(tip)) {
				tip = "数据加载中";
			}
			TextView tipTextView = (TextView) loadingView.findViewById(R.id.tipTextView);
			if (tipTextView != null) {
				tipTextView.setText(tip);
			}
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public final void stopLocation() {
		BelsalixApplication app = (BelsalixApplication) getApplication();
		if (app.mapManager != null) {
			// Updates are removed and the manager stopped only when onCreate registered a
			// listener, so calling this without location updates running changes nothing.
			if (locationListener != null) {
				app.mapManager.getLocationManager().removeUpdates(locationListener);
				app.mapManager.stop();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView below, or the platform
		// rejects it.
		if (!AppUtils.hasMeizuSmartBar()) {
			LogUtil.info("belsalix_MainActivity", "onCreate false");
			// 非魅族手机 要隐藏title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		} else {
			LogUtil.info("belsalix_MainActivity", "onCreate");
			Window window = this.getWindow();
			window.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		}

		setContentView(R.layout.frame_content);

		instance = this;
		preferences = getSharedPreferences("Common", MODE_PRIVATE);
		application = (BelsalixApplication) getApplication();
		appContext = getApplicationContext();

		// Location updates start only when the stored preferences call for them. The map manager
		// is shared through the application and created at most once, so a later MainActivity
		// reuses it.
		if ((preferences != null) && AppUtils.needsLocationUpdate(preferences)) {
			BelsalixApplication app = (BelsalixApplication) getApplication();
			if (app.mapManager == null) {
				app.mapManager = new BMapManager(appContext);
				app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
			}
			locationListener = new LocationUpdateListener(this);
			app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
			app.mapManager.start();
		}

		menuView = this.findViewById(R.id.menu);
		contentView = this.findViewById(R.id.content);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Width and height are stored statically before the sliding menu setup, which sizes itself
		// from screenWidth.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		String cityName = preferences.getString("cityName", null);
		String cityId = preferences.getString("cityId", null);

		// If either the city name or the id is missing or empty, both are overwritten with the
		// default pair, so the two never get out of step.
		if (cityName == null || "".equals(cityName) || cityId == null || "".equals(cityId)) {
			preferences.edit().putString("cityName", "深圳").commit();
			preferences.edit().putString("cityId", "10").commit();
		}

		new BackgroundPicLoadTask(this).execute();

		// 设置滑动菜单的视图,与内容部分进行绑定
		setBehindContentView(this.getLayoutInflater().inflate(R.layout.frame_menu, null));

		// The menu and the movie page fill the two containers of the frame layout. The fields are
		// assigned at once, even though the commit is applied later.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		menuPage = new MenuPage();
		moviePage = new MoviePage();
		fragmentTransaction.replace(R.id.menu, menuPage);
		fragmentTransaction.replace(R.id.content, moviePage);
		fragmentTransaction.commit();

		slidingMenu = this.getSlidingMenu();
		slidingMenu.e(50);
		slidingMenu.a(0.0f);
		slidingMenu.d(R.drawable.shadow);
		slidingMenu.a(150);
		slidingMenu.b(screenWidth - 200);

		slidingMenu.b(0.35f);
		slidingMenu.c(1);

		slidingMenu.a((float) 0);

		// 滑动菜单回调
		slidingMenu.a(new MenuShowAnimationListener(this));
		slidingMenu.a(new MenuOpenListener(this));

		new NetworkErrorDialog(this).checkNetwork();

		if (application.shouldCheckUpdate()) {
			new AppUpdateCheckTask(this).execute();
		}

		// Runs after the update check has been decided and before the cinema loading tasks start.
		application.onMainActivityCreated();

		new UserCinemaLoadTask(this).execute();
		new CinemaListLoadTask(this).execute();

		// The rating prompt appears only when the stored counter is exactly 3, so it is not shown
		// again for any other value.
		if (preferences.getInt("first_Score", 0) == 3) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleText("给个好评吧");
			builder.setMessageText("各位客官，小麦服务得好的话，给个好评吧!");
			builder.setYesButton("赏你好评", new RateClickListener(this));
			builder.setNoButton("残忍拒绝", new DialogDismissListener(this));
			// Showing a dialog on a finishing activity would fail, so the prompt is skipped then.
			if (!this.isFinishing()) {
				builder.create().show();
			}
		}

		/*
		 * 若自定义的服务PostTrackService未运行则启动它
		 */
		if (!AppUtils.isServiceRunning(appContext, "com.belsalix.tuangou.server.PostTrackService")) {
			// The service is started only when no instance is running, which keeps repeated
			// onCreate calls from starting it twice.
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, PostTrackService.class);
			this.startService(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops other screens from reaching a destroyed activity.
		instance = null;

		Intent intent = new Intent();
		intent.setClass(this, PostTrackService.class);
		this.stopService(intent);
		Log.i("post-service", "stopPostTrackService");

		// The download service is stopped only if it is running. The tracking service above is
		// stopped unconditionally.
		if (AppUtils.isServiceRunning(appContext, "com.belsalix.tuangou.server.DownloadService")) {
			Intent intent2 = new Intent();
			intent2.setClass(this, DownloadService.class);
			this.stopService(intent2);
			Log.i("post-service", "stopDownloadService");
		}
	}

	// 上次按返回键的时间
	private long lastBackPressTime = 0;

	@Override
	protected void onResume() {

		// Coming back here closes any open seat selection screen, so it is not left on the back
		// stack.
		if (SelectSeatActivity.instance != null) {
			SelectSeatActivity.instance.finish();
		}
		PreferenceHelper preferenceHelper = new PreferenceHelper(this);

		boolean isFromPayActivity = preferenceHelper.getBoolean("enterPayActivity", false);

		// After a visit to the payment screen the menu jumps to tab 5.
		if (isFromPayActivity) {
			if (menuPage != null) {
				LogUtil.info("belsalix_MainActivity", "delMsg:" + isFromPayActivity);
				menuPage.selectTab(5);
			}
		}

		// 读取启动时传入的消息
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("msgJson");
		Serializable serializable2 = intent
				.getSerializableExtra("huoDongMsgJson");
		boolean hasMsgJsonValue = serializable != null;
		boolean hasHuoDongMsgJsonValue = serializable2 != null;

		// Each flag makes sure the launch intent's extra is copied into the application only once,
		// even though getIntent returns the same intent on every resume. If both extras are
		// present, the second one replaces the first.
		if (hasMsgJsonValue && !msgJsonHandled) {
			application.setMsgJson((MsgJson) serializable);
			msgJsonHandled = true;
			LogUtil.info("belsalix_MainActivity", "===onresume===application.setMsgJson(msgJson)===");
		}
		if (hasHuoDongMsgJsonValue && !huoDongMsgHandled) {
			application.setMsgJson((MsgJson) serializable2);
			huoDongMsgHandled = true;
			LogUtil.info("belsalix_MainActivity", "===onresume===application.setMsgJson(msgJson)===");
		}

		LogUtil.info("belsalix_MainActivity", "onResume:MainActivity");
		// 处理推送消息
		MsgJson info = application.getMsgJson();

		// The message may come from the extras above or may have been set on the application
		// elsewhere.
		if (info == null) {
			LogUtil.info("belsalix_MainActivity", "info is null");
		} else {

			LogUtil.info("belsalix_MainActivity", "MsgJson:" + info.toString());

			String cinemaId = info.getCinemaID();
			String cinemaName = info.getCinemaName();
			String filmId = info.getMovieID();
			String filmName = info.getMovieName();

			// 存首选项
			if (cinemaId != null && !"".equals(cinemaId))
				preferences.edit().putString("cinemaId", cinemaId).commit();

			if (cinemaName != null && !"".equals(cinemaName))
				preferences.edit().putString("cinemaName", cinemaName).commit();

			if (filmId != null && !"".equals(filmId))
				preferences.edit().putString("filmId", filmId).commit();

			if (filmName != null && !"".equals(filmName))
				preferences.edit().putString("filmName", filmName).commit();

			String activeType = info.getActiveType();
			String activeAPP = info.getActiveAPP();

			Intent intent1 = new Intent();

			// Without a menu page the message cannot be routed, so it is dropped rather than
			// retried.
			if (menuPage == null) {
				application.setMsgJson(null);
			} else {
				// Type "1" selects a screen by activeAPP code, for example "10" opens tab 3 and
				// "14" opens feedback. Each known code clears the stored message so the next
				// resume does not repeat it. Unknown codes go to the order helper, which is
				// created once and reused.
				if ("1".equals(activeType)) {
					if ("9".equals(activeAPP)) {
						menuPage.selectTab(5);
						application.setMsgJson(null);
					} else if ("10".equals(activeAPP)) {
						menuPage.selectTab(3);
						application.setMsgJson(null);
					} else if ("11".equals(activeAPP)) {
						menuPage.selectTab(1);
						application.setMsgJson(null);
					} else if ("12".equals(activeAPP)) {
						menuPage.selectTab(2);
						application.setMsgJson(null);
					} else if ("13".equals(activeAPP)) {
						menuPage.selectTab(4);
						application.setMsgJson(null);
					} else if ("14".equals(activeAPP)) {
						new FeedbackAgent(this).startFeedbackActivity();
						application.setMsgJson(null);
					} else if ("15".equals(activeAPP)) {
						menuPage.selectTab(5);
						intent1 = new Intent(this, LoginActivity.class);
						preferences.edit().putString("fromtologin", "belsalix_MinePage").commit();
						startActivity(intent1);
						application.setMsgJson(null);
					} else {
						if (msgHandler == null) {
							msgHandler = new CinemaOrderHelper(this, appContext, application, preferences,
									new LoadingProgressListener(this));
						}
						msgHandler.handleActivePush(info);
					}
				} else if ("2".equals(activeType)) {// 跳转到web页面
					intent1 = new Intent(appContext, WebActivity.class);
					intent1.putExtra("url", info.getUrl());// 设置链接地址
					startActivity(intent1);
					application.setMsgJson(null);
				}
			}
		}
		// The login-origin marker is reset on every resume after routing is done.
		preferenceHelper.putString("fromtologin", "");
		super.onResume();
	}

	private CinemaOrderHelper msgHandler;

	private boolean msgJsonHandled;
	private boolean huoDongMsgHandled;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;

		// Only the key-down of back is handled here. Everything else, including the key-up, goes
		// to the default dispatch at the end.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// When the soft keyboard was open, this press only closes it and is consumed.
			if (inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.content).getWindowToken(), 0)) {
				inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.content).getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				return result = true;
			} else {
				if (slidingMenu.g()) {
					slidingMenu.e();
					return result = true;
				} else {
					// Tab 1, or no menu page, is the home state, where back needs a second press
					// to exit. lastBackPressTime starts at 0, so the first press always shows the
					// hint. A press at 10000 ms sets it to 10000, and a press at 11500 ms is 1500
					// ms later, which is within 2000, so the app exits.
					if (menuPage == null || menuPage.currentIndex == 1) {
						if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
							String appName = getResources().getString(R.string.app_name);
							Toast.makeText(getApplicationContext(), "再按一次退出" + appName, Toast.LENGTH_SHORT).show();
							lastBackPressTime = System.currentTimeMillis();
						} else {
							NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							if (notificationManager != null) {
								// Notification id 0 is cancelled so it does not stay after exit.
								notificationManager.cancel(0);
							}

							BelsalixApplication.exitApp();
						}
						return result = true;

					} else if (menuPage.currentIndex == 5) {
						// On page 5 the back key goes to minePage first. The app returns to page 1
						// only when minePage is absent or hideHeadImgWay returns true. The key is
						// consumed either way.
						if (menuPage.minePage == null || menuPage.minePage.hideHeadImgWay()) {
							menuPage.selectTab(1);
						}
						return result = true;
					} else {
						// From any other tab, back returns to tab 1 instead of leaving.
						menuPage.selectTab(1);
						return result = true;
					}

				}
			}
		}

		result = super.dispatchKeyEvent(event);
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only one listener receives results, and each call to setActivityResultListener replaces
		// the previous one.
		if (activityResultListener != null) {
			activityResultListener.onActivityResult(requestCode, resultCode, data);
		}
	}

}
