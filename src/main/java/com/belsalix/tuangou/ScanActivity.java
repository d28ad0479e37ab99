/*
 * Shows a camera preview for barcode scanning and acts on the decoded text. The preview surface's
 * lifecycle drives the camera: onResume either opens it at once, if the surface already exists, or
 * waits for surfaceCreated, while onPause stops the CaptureActivityHandler and closes the
 * CameraManager driver. handleDecode receives a zxing Result, beeps and vibrates, then acts on the
 * 'from' extra read in onCreate. For the FoundPage caller it returns the text and finishes; for
 * any other caller it starts a card task with the text.
 */
package com.belsalix.tuangou;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.belsalix.tuangou.Zxing.camera.CameraManager;
import com.belsalix.tuangou.Zxing.decoding.CaptureActivityHandler;
import com.belsalix.tuangou.Zxing.decoding.InactivityTimer;
import com.belsalix.tuangou.Zxing.view.ViewfinderView;
import com.belsalix.tuangou.fragment.FoundPage;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.LogUtil;

import java.io.IOException;
import java.util.Vector;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback{

	public Context appContext;
	
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume reads it to choose between
	 * opening the camera at once and waiting for the callback.
	 */
	private boolean hasSurface;
	
	private InactivityTimer inactivityTimer;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * Recomputed on every onResume from the ringer mode. handleDecode beeps only when this is true
	 * and a player was prepared.
	 */
	private boolean playBeep;
	
	private boolean vibrate;

	private ViewfinderView viewfinderView;

	/**
	 * Non-null only while the camera is open. initCamera creates it if absent and onPause quits
	 * and clears it, so each resume gets a fresh one.
	 */
	private CaptureActivityHandler captureHandler;
	
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	
	/**
	 * Caller tag from the 'from' extra. It picks the title in onCreate and the result path in
	 * handleDecode.
	 */
	private String sourceFrom;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scan);
		appContext = getApplicationContext();
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		hasSurface = false;
		
		inactivityTimer = new InactivityTimer(this);
		
		// Must run before CameraManager.get() is used in initCamera and onPause.
		CameraManager.init(getApplication());
		
		sourceFrom = getIntent().getStringExtra("from");	
		
		LogUtil.print("fromExtra:"+sourceFrom);
		
		if(FoundPage.LOG_TAG.equals(sourceFrom)){
			((TextView) findViewById(R.id.show_text)).setText("二维码扫描");
		}else{
			((TextView) findViewById(R.id.show_text)).setText("乐票卡查询");
		}
		
		findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.back_btn).setOnClickListener(new ScanCloseClickListener(this));
		userData = new UserData("乐票卡查询-扫描二维码", "", System.currentTimeMillis());
	}
	
	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The handler is quit synchronously before the driver is closed. It is then cleared so
		// that initCamera builds a new one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. 
			// Therefore 
			// surfaceCreated() won't be called, so init the camera here.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once per activity instance and reused across resumes. A failed load
		// sets it back to null, which handleDecode treats as no beep.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
		vibrate = true;
		saveUserData(userData);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
	
	/**
	 * do handle decode
	 * @param result
	 */
	public final void handleDecode(Result result) {
		inactivityTimer.onActivity();
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
		
		LogUtil.print("code:"+result.getText());
		
		// Scans started from FoundPage hand the decoded text back under "url" with result code 1
		// and close. Every other caller stays on this screen and runs a task on the text.
		if(FoundPage.LOG_TAG.equals(sourceFrom)){
			Intent intent = new Intent();
			intent.putExtra("url", result.getText());
			
			System.out.println("url");
            setResult(1,intent);
            //返回上一页面
			finish();
		}else{
			findViewById(R.id.scan_pb).setVisibility(View.VISIBLE);
			
			// The two pay-page tags send the text to CardPayTask. Any other tag, including null,
			// uses CardScanTask.
			if (sourceFrom != null && ("belsalix_PayActivity".equals(sourceFrom) || "belsalix_MaizuokaPayActivity".equals(sourceFrom))) {
				new CardPayTask(this).execute(result.getText());
			}else{
				new CardScanTask(this).execute(result.getText());
			}
			
		}
	}
	
	
	private void initCamera(SurfaceHolder surfaceHolder) {
		// The camera feature and the CAMERA permission are both checked before opening. If either
		// fails, a toast is shown and captureHandler stays null.
		boolean cameraUsable = appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ? true : false;
		if (!cameraUsable) {
			Toast.makeText(appContext, "很抱歉,您的设备可能不支持摄像头功能!", Toast.LENGTH_LONG).show();
			return;
		}
		cameraUsable = appContext.getPackageManager().checkPermission(Manifest.permission.CAMERA, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
		if (!cameraUsable) {
			Toast.makeText(appContext, "很抱歉,请打开您的设备摄像头权限!", Toast.LENGTH_LONG).show();
			return;
		}
		// Open failures return without a toast and also leave no handler, so getHandler returns
		// null.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		
		try{
			// The handler is created only when absent, so a repeated call while resumed keeps the
			// existing one.
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}
		}catch(Exception e){
			Toast.makeText(appContext, "摄像头打开失败,请检查权限或相机", Toast.LENGTH_LONG).show();
		}
		
		
	}
	
	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	/**
	 * Returns null whenever the camera is not running (see captureHandler).
	 */
	public final Handler getHandler(){
		return captureHandler;
	}
	
	public final ViewfinderView getViewfinderView(){
		return viewfinderView;
	}
	
	/**
	 * Initialised with the field so it exists before onResume attaches it to the beep player.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new ScanCompletionListener(this);
}
