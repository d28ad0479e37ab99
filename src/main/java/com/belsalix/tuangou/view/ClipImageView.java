/*
 * Shows a bitmap scaled and cropped so it covers the view, with optional zoom. setImageBitmap
 * stores the source and flags a recrop. The next onDraw scales the bitmap to the view width, then
 * either crops its height or scales it up and centre-crops its width, and caches the result in
 * clippedBitmap until a new bitmap arrives or the cache is recycled. zoom keeps a matrix that
 * onDraw applies when drawing the cached crop.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 用于裁剪图片
 *
 */
public class ClipImageView extends ImageView {
	private Context context;
	private int viewWidth;
	private int viewHeight;
	private int bitmapHeight;
	private int bitmapWidth;
	private Bitmap sourceBitmap;
	private Bitmap clippedBitmap;

	private boolean needsRecrop;
	private float maxScale = 1.3f;
	private int offsetY;
	/**
	 * Scratch array for reading the scale out of tempMatrix in zoom.
	 */
	float[] matrixValues = new float[9];

	private Matrix drawMatrix;
	private Matrix scaleMatrix;				//裁剪图片用的
	private Matrix tempMatrix;	
	
	public ClipImageView(Context context) {
		super(context);
		init(context);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClipImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init(context);
	}

	private void init(Context context) {
		if (!isInEditMode()) {
			this.context = context;
		}
	}

	/**
	 * function 控制图片缩放，缩放比例超出范围时不做处理；传入0时清除缩放
	 */
	public final void zoom(float zoom) {
		if (tempMatrix == null) {
			tempMatrix = new Matrix();
		}
		if ((drawMatrix == null)) {
			drawMatrix = new Matrix();
		}

		// Scaling a copy first lets an out-of-range result be dropped while drawMatrix stays
		// unchanged.
		tempMatrix.set(drawMatrix);

		if (zoom != 0f) {
			// Pivots on the horizontal centre and a y that includes the view's window offset;
			// scales compose, so a current 1.2 times zoom 1.1 gives 1.32, which exceeds maxScale
			// 1.3 and is ignored.
			tempMatrix.postScale(zoom, zoom, viewWidth / 2, offsetY + viewHeight / 2);
			tempMatrix.getValues(matrixValues);
			if ((matrixValues[0] > maxScale) || (matrixValues[0] < 1f)) {
				return;
			}
			drawMatrix.set(tempMatrix);
		} else {
			drawMatrix = null;
		}
		invalidate();
	}

	/**
	 * function 对布局中的图片进行裁剪
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Without a usable source nothing is drawn, since super.onDraw is never called.
		if ((sourceBitmap == null) || (sourceBitmap.isRecycled()) || (bitmapWidth == 0) || (bitmapHeight == 0)) {

		} else {
			// 如果裁剪的图片已经不存在，则需要重新裁剪
			if ((clippedBitmap == null) || clippedBitmap.isRecycled()) {
				needsRecrop = true;
			}

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG));

			canvas.save();
			if (needsRecrop) {
				if (clippedBitmap != null) {
					if (!clippedBitmap.isRecycled()) {
						clippedBitmap.recycle();
					}
					clippedBitmap = null;
				}

				scaleMatrix = new Matrix();
				// Falls back to the measured size when onMeasure has not stored one.
				if (viewWidth <= 0) {
					viewWidth = getMeasuredWidth();
					viewHeight = getMeasuredHeight();
				}
				int cropViewHeight = bitmapWidth;
				cropViewHeight = bitmapHeight;
				if (viewHeight <= cropViewHeight) {
					cropViewHeight = viewHeight;
				}

				cropViewHeight = bitmapWidth;
				if (viewWidth <= cropViewHeight) {
					cropViewHeight = viewWidth;
				}
				// The first pass scales to the view width: a 1080 wide bitmap in a 720 wide view
				// gives widthScale 0.667.
				float widthScale = (float) viewWidth / bitmapWidth;
				scaleMatrix.postScale(widthScale, widthScale);
				clippedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bitmapWidth, bitmapHeight, scaleMatrix, true);
				// 缩放之后图片的宽和高
				int w = clippedBitmap.getWidth();
				int h = clippedBitmap.getHeight();

				// 控制图片的缩放，使之完全覆盖ClipImageView的范围
				if (viewHeight < h) {
					if (viewHeight > h) {
						cropViewHeight = h;
					} else {
						cropViewHeight = viewHeight;
					}
					if (viewWidth > w) {
						w = viewWidth;
					}
					clippedBitmap = Bitmap.createBitmap(clippedBitmap, 0, 0, w, cropViewHeight);
				} else if (viewHeight > h) {
					float heightScale = (float) viewHeight / h;
					scaleMatrix = new Matrix();
					scaleMatrix.postScale(heightScale, heightScale);
					clippedBitmap = Bitmap.createBitmap(clippedBitmap, 0, 0, w, h, scaleMatrix, true);

					w = clippedBitmap.getWidth();
					h = clippedBitmap.getHeight();
					
					if (w > viewWidth) {
						cropViewHeight = (w - viewWidth) / 2;
						if (cropViewHeight > 0) {
							clippedBitmap = Bitmap.createBitmap(clippedBitmap, cropViewHeight, 0, viewWidth, h);
						}
					}
				}
				// Cleared so later draws reuse the cached crop.
				needsRecrop = false;
			}
			
			// 具体绘制裁剪图片到屏幕层
			if (drawMatrix != null) {
				canvas.drawBitmap(clippedBitmap, drawMatrix, null);
			} else {
				canvas.drawBitmap(clippedBitmap, 0f, 0f, null);
			}
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		int location[] = new int[2];
		getLocationInWindow(location);
		// Window y of the view, used as the vertical offset of the zoom pivot.
		offsetY = location[1];
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A null or recycled bitmap still reaches the superclass, but the previous source stays in
		// use for drawing.
		if ((bitmap == null) || (bitmap.isRecycled())) {
			return;
		}
		sourceBitmap = bitmap;
		bitmapWidth = sourceBitmap.getWidth();
		bitmapHeight = sourceBitmap.getHeight();
		needsRecrop = true;
	}
}
