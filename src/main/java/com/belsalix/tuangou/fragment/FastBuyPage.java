/*
 * Drives a time-dial screen. onCreateView sizes the dial from the screen width, initTimeSlider
 * turns the dial to the current time and sets ready, and queryTickets then asks for showings
 * within 90 minutes either side of the chosen hour and minute. Before querying, queryTickets
 * checks that the app-wide cinema and film lists exist; if one is missing it starts that list's
 * load task and sends no query. refreshMenuTip runs on each attached resume: it marks the page
 * visible, starts location updates when needed and loads any missing list, and onPause undoes the
 * visibility, location and layout listener. Prompt text and the day and night icons change through
 * static helpers that take the page, with fades timed in milliseconds.
 */
package com.belsalix.tuangou.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.MapGeneralListener;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.requestob.Secretary;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.Assistant_sliding;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FastBuyPage extends FragmentBase implements View.OnClickListener {
	RelativeLayout assistantLayout;
	Assistant_sliding slidingView;
	LinearLayout assistantButtons;
	ImageView clockImage;
	TextView promptView;
	String userId;
	String cityId;

	/**
	 * Static, so every instance shares them; each onCreateView overwrites both with the current
	 * display size.
	 */
	public static int displayWidth = 0;// 屏幕宽度
	public static int displayHeight = 0;// 屏幕高度

	boolean finished = false;
	private LocationListener locationListener = null; // 监听方法

	DateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Set to the moment initTimeSlider runs.
	 */
	private Date selectedDate;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * When false, queryTickets moves both ends of its window one day later; initTimeSlider sets it
	 * back to true.
	 */
	boolean sameDay = true;

	/**
	 * Scratch calendar reused by queryTickets for both ends of the window; setTime resets it
	 * before each use.
	 */
	Calendar calendar = Calendar.getInstance();
	
	Handler handler = new FastBuyHandler(this);
	/**
	 * showPrompt cancels any pending run, and so does the first hidePrompt call, so an older
	 * scheduled hide cannot blank a newer prompt.
	 */
	final Runnable hidePromptRunnable = new HidePromptRunnable(this);

	/**
	 * Created on the first query and kept for later ones.
	 */
	SecretaryQueryTask timeRangeTask;
	private AlphaAnimation hidePromptAnimation;

	/**
	 * Each task is replaced only after it finishes; see loadPrimaryList.
	 */
	private CinemaListLoadTask primaryListTask;
	private FilmListLoadTask secondaryListTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overrides the true set by FragmentBase.onCreate, because this call comes after super.
		setRetainInstance(false);
		pageData = new UserData("快购", "", System.currentTimeMillis());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_fastpurchase, null);
		MobclickAgent.onEvent(context, "myHelper");
		// cityId is null when no city is stored, and it is passed as-is to the film list task.
		cityId = getPrefs().getString("cityId", null);
		userId = getPrefs().getString("userId", "");

		assistantLayout = (RelativeLayout) findView(R.id.ll_assistant);
		clockImage = (ImageView) findView(R.id.assistant_clock);
		slidingView = (Assistant_sliding) findView(R.id.assistant_slidingview);
		assistantButtons = (LinearLayout) findView(R.id.ll_btn_assistant);
		promptView = (TextView) findView(R.id.assistant_prompt);

		slidingView.setListener(new TimeSelectorListener(this));

		// With the smart bar, the menu item added in onPrepareOptionsMenu stands in for this
		// button.
		if (!AppUtils.hasMeizuSmartBar()) {
			findView(R.id.sliding_btn).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.sliding_btn).setVisibility(View.GONE);
		}

		((ImageView) findView(R.id.sliding_btn))
				.setImageResource(R.drawable.selector_top_sliding_btn_white);
		findView(R.id.sliding_btn).setOnClickListener(this);

		TextView showText = (TextView) findView(R.id.show_text);
		showText.setText("快购");

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		displayWidth = wm.getDefaultDisplay().getWidth();
		displayHeight = wm.getDefaultDisplay().getHeight();

		// Worked sizes: a width of 720 and an icon size of 60 give a radius of 720 - 120 = 600.
		// That makes a 600x600 clock, a 390x390 button block (600 * 0.65, truncated) and a 720x720
		// square for the whole assistant.
		int width = displayWidth;
		slidingView.setSize(width);

		int iconSize = slidingView.getIconSize();
		int radius = width - iconSize * 2;

		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) clockImage
				.getLayoutParams();
		lp.height = radius;
		lp.width = radius;
		clockImage.setLayoutParams(lp);

		lp = (android.widget.RelativeLayout.LayoutParams) assistantButtons
				.getLayoutParams();
		lp.height = (int) (radius * 0.65);
		lp.width = (int) (radius * 0.65);
		assistantButtons.setLayoutParams(lp);

		lp = (android.widget.RelativeLayout.LayoutParams) assistantLayout
				.getLayoutParams();
		lp.height = width;
		lp.width = width;
		assistantLayout.setLayoutParams(lp);

		// This listener is removed again in onPause.
		ViewTreeObserver vto = assistantLayout.getViewTreeObserver();
		layoutListener = new LayoutPositionListener(this);
		vto.addOnGlobalLayoutListener(layoutListener);

		// The help overlay shows while the flag is missing or false.
		if(getPrefs().getBoolean("help_fastActivity", false) == false){
			findView(R.id.rl_help_fastbuy).setVisibility(View.VISIBLE);
			findView(R.id.rl_help_fastbuy).setOnClickListener(new HelpDismissListener(this));
		}
		return rootView;
	}

	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	boolean ready = false;// 准备完成

	/**
	 * Read by queryTickets; a negative value in either makes it return without a request.
	 */
	int hour;
	int minute;

	int status;
	Secretary secretary;

	// A query runs from the slider's release until the dial is touched again.
	boolean querying = false;
	// Set while this page is shown; results open the result screen only then.
	boolean visible = false;
	// Which of the day and night icons shows; the layout starts with the day icon.
	boolean isDaytime = true;
	// The result page asked for next; the dial's touch starts again at 0.
	int pageIndex = 0;

	/**
	 * Shows the given text in the prompt view, cancelling any pending hide.
	 */
	static void showPrompt(FastBuyPage page, String prompt) {
		// Null or empty text leaves the current prompt untouched.
		if (prompt != null && !"".equals(prompt)) {
			// The dial is not reset here: prompts come during a drag (onReset, onStart, onFinish),
			// whose turn is counted from where the dial stands.
			if (page.promptView == null) {
				page.promptView = (TextView) page.findView(R.id.assistant_prompt);
			}
			// The running fade and the pending hide are cancelled first, so neither can hide the
			// text that is about to be set.
			page.promptView.clearAnimation();
			page.handler.removeCallbacks(page.hidePromptRunnable);
			page.promptView.setText(prompt);
			if (!page.promptView.isShown()) {
				page.promptView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Cross-fades from the night icon to the day icon.
	 */
	static void showDayIcon(FastBuyPage page) {
		// The night icon fades from 1.0 to 0.1 alpha over 400 ms, while the day icon is made
		// visible and fades in over the same time; NightToDayAnimationListener is called when the
		// fade-out ends.
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.1F);
		fadeOutAnimation.setDuration(400L);
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.1F, 1.0F);
		fadeInAnimation.setDuration(400L);
		fadeOutAnimation.setAnimationListener(new NightToDayAnimationListener(page));
		page.findView(R.id.assistant_swtich_night).startAnimation(fadeOutAnimation);
		page.findView(R.id.assistant_swtich_day).setVisibility(View.VISIBLE);
		page.findView(R.id.assistant_swtich_day).startAnimation(fadeInAnimation);
	}

	/**
	 * Cross-fades from the day icon to the night icon.
	 */
	static void showNightIcon(FastBuyPage page) {
		// Same cross-fade as showDayIcon with the roles swapped, and a floor of 0.3 alpha instead
		// of 0.1.
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.3F);
		fadeOutAnimation.setDuration(400L);
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.3F, 1.0F);
		fadeInAnimation.setDuration(400L);
		fadeOutAnimation.setAnimationListener(new DayToNightAnimationListener(page));
		page.findView(R.id.assistant_swtich_day).startAnimation(fadeOutAnimation);
		page.findView(R.id.assistant_swtich_night).setVisibility(View.VISIBLE);
		page.findView(R.id.assistant_swtich_night).startAnimation(fadeInAnimation);
	}

	/**
	 * Starts the dial's loading state; does nothing before the dial view has been found.
	 */
	static void refreshSlider(FastBuyPage page) {
		if (page.slidingView != null) {
			page.slidingView.startLoading();
		}
	}

	@Override
	public void onClick(View v) {

		// Also reached from onOptionsItemSelected through performClick, so the menu item and the
		// on-screen button share this path.
		switch (v.getId()) {
		case R.id.sliding_btn: {
			getSlidingMenu().f();
			getMainActivity().slidingMenu.a(true);
			break;
		}
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared first, so each preparation rebuilds the items instead of adding
		// duplicates.
		menu.clear();
		if (AppUtils.hasMeizuSmartBar()) {
			MenuItem menuItem = menu.add(0, R.id.sliding_btn, 0, null);
			// The icon follows the shared hasNewTip flag; showMenuTip and hideMenuTip invalidate
			// the menu so that this runs again.
			if (hasNewTip) {
				menuItem.setIcon(R.drawable.bg_top_sliding_tip);
			} else {
				menuItem.setIcon(R.drawable.bg_top_sliding);
			}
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
			// performClick calls the listener set in onCreateView even while the button is hidden.
			this.findView(R.id.sliding_btn).performClick();
			break;
		}

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared first, so results that arrive after the page is left do not open the result
		// screen.
		visible = false;
		stopLocation();
		if (assistantLayout != null && layoutListener != null) {
			assistantLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
					layoutListener);
		}
		MobclickAgent.onPause(context); 
	}

	/**
	 * Returns the dial to its starting state and stops any prompt fade; both views are
	 * null-checked because this can run before they are found.
	 */
	final void resetPrompt() {
		if (slidingView != null) {
			slidingView.reset();
		}
		if (promptView != null) {
			promptView.clearAnimation();
		}
	}

	@Override
	public void refreshMenuTip() {
		super.refreshMenuTip(); 
		visible = true;
		getMainActivity().setPageListener(new VisibilityCallback(this));
		MobclickAgent.onResume(context);
		// The map manager lives on the application object; it is created once and then reused by
		// later resumes.
		if (AppUtils.needsLocationUpdate(getPrefs())) {
			BelsalixApplication appInstance = getApp();
			if (appInstance.mapManager == null) {
				appInstance.mapManager = new BMapManager(getApp());
				appInstance.mapManager.init("YOUR_BAIDU_MAP_KEY",
						new MapGeneralListener());
			}
			// A new listener is made on each resume; stopLocation removes whichever one is stored.
			locationListener = new FastBuyLocationListener(this);
			appInstance.mapManager.getLocationManager().requestLocationUpdates(
					locationListener);
			appInstance.mapManager.start();
		}
		// size() is never negative, so a list is loaded only when it is null.
		if (getApp().getCinemaList() == null
				|| getApp().getCinemaList().size() < 0) {
			loadPrimaryList();
		}
		if (getApp().getFilmList() == null
				|| getApp().getFilmList().size() < 0) {
			loadSecondaryList();
		}
		recordPageView(pageData);
	}

	private void loadPrimaryList() { 
		// An AsyncTask can run only once, so a finished task is replaced by a new one; while a
		// task is pending or running, the call does nothing and no second load starts.
		if (primaryListTask == null) {
			primaryListTask = new CinemaListLoadTask(this);
			primaryListTask.execute();
		} else if (primaryListTask.getStatus() == AsyncTask.Status.FINISHED) {
			primaryListTask = new CinemaListLoadTask(this);
			primaryListTask.execute();
		}
	}

	private void loadSecondaryList() {  
		if (secondaryListTask == null) {
			secondaryListTask = new FilmListLoadTask(this);
			secondaryListTask.execute(cityId);
		} else if (secondaryListTask.getStatus() == AsyncTask.Status.FINISHED) {
			secondaryListTask = new FilmListLoadTask(this);
			secondaryListTask.execute(cityId);
		}
	}
	 
	public final void initTimeSlider() {

		// The dial is reset and its loading state stopped before it is turned to the current time.
		resetPrompt();
		sameDay = true;
		slidingView.stopLoading();

		Calendar calendarTmp = Calendar.getInstance();
		selectedDate = new Date();
		calendarTmp.setTime(selectedDate);

		// These locals shadow the hour and minute fields; the values go only to the dial, and the
		// fields keep their own values.
		int hour = calendarTmp.get(Calendar.HOUR_OF_DAY);
		int minute = calendarTmp.get(Calendar.MINUTE);
		slidingView.setHour(hour);
		slidingView.setMinuteOffset(minute);
		// Called after the two setters, so the angle is taken once the hour and minute are in
		// place.
		float angle = slidingView.snapAngle();

		slidingView.animateRotation(0, angle, 1000, true);
		// Queries wait until the dial shows the current time.
		ready = true;
	}

	public final void queryTickets() {
		// Nothing happens until initTimeSlider has set ready.
		if (ready) {

			// A non-null list counts as loaded, since size() is never negative. A missing list
			// starts its load task, and this query is dropped rather than retried.
			if (getApp().getCinemaList() != null
					&& getApp().getCinemaList().size() >= 0) {
				if (getApp().getFilmList() != null
						&& getApp().getFilmList().size() >= 0) {
					if (hour < 0 || minute < 0) {
						return;
					}
					Date currentTime = new Date();
					String minDate = dateFormat.format(new Date());
					// Example: hour 9 and minute 5 give today's date plus " 9:5", which the
					// lenient HH:mm parse reads as 09:05.
					String standardDate = minDate + " " + hour + ":" + minute;
					Date standardTime = null;
					try {
						standardTime = dateTimeFormat.parse(standardDate);
					} catch (ParseException e) {
						return;
					}

					// The window is 90 minutes either side, so 09:05 gives 07:35 to 10:35, and
					// when sameDay is false both ends move to the next day. Calendar.add carries
					// across midnight, so 00:30 starts at 23:00 of the previous day.
					calendar.setTime(standardTime);
					calendar.add(calendar.MINUTE, -90);
					if (!sameDay) {
						calendar.add(calendar.DATE, 1);
					}
					Date startTime = calendar.getTime();

					calendar.setTime(standardTime);
					calendar.add(calendar.MINUTE, 90);
					if (!sameDay) {
						calendar.add(calendar.DATE, 1);
					}
					Date endTime = calendar.getTime();

					if (timeRangeTask == null) {
						timeRangeTask = new SecretaryQueryTask(this);
					}
					// Both ends are sent as epoch milliseconds in decimal strings.
					timeRangeTask.execute(startTime.getTime() + "", endTime
							.getTime()
							+ "");
					LogUtil.info("belsalix_FastBuyPage",
							dateTimeFormat.format(startTime));
					LogUtil.info("belsalix_FastBuyPage",
							dateTimeFormat.format(endTime));
				} else {
					loadSecondaryList();
				}
			} else {
				loadPrimaryList();
			}
		}
	}

	public final void hidePrompt() {
		
		// The fade is built once and reused. It takes the prompt from opaque to transparent over
		// 300 ms, and HideAnimationListener is called when it ends.
		if (hidePromptAnimation == null) {
			LogUtil.info("belsalix_FastBuyPage", "hidePromt");
			handler.removeCallbacks(hidePromptRunnable);
			hidePromptAnimation = new AlphaAnimation(1, 0);
			hidePromptAnimation.setDuration(300);
			hidePromptAnimation.setAnimationListener(new HideAnimationListener(this));
		}
		// Only a prompt that is on screen is faded; otherwise the call has no visible effect.
		if (promptView != null && promptView.isShown()) {
			promptView.clearAnimation();
			promptView.startAnimation(hidePromptAnimation);
		}
	}

	/**
	 * Recomputes the distances of the app's cinema list from the stored fix. The list is not
	 * reloaded: a fix that arrives during a query would run the query task again.
	 */
	final void refreshLocation() {
		// Missing values default to "0", which gives the point 0,0; a stored non-numeric string
		// makes Double.valueOf throw NumberFormatException.
		Double lat = Double.valueOf(getPrefs().getString("gps_cur_lat", "0"));
		Double lng = Double.valueOf(getPrefs().getString("gps_cur_lng", "0"));
		CinemaService.computeDistances(getApp().getCinemaList(), lat.doubleValue(), lng.doubleValue());
	}

	public final void stopLocation() {
		// Runs only once this page has stored a listener; it removes that listener and stops the
		// app-wide manager.
		if (getApp() != null && getApp().mapManager != null
				&& locationListener != null) {
			getApp().mapManager.getLocationManager().removeUpdates(
					locationListener);
			getApp().mapManager.stop();
		}
	}
}
