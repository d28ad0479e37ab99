/*
 * Shows a splash ad picture, and for ad type "7" also plays a video, then hands off to
 * MainActivity or WebActivity. onCreate reads the ResultAd extra and starts loading the picture.
 * The load listener drives the rest: on failure or cancel it leaves at once; on success it shows
 * the picture and tap overlay and queues the countdown start. Timer threads post message codes to
 * the handler instead of touching views. openAdTarget is the single exit: it cancels the
 * countdown, picks the target from adType and adValue, and finishes. mediaPlayer, paused and
 * countdownTimer are shared by the listeners.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.ResultAd;
import com.belsalix.tuangou.view.ClipImageView;
import com.belsalix.tuangou.view.common.TimeoutTimer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

public class AdActivity extends Activity {
	private DisplayImageOptions imageOptions; // 图片加载选项
	private BelsalixApplication app;
	private ImageView hitImageView;
	/**
	 * Set true only by pauseAd, so the phone listener resumes only playback it paused itself.
	 */
	private boolean paused;
	// 播放器控件定义
	MediaPlayer mediaPlayer;

	ResultAd ad;
	ClipImageView adPicView;

	Handler handler = new AdMessageHandler(this);

	ProgressDialog progressDialog;

	boolean pausedByCall;
	/**
	 * Stays null until the first countdown starts; AdVideoErrorListener relies on that to start
	 * one.
	 */
	TimeoutTimer countdownTimer;

	private class AdClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			openAdTarget();
		}
	}

	private class AdPicClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String adType = ad.getAdInfo().getAdType();
			// A null or empty ad type means the picture has no target. The countdown is cancelled
			// so it cannot fire after this hand-off to MainActivity.
			if (adType == null || "".equals(adType)) {
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				startActivity(new Intent(AdActivity.this, MainActivity.class));
				finish();
			} else {
				// Otherwise OPEN_AD is posted to the handler 355 ms later, from a Timer thread.
				new Timer().schedule(new TimerTask() {
					public void run() {
						handler.sendEmptyMessage(HandlerCode.OPEN_AD);
					}
				}, 355L);
			}
		}
	}

	private class AdImageLoadingListener implements ImageLoadingListener {
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			openAdTarget();
		}

		@Override
		public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
			String adType = ad.getAdInfo().getAdType();
			// Only type "7" carries a video URL. The picture is still shown below so it covers the
			// time the player spends preparing.
			if ((adType != null) && ("7".equals(adType))) {
				String adVideoUrl = ad.getAdInfo().getAdResUrl();
				if ((adVideoUrl != null) && (!"".equals(adVideoUrl))) {
					playAdMedia(adVideoUrl);
				}
			}
			adPicView.setImageBitmap(loadedImage);
			// The tap overlay was hidden in onCreate, so it becomes tappable only once a picture
			// is shown.
			hitImageView.setVisibility(View.VISIBLE);

			new Timer().schedule(new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(HandlerCode.INIT_TIME_COUNT);
				}
			}, 500L);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			openAdTarget();
		}

		@Override
		public void onLoadingStarted(String url, View view) {
			// Writes the URL actually being loaded back into the ad info.
			ad.getAdInfo().setAdPic(url);
		}

	}

	private class AdPhoneStateListener extends PhoneStateListener {

		private AdPhoneStateListener() {
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (mediaPlayer == null) {
				return;
			}
			// a player still preparing (not yet playing) can't be paused
			if (state == TelephonyManager.CALL_STATE_RINGING && mediaPlayer.isPlaying()) {
				// Nothing happens when no player exists or it is not playing.
				pauseAd();
			} else if (state == TelephonyManager.CALL_STATE_IDLE && paused) {
				resumeAd();
			}
		}

	}

	class AdVideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
		AdVideoBufferingListener() {
		}

		public void onBufferingUpdate(MediaPlayer player, int percent) {
		}
	}

	class AdVideoErrorListener implements MediaPlayer.OnErrorListener {
		AdVideoErrorListener() {
		}

		public boolean onError(MediaPlayer player, int what, int extra) {
			// show the picture again if the video cannot be played
			adPicView.setVisibility(View.VISIBLE);
			// The player is reset and dropped, so later phone-state callbacks see null and ignore
			// it.
			player.reset();
			mediaPlayer = null;
			// If the video failed before the picture path started the countdown, it is started
			// here so the screen still times out.
			if (countdownTimer == null) {
				handler.sendEmptyMessage(HandlerCode.INIT_TIME_COUNT);
			}
			// Returning true marks the error as handled, so MediaPlayer does not go on to call a
			// completion listener.
			return true;
		}
	}

	class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
		VideoPreparedListener() {
		}

		@Override
		public void onPrepared(MediaPlayer mediaplayer) {
			// Playback begins here, not in playAdMedia, because prepareAsync finishes later.
			resumeAd();
		}
	}

	/**
	 * Restarts the countdown timer of the given activity.
	 */
	static void startCountdown(AdActivity activity) {
		// Cancelling the old timer first keeps only one countdown running.
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		activity.countdownTimer = new TimeoutTimer();
		activity.countdownTimer.setListener(new AdFinishAction(activity));
		activity.countdownTimer.start();
	}

	/**
	 * Resumes the ad media.
	 */
	public final void resumeAd() {
		// Needs a non-null mediaPlayer; callers are the prepared callback and the phone listener,
		// which checks for null first.
		mediaPlayer.start();
		paused = false;
	}

	/**
	 * Pauses the ad media.
	 */
	public final void pauseAd() {
		mediaPlayer.pause();
		paused = true;
	}

	public final void openAdTarget() {
		// Cancelled first so a pending countdown cannot trigger a second hand-off after this one.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		Intent intent = new Intent(this, MainActivity.class);
		// With no ad (missing extra or back press), it goes straight to MainActivity.
		if (ad == null || ad.getAdInfo() == null) {
			startActivity(intent);
			finish();
			return;
		}
		String adType = ad.getAdInfo().getAdType();

		// An empty type or empty value also falls through to a plain MainActivity start.
		if (adType != null && !"".equals(adType)) {
			String adValue = ad.getAdInfo().getAdValue();
			if (adValue != null && !"".equals(adValue)) {
				SharedPreferences sp = getSharedPreferences("Common", Context.MODE_PRIVATE);
				// Falls back to "" when no city has been saved yet.
				String cityId = sp.getString("cityId", "");
				MsgJson msgJson;
				String[] values;
				// adType is parsed as an int, so it must hold digits. Types not listed here, such
				// as 3, keep the plain MainActivity intent.
				switch (new Integer(adType)) {
				case 1:// 电影详情
					// Types 1, 2, 5 and 6 keep the MainActivity target and only leave a MsgJson on
					// the application object.
					msgJson = new MsgJson();
					msgJson.setMovieID(adValue);
					msgJson.setActiveType("1");
					msgJson.setActiveAPP("1");
					msgJson.setCityID(cityId);
					app.setMsgJson(msgJson);
					break;
				case 2:// 电影院详情
					msgJson = new MsgJson();
					msgJson.setCinemaID(adValue);
					msgJson.setActiveType("1");
					msgJson.setActiveAPP("2");
					msgJson.setCityID(cityId);
					app.setMsgJson(msgJson);
					break;
				case 4:// web
					// Types 4 and 7 switch the target to WebActivity and pass adValue as the url.
					intent.setClass(this, WebActivity.class);
					intent.putExtra("from", "belsalix_AdActivity");
					intent.putExtra("url", adValue);
					break;
				case 5:// 订座
					msgJson = new MsgJson();
					// For types 5 and 6, adValue must be "cinemaID|movieID". The pipe is escaped
					// because split takes a regex, so "12|34" gives cinema "12" and movie "34".
					values = adValue.split("\\|");
					String cinemaID = values[0];
					String movieID = values[1];
					msgJson.setCinemaID(cinemaID);
					msgJson.setMovieID(movieID);
					msgJson.setActiveType("1");
					msgJson.setActiveAPP("2");
					msgJson.setCityID(cityId);
					app.setMsgJson(msgJson);
					break;
				case 6:// 在线选座
					msgJson = new MsgJson();
					values = adValue.split("\\|");
					cinemaID = values[0];
					movieID = values[1];
					msgJson.setCinemaID(cinemaID);
					msgJson.setMovieID(movieID);
					msgJson.setActiveType("1");
					msgJson.setActiveAPP("2");
					msgJson.setCityID(cityId);
					// Only type 6 carries the ad's go date as well.
					msgJson.setGoDate(ad.getAdInfo().getGoDate());
					app.setMsgJson(msgJson);
					break;
				case 7:// web
					intent.setClass(this, WebActivity.class);
					intent.putExtra("from", "belsalix_AdActivity");
					intent.putExtra("url", adValue);
					break;
				default:
					break;
				}
			}
		}
		// Every path ends here, and finish removes the ad screen from the back stack.
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Clearing ad makes openAdTarget skip the ad's target and open MainActivity.
		ad = null;
		openAdTarget();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSystemService(AUDIO_SERVICE);
		// Volume keys adjust the music stream, which carries the ad video's sound.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.layout_enter_ad);
		ad = (ResultAd) getIntent().getSerializableExtra("adinfo");
		// Without the extra there is nothing to show, so the ad is skipped.
		if (ad == null) {
			openAdTarget();
			return;
		}
		// Caches the picture in memory and on disk, and honours its EXIF orientation.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		app = (BelsalixApplication) getApplication();
		adPicView = (ClipImageView) findViewById(R.id.iv_ad_adPic);
		hitImageView = (ImageView) findViewById(R.id.iv_ad_hitPic);
		hitImageView.setVisibility(View.GONE);
		ImageLoadTask imageLoadTask = new ImageLoadTask(app);
		imageLoadTask.loadImageWithOptions(ad.getAdInfo().getAdPic(), imageOptions, new AdImageLoadingListener());
		adPicView.setOnClickListener(new AdPicClickListener());
		hitImageView.setOnClickListener(new AdClickListener());
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Call-state changes drive the pause and resume of the video.
		telephonyManager.listen(new AdPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			// Releasing frees the native player; clearing the field makes later callbacks see no
			// player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Starts playback of the given media url.
	 * 
	 * @param url
	 */
	public void playAdMedia(String url) {
		try {
			// Creates a player only once, so repeat calls do nothing while one exists.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);

				// set the callbacks for ready, error and buffering states
				mediaPlayer.setOnPreparedListener(new VideoPreparedListener());
				mediaPlayer.setOnErrorListener(new AdVideoErrorListener());
				mediaPlayer.setOnBufferingUpdateListener(new AdVideoBufferingListener());
				// prepared off the UI thread; VideoPreparedListener starts it
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached if setDataSource or a setter throws, for example on a bad URL; the
			// half-built player is freed.
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}
}
