/*
 * Settings tab: initData fills the screen from PreferenceHelper with the refreshed version name,
 * coin count, three switch states that default to on, image cache size and login state. bindEvents
 * sends row clicks to onClick and gives each switch a PrefToggleListener keyed by the same
 * preference name that initData reads. The text of loginStatusView doubles as the login flag: the
 * logout row opens LoginActivity for request code 2 when it reads "点击登录", and otherwise asks for
 * confirmation. The other rows start the update check, the coin request, cache clearing, the
 * dialer, feedback, or the reminder time picker. Replies go to callback classes and
 * SettingHandler.
 */
package com.belsalix.tuangou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.customviews.SlipButton;
import com.belsalix.tuangou.parser.UpdateInfoParser;
import com.belsalix.tuangou.parser.UserInfoParser;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.util.StringUtils;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.UpdateInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.io.File;
import java.util.Calendar;

public class SettingActivity extends BaseActivity {

	/**当前版本号**/
	private String currentVersionName;
	
	/**更新信息vo类**/
	UpdateInfo updateInfo;

	/** 当前用户名 **/
	TextView userNameView;

	/** 登录情况 **/
	TextView loginStatusView;

	/** 银花数量 **/
	TextView coinCountView;

	/** 是否自动更新 **/
	private SlipButton updateSwitch;

	/** 是否开启每日定时提醒 **/
	private SlipButton remindSwitch;

	/** 是否显示图片 **/
	private SlipButton remindImageSwitch;

	/** 提醒设置 **/
	TextView reminderSettingView;

	/** 提醒时间 **/
	TextView reminderTimeView;

	/** 缓存占用大小 **/
	TextView cacheSizeView;

	/** 清除缓存 **/
	private LinearLayout clearCacheLayout;
	/** 缓存的大小 **/
	String cacheSize;

	private TextView cacheHintView;

	/** 检查更新布局 **/
	private LinearLayout updateLayout;

	/** 当前版本号 **/
	private TextView versionView;

	/** 联系我们布局 **/
	private LinearLayout callLayout;

	/** 关于我们布局 **/
	private LinearLayout aboutLayout;

	/** 功能引导 **/
	private LinearLayout guideLayout;

	/** 优惠券 **/
	private LinearLayout couponLayout;

	/** 注销 **/
	private LinearLayout logoutLayout;
	
	/** 意见反馈 **/ 
	private TextView feedbackView;
	
	/** 意见反馈布局 **/
	private LinearLayout feedbackLayout;

	/** 偏好设置 **/
	PreferenceHelper userPrefs;

	/** 存储每日提醒时间的时钟Dialog **/
	private final int timePickerDialogId = 0;

	/** 时钟Dialog中设置的小时 **/
	int reminderHour;

	/** 时钟Dialog中设置的分钟 **/
	int reminderMinute;

	/** 时间设置监听 **/
	private TimePickerDialog.OnTimeSetListener timeSetListener;

	/**
	 * Receives message 11 when starting the update request throws.
	 */
	Handler handler = new SettingHandler(this);

