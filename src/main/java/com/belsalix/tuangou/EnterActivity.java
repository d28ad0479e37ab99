/*
 * Splash screen that starts several jobs at once and then hands off to its helpers. onCreate makes
 * sure a device id exists, passes any push message to the application, shows a cached background,
 * and starts SplashAdLoadTask plus a 2000 ms animation that SplashAnimationListener restarts on
 * each pass. The fields are shared with those helpers: adInfo holds the ad result, showAd turns it
 * into splashDone, fetchSessionIfMissing uses login extras from the launching intent, and
 * gotoAdOrMainActivity picks the next screen from adInfo and the saved counters.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.BgPicInfo;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.ResultAd;
import com.belsalix.tuangou.server.service.BackgroundMessageService;
import com.belsalix.tuangou.server.util.DeviceInfoUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 启动页面: 循环的启动动画, 预取广告, 静默登录, 然后进入引导页/城市选择/广告页/主页
 */
public class EnterActivity extends BaseActivity {
	/**
	 * Common preferences, loaded in onCreate before any helper is started.
	 */
	SharedPreferences prefs;
	/** true while the ad request runs. */
	boolean adLoading;
	ResultAd adInfo;
	/** Milliseconds of splash shown so far; SplashAnimationListener adds 2000 per pass. */
	int splashShownMs;
	/**
	 * Set once the ad picture has loaded or failed, or right away when there is no picture.
	 */
	boolean splashDone;
	/**
	 * Value of first_enter; it is "1" when the key was never written.
	 */
	String firstEnter;
	View splashLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_enter);
		prefs = getCommonPreferences();
		firstEnter = prefs.getString("first_enter", "1");

		// 设备标识: 未登录时代替用户ID
		if ("".equals(prefs.getString("equipment_Id", ""))) {
			String deviceId = new DeviceInfoUtil(this).getAndroidId();
			if ("".equals(deviceId)) {
				deviceId = UUID.randomUUID().toString().replace("-", "");
			}
			prefs.edit().putString("equipment_Id", deviceId).commit();
		}

		// 推送通知进入时, 消息交给主页处理
		MsgJson msgJson = (MsgJson) getIntent().getSerializableExtra("msgJson");
		if (msgJson != null) {
			getApp().setMsgJson(msgJson);
		}

		splashLayout = findViewById(R.id.splash_layout);
		showSplashBackground();
		// post defers this until the view's message queue runs, after onCreate has returned.
		splashLayout.post(new ActionBarInitRunnable(this));

		new SplashAdLoadTask(this).execute();

		// An alpha of 1 to 1 leaves the view unchanged, so the animation only serves as a 2000 ms
		// timer whose end callback drives each splash pass.
		Animation splashAnimation = new AlphaAnimation(1.0f, 1.0f);
		splashAnimation.setDuration(2000);
		// SplashAnimationListener restarts it at each end; fillAfter keeps it set on the view meanwhile.
		splashAnimation.setFillAfter(true);
		splashAnimation.setAnimationListener(new SplashAnimationListener(this));
		splashLayout.startAnimation(splashAnimation);
	}

	/**
	 * Shows the current home background picture of the lowest picSeq that is already on disk.
	 */
	private void showSplashBackground() {
		// Only pictures valid at the current time are loaded. After sorting, the loop tries them
		// in order and the first file that decodes is used.
		List<BgPicInfo> pics = new BackgroundMessageService(this).loadPicInfos(System.currentTimeMillis());
		Collections.sort(pics, new BgPicComparator(this));
		for (BgPicInfo pic : pics) {
			// Entries with no URL, or a URL without a dot, are skipped because no file name can be
			// taken from them.
			if (pic == null || pic.getPicUrl() == null || !pic.getPicUrl().contains(".")) {
				continue;
			}
			// The cache key is the last path segment without its extension: a/b/bg_1.jpg gives
			// bg_1.
			String fileName = pic.getPicUrl().substring(pic.getPicUrl().lastIndexOf("/") + 1);
			Bitmap bitmap = ImageUtil.loadFromFiles(this, fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName);
			if (bitmap != null) {
				splashLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				return;
			}
		}
	}

	/**
	 * 钱包启动时带入的支付宝账户: 没有登录态时用它静默登录
	 */
	final void fetchSessionIfMissing() {
		Intent intent = getIntent();
		String alipayUserId = intent.getStringExtra("alipay_user_id");
		String authCode = intent.getStringExtra("auth_code");
		if (alipayUserId != null && !"".equals(alipayUserId)) {
			prefs.edit().putString("alipay_user_id", alipayUserId).commit();
		}
		// The extras are used once; the animation calls this on every pass.
		intent.removeExtra("alipay_user_id");
		intent.removeExtra("auth_code");
		// Login runs only when a code was passed and no sessionKey has been saved yet.
		if (authCode != null && !"".equals(authCode) && "".equals(prefs.getString("sessionKey", ""))) {
			new AlipayLoginTask(this).execute(authCode, "2");
		}
	}

	/**
	 * The ad has arrived: its picture is fetched into the image cache as AdActivity loads it (so it
	 * shows from memory there), and the splash may end at its next pass once the fetch is over.
	 */
	final void showAd() {
		// Reads adInfo without a null check, so it must be called only after the ad result has
		// been stored.
		if (adInfo.getAdInfo() != null && adInfo.getAdInfo().getAdPic() != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true).build();
			new ImageLoadTask(getApp()).loadImageWithOptions(adInfo.getAdInfo().getAdPic(), options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							splashDone = true;
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// A failed load also sets splashDone, so the wait ends either way.
							splashDone = true;
						}
					});
			return;
		}
		// With no ad picture there is nothing to prefetch, so the splash may end at once.
		splashDone = true;
	}

	/**
	 * Opens AdActivity when the ad is for this city, not past its deadline, and not yet shown
	 * displayTimes times (a new adSeq starts the count again); else MainActivity.
	 */
	final void gotoAdOrMainActivity() {
		boolean toAd = false;
		// An adSeq of "0" or a missing ad detail means no ad is shown.
		if (adInfo != null && !"0".equals(adInfo.getAdSeq()) && adInfo.getAdInfo() != null) {
			String adCityId = adInfo.getCityID();
			// An ad city of "0" passes for any saved city; otherwise it must equal the saved
			// cityId.
			if ("0".equals(adCityId) || prefs.getString("cityId", "").equals(adCityId)) {
				try {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date deadLine = format.parse(adInfo.getAdInfo().getDeadLine());
					// Formatting today's date and parsing it back drops the time, so an ad whose
					// deadline is today is still not before today.
					Date today = format.parse(format.format(new Date()));
					int shownTimes = Integer.parseInt(prefs.getString("displayTimes", "0"));
					if (!deadLine.before(today)) {
						// A stored adSec that differs from this adSeq means a new ad: the count
						// restarts at 1 and the ad is shown.
						if (!prefs.getString("adSec", "").equals(adInfo.getAdSeq())) {
							prefs.edit().putString("adSec", adInfo.getAdSeq()).putString("displayTimes", "1").commit();
							toAd = true;
						} else if (shownTimes < Integer.parseInt(adInfo.getAdInfo().getDisplayTimes())) {
							prefs.edit().putString("displayTimes", String.valueOf(shownTimes + 1)).commit();
							toAd = true;
						}
					}
				} catch (Exception e) {
					// an unreadable deadline or count shows no ad
					LogUtil.info("belsalix_EnterActivity", "adInfo:" + e.getMessage());
				}
			}
		}
		Intent intent = new Intent(this, toAd ? AdActivity.class : MainActivity.class);
		if (toAd) {
			intent.putExtra("adinfo", adInfo);
		}
		startActivity(intent);
	}
}
