/*
 * Loads an image from the "path" extra and shows it scaled in a TailoringImageView. The crop
 * button cuts the crop rectangle out of a snapshot of the whole window, saves it to the image
 * cache and returns the saved path as the result. Back, or a failed snapshot, returns RESULT_OK
 * with no path. A failed load shows a toast and finishes.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.TailoringImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class TailoringImgActivity extends BaseActivity implements View.OnClickListener{
	public Context appContext;

	private String imagePath;

	private TailoringImageView tailoringView;
	private Bitmap croppedBitmap;

	private int statusBarHeight;//状态栏的高度
	private int titleBarHeight = 0;//标题栏的高度


	/**
	 * 读取图像并缩放，失败时返回null
	 */
	private static Bitmap decodeScaledBitmap(String path, int dstWidth, int dstHeight) {
		// The image is left unscaled when both sides are smaller than the target. A landscape
		// image is always halved. Otherwise width and height are scaled separately to exactly the
		// target, so the aspect ratio can change: 1000x2000 into 720x1280 uses 0.72 and 0.64. Any
		// exception gives null.
		Bitmap scaledBitmap = null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// decodeFile returns null for a file it cannot read; the getWidth call then throws,
			// and the catch turns that into a null result.
			Bitmap source = BitmapFactory.decodeFile(path, opts);
			//缩放
			int tempWidth = source.getWidth();
			int tempHeight = source.getHeight();
			float scaleWidth = 1;
			float scaleHeight = 1;
			if (tempWidth < dstWidth && tempHeight < dstHeight) {
				//不缩放

			}else {
				if (tempWidth > tempHeight) {
					float scale = 0.5f ;
					scaleWidth = scale;
					scaleHeight = scale;
				}else{
					scaleWidth = dstWidth / (float) tempWidth;
					scaleHeight = dstHeight / (float) tempHeight;
				}
			}

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
			scaledBitmap = Bitmap.createBitmap(source, 0, 0, tempWidth, tempHeight, matrix, true);

		} catch (Exception e) {

		}
		return scaledBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_tailoringimg);
		appContext = getApplicationContext();
		
		findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.show_text)).setText("");

		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.btn_tailoring).setOnClickListener(this);

		tailoringView = (TailoringImageView)findViewById(R.id.img_tail);


		imagePath = getIntent().getStringExtra("path");

		LogUtil.info("cinemaapp_TailoringImgActivity", "the Img path = " + imagePath);

		try{
			// A null bitmap means the decode failed, so the activity finishes instead of showing
			// an empty view.
			croppedBitmap = decodeScaledBitmap(imagePath, screenWidth, screenHeight);
			if (croppedBitmap != null) {
				tailoringView.setImageBitmap(croppedBitmap);
			}else{
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
				finish();
			}
		}catch(Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override 
	public void onBackPressed() {
		findViewById(R.id.back_btn).performClick();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent1 = new Intent();
			setResult(Activity.RESULT_OK, intent1);
			finish();
			break;
		case R.id.btn_tailoring:

			//获取标题栏高度和状态栏高度
			Rect frame = new Rect();
			// The snapshot covers the whole window, so the crop rectangle's top is moved down by
			// the status bar height and the title bar height.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
			titleBarHeight = findViewById(R.id.ll_top).getHeight();

			LogUtil.info("cinemaapp_TailoringImgActivity", "statusBarHeight = " + statusBarHeight + ", titleBarHeight = " + titleBarHeight);

			View view = getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			if (null != bitmap && !bitmap.isRecycled()) {
				RectF tempRect = tailoringView.getCropRect();
				// Each value gets 2 added. For a rectangle (10,100)-(310,400) with a status bar of
				// 50 and a title bar of 90, the crop starts at x 12, y 242, and is 302 wide and
				// 302 high.
				croppedBitmap = Bitmap.createBitmap(bitmap, (int) (tempRect.left + 2), (int) (statusBarHeight + titleBarHeight + tempRect.top + 2), (int) (tempRect.right - tempRect.left + 2), (int) (tempRect.bottom - tempRect.top + 2));
			} else {
				// With no usable snapshot, the result matches the back button: RESULT_OK with no
				// path.
				croppedBitmap = null;
				Intent emptyResult = new Intent();
				setResult(Activity.RESULT_OK, emptyResult);
				finish();
				break;
			}
			// Example: "/sdcard/DCIM/a.jpg" becomes "imghead_a.jpg".
			String jpgName = "imghead_" + imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
			ImageUtil imageUtil = new ImageUtil();
			imageUtil.saveToCache(croppedBitmap, jpgName);
			
			//设定存储路径
			String savePath = null;
			try {
				// The returned path is built from ImageUtil.cacheDir and jpgName. If this block
				// throws, the result carries a null path.
				File file = new File(ImageUtil.cacheDir);   
				if (!file.exists()) {   
					file.mkdirs();   
				}   
				savePath =  file.getAbsolutePath() + "/" + jpgName;
				LogUtil.info("cinemaapp_TailoringImgActivity", "save Bitmap:"+ savePath);
			} catch (Exception e ) {   
				LogUtil.error("cinemaapp_TailoringImgActivity", "Exception:" + e.getMessage());   
			}   

			Intent intent = new Intent();
			intent.putExtra("path", savePath);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
        MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onResume(this);
	}
}