	/**
	 * 如果小时和分钟不足两位，则在在小时或分钟前面加 0并转换成字符串
	 * 
	 * @param number
	 * @return
	 */
	private static String padTwoDigits(int number) {
		// Values below 10, negatives included, get a leading "0": 7 gives "07" and 15 gives "15".
		String value = null;
		if (number >= 10) {
			value = String.valueOf(number);
		} else {
			value = "0" + String.valueOf(number);
		}
		return value;
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return
	 */
	private String getVersionName() {
		// Stays "" when the package lookup fails; initData then writes that empty name into
		// preferences if it differs from the stored value.
		String versionName = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * 显示提醒时间
	 */
	void showReminderTime() {
		// Formats the two fields as HH:MM, e.g. hour 8 and minute 5 give "08:05".
		reminderTimeView.setText(new StringBuffer().append(padTwoDigits(reminderHour)).append(":")
				.append(padTwoDigits(reminderMinute)));
	}

	/**
	 * 获取当前版本编号
	 * 
	 * @return
	 */
	final int getVersionCode() {
		// Returns 0 when the package lookup fails.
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
	protected final void initViews() {
		userNameView = (TextView) findViewById(R.id.setting_user_name);
		loginStatusView = (TextView) findViewById(R.id.setting_user_login_status);
		coinCountView = (TextView) findViewById(R.id.setting_yinhua_count);

		updateSwitch = (SlipButton) findViewById(R.id.update_setting_slip_button);
		remindSwitch = (SlipButton) findViewById(R.id.remind_setting_slip_button);

		remindImageSwitch = (SlipButton) findViewById(R.id.image_remind_setting_slip_button);

		reminderSettingView = (TextView) findViewById(R.id.reminder_setting);
		reminderTimeView = (TextView) findViewById(R.id.reminder_time);
		cacheSizeView = (TextView) findViewById(R.id.setting_cache_size_view);
		clearCacheLayout = (LinearLayout) findViewById(R.id.setting_clear_cache_layout);

		cacheHintView = (TextView) findViewById(R.id.setting_clear_cache_hint);
		updateLayout = (LinearLayout) findViewById(R.id.setting_update_layout);
		versionView = (TextView) findViewById(R.id.setting_update_version_view);
		callLayout = (LinearLayout) findViewById(R.id.setting_call_layout);
		feedbackView = (TextView) findViewById(R.id.setting_feedback_view);
		aboutLayout = (LinearLayout) findViewById(R.id.setting_about_layout);
		guideLayout = (LinearLayout) findViewById(R.id.setting_guide_layout);
		couponLayout = (LinearLayout) findViewById(R.id.setting_coupon_layout);
		logoutLayout = (LinearLayout) findViewById(R.id.setting_logout_layout);
		feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback_layout);
	}

	/**
	 * Stores the chosen time under the keys "remind_hour" and "remind_minutes".
	 */
	public final void saveRemindTime(int hour, int min) {
		PreferenceHelper helper = new PreferenceHelper(this);
		helper.putInt("remind_hour", hour);
		helper.putInt("remind_minutes", min);

	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_setting);

	}

	@Override
	protected final void initData() {

		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		userPrefs = new PreferenceHelper(this);
		// The version name is written again whenever it differs from the stored value, so the
		// screen shows the installed version.
		String currentVersion = userPrefs.getString("currentVersion", "");
		currentVersionName = getVersionName();
		if (!currentVersion.equals(currentVersionName)) {
			userPrefs.putString("currentVersion", currentVersionName);
		}
		// Stored as a string, and "0" is used when the key is absent, so a new user sees "0枚".
		String yinhuaCount = userPrefs.getString("yinhua", "0");
		String yinhua = yinhuaCount + "枚";
		coinCountView.setText(yinhua);

		// All three switches read as on when their keys have never been written.
		remindSwitch.setChecked(userPrefs.getBoolean("remindEveryDay", true));
		updateSwitch.setChecked(userPrefs.getBoolean("shouldUpdate", true));
		remindImageSwitch.setChecked(userPrefs.getBoolean("remindImgShow", true));
		// 获取缓存大小
		File cacheFile = new File(CacheUtils.getImageCachePath());
		// Measures the image cache directory and formats the byte count for display.
		cacheSize = StringUtils.formatFileSize(StringUtils.getFileSize(cacheFile));
		cacheSizeView.setText(cacheSize);

		// 获取用户登录信息
		String sessionKey = userPrefs.getString("sessionKey", "");
		// An empty session key means logged out; the status text set here is what onClick later
		// checks to choose between login and logout.
		if ("".equals(sessionKey)) {
			userNameView.setText("未登录");
			loginStatusView.setText("点击登录");
		} else {
			String userName = userPrefs.getString("userName", "");
			userNameView.setText(userName);
			loginStatusView.setText("点击注销");
		}
		// 当前版本
		versionView.setText(userPrefs.getString("currentVersion", ""));
		
	}

	@Override
	protected final void bindEvents() {
		// 注销
		logoutLayout.setOnClickListener(this);
		// 检查更新
		updateLayout.setOnClickListener(this);
		// 清除缓存
		clearCacheLayout.setOnClickListener(this);
		// 联系我们
		callLayout.setOnClickListener(this);
		// 关于我们
		aboutLayout.setOnClickListener(this);
		// 功能引导
		guideLayout.setOnClickListener(this);
		// 优惠券
		couponLayout.setOnClickListener(this);
		// 意见反馈
		feedbackLayout.setOnClickListener(this);
		// 设置提醒时间
		reminderTimeView.setOnClickListener(this);
		
		feedbackView.setOnClickListener(this);
		
		// Each switch writes under its own key: "remindEveryDay", "remindImgShow" and
		// "shouldUpdate".
		remindSwitch.setOnToggleListener(new PrefToggleListener(this, "remindEveryDay"));

		remindImageSwitch.setOnToggleListener(new PrefToggleListener(this, "remindImgShow"));

		updateSwitch.setOnToggleListener(new PrefToggleListener(this, "shouldUpdate"));

		reminderSettingView.setOnClickListener(this);
	}

	/**
	 * 跳转到登录界面
	 */
	public final void openLoginForResult() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("from", "setting");
		// Request code 2 is the only code onActivityResult reacts to.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any return with data updates the screen; the returned
		// extras must contain "userName", and the coin count is read again from preferences.
		if (requestCode == 2 && data != null) {
			String userName = data.getExtras().getString("userName");
			String yinhuaCount = userPrefs.getString("yinhua", "0");
			userNameView.setText(userName);
			coinCountView.setText(yinhuaCount + "枚");
			loginStatusView.setText("点击注销");
		}
	}

	@Override
	public void onClick(View v) {
		// Every click except the top menu goes to BaseActivity.onClick first, and then through the
		// switch below.
		if (v.getId() != R.id.custombar_top_menu) {
			super.onClick(v);
		}
		switch (v.getId()) {

		// 注销
		case R.id.setting_logout_layout:
			String status = loginStatusView.getText().toString();
			// The login state is taken from the displayed text, so this text must stay in step
			// with what initData and onActivityResult set.
			if ("点击登录".equals(status)) {
				openLoginForResult();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setMessage("你确定要注销?");
				builder.setPositiveButton("确定", new LogoutConfirmListener(this));
				builder.setNegativeButton("取消", new CancelClickListener());
				builder.show();
			}

			break;
		// 关于我们
		case R.id.setting_about_layout:
			Intent aboutIntent = new Intent(this, AboutUsActivity.class);
			startActivityWithAnim(aboutIntent);
			break;
		// 清除缓存
		case R.id.setting_clear_cache_layout:
			AlertDialog.Builder clearCacheDialogBuilder = new AlertDialog.Builder(this).setTitle("提示").setMessage(
					"缓存可以加快浏览速度、节省流量,你确定要清除吗?");
			clearCacheDialogBuilder.setPositiveButton("确定", new ClearCacheConfirmListener(this));
			clearCacheDialogBuilder.setNegativeButton("取消", new CancelClickListener());
			clearCacheDialogBuilder.show();
			break;
		// 检查更新
		case R.id.setting_update_layout:
			
			// Deletes a previously downloaded update file, if one exists at the stored path,
			// before asking for version info again.
			String updateFilePath = userPrefs.getString("updateFilePath", "");
			File file = new File(updateFilePath);
			if(file.exists()){
				file.delete();
			}
			
			try {
				RequestVo vo = new RequestVo();
				vo.context = this;
				vo.requestUrl = "/version/tuanAppAndroid";
				vo.jsonParser = new UpdateInfoParser();
				request(vo, new UpdateCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				// Message 11 tells SettingHandler that the request could not be started.
				msg.what = 11;
				handler.sendMessage(msg);
			}

			break;
		// 联系我们
		case R.id.setting_call_layout:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(new StringBuilder("tel:").append("4000000000")
					.toString()));
			startActivity(intent);
			break;
		// 功能引导
		case R.id.setting_guide_layout:
			Intent guideIntent = new Intent(this, GuidActivity.class);
			startActivityWithAnim(guideIntent);
			break;
		// 优惠券
		case R.id.setting_coupon_layout:
			String userId = userPrefs.getString("userId", "");

			String sessionKey = userPrefs.getString("sessionKey", "");
			// Without a session key this row does nothing.
			if ("".equals(sessionKey)) {
				break;
			}

			RequestVo vo = new RequestVo();
			vo.context = this;
			StringBuffer sb = new StringBuffer();
			// Builds "/user/<id>?username=<id>&sessionKey=<key>" with the values appended
			// unencoded, e.g. id "42" and key "k" give "/user/42?username=42&sessionKey=k".
			sb.append("/user").append("/").append(userId).append("?username=").append(userId).append("&sessionKey=")
					.append(sessionKey);

			vo.requestUrl = sb.toString();
			vo.jsonParser = new UserInfoParser();
			request(vo, new YinhuaCountCallback(this));
			break;
		// 意见反馈
		case R.id.setting_feedback_layout:
			UMFeedbackService.setGoBackButtonVisible();
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		// 设置提醒时间
		case R.id.reminder_setting:
			// Both reminder rows open the same managed dialog; showDialog builds it through
			// onCreateDialog only on first use and shows the cached dialog afterwards.
			showDialog(timePickerDialogId);
			break;

		case R.id.reminder_time:
			showDialog(timePickerDialogId);
			break;
		default:
			break;
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case timePickerDialogId: {
			Calendar cal = Calendar.getInstance();
			// The picker starts at the current clock time in 24-hour mode, not at the saved
			// remind_hour and remind_minutes.
			reminderHour = cal.get(Calendar.HOUR_OF_DAY);
			reminderMinute = cal.get(Calendar.MINUTE);
			timeSetListener = new ReminderTimeSetListener(this);

			dialog = new TimePickerDialog(this, timeSetListener, reminderHour, reminderMinute, true);

			break;
		}
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog; super.onKeyDown is never called, and false is returned for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog(this);

		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		// Marks tab 3 as selected each time this screen resumes, before the base resume runs.
		selectTab(3);
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

}
