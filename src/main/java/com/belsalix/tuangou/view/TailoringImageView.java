/*
 * An image cropper that draws a bitmap through drawMatrix, outlines a crop band cropRatio of the
 * view height tall, inset cropMargin px on the left and right and centred vertically, and darkens
 * everything outside it. touchMode holds the state: -1 re-centres the bitmap on the next draw, 0
 * is idle, 1 drags with one finger and 2 pinches with two. Drags and pinches rebuild the transform
 * from savedMatrix, captured when the gesture starts, so moves do not pile up error. A move with
 * any finger outside the crop band is ignored.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TailoringImageView extends ImageView {

	private int viewWidth, viewHeight;

	private int bitmapWidth, bitmapHeight;

	private float touchStartX, touchStartY;
	private PointF midPoint;

	private Paint paint;
	/**
	 * 截取区域的高度占控件高度的比例
	 */
	private final float cropRatio = 0.6f;

	/**
	 * 截取区域左右留的空白
	 */
	private final int cropMargin = 5;

	/**
	 * Copied into maxZoom; a pinch is applied only while the x scale stays between minScale 0.3
	 * and 2.
	 */
	public final float maxScale = 2f;

	private Bitmap sourceBitmap;
	private Matrix drawMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix tempMatrix = new Matrix();
	RectF cropRect;

	private int touchMode = -1;
	float offsetY;
	float offsetX;
	private float startDistance = 0f;
	private float startAngle = 0f;

	private float maxZoom = maxScale;
	private float minScale = 0.3f;

	public TailoringImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TailoringImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TailoringImageView(Context context) {
		super(context);
	}

	/**
	 * A scratch buffer reused by every pinch move to read the matrix's x scale.
	 */
	float[] matrixValues = new float[9];

	/**
	 * The distance between the first two pointers: (0,0) and (30,40) give 50.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public final RectF getCropRect() {
		// Example: height 1000 and ratio 0.6 give a 600 px band from 200 to 800; with width 720 it
		// runs from 5 to 715.
		float cropTop = (this.viewHeight - this.viewHeight * this.cropRatio) / 2;
		return new RectF(cropMargin, cropTop, this.viewWidth
				- cropMargin, cropTop + this.viewHeight * this.cropRatio);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (sourceBitmap == null || sourceBitmap.isRecycled()) {
			return;
		}
		// 防锯齿
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.save();
		if (touchMode == -1) {
			if (viewWidth == 0 || viewHeight == 0) {
				viewWidth = this.getMeasuredWidth();
				viewHeight = this.getMeasuredHeight();
			}
			// 第一次创建的时候居中处理
			offsetX = (viewWidth - sourceBitmap.getWidth()) / 2;
			offsetY = (viewHeight - sourceBitmap.getHeight()) / 2;
			// A fresh matrix drops any earlier pan or zoom.
			this.drawMatrix = new Matrix();
			this.drawMatrix.postTranslate(offsetX, offsetY);
			touchMode = 0;
		}
		canvas.drawBitmap(this.sourceBitmap, this.drawMatrix, null);
		if (paint == null) {
			paint = new Paint();
		}
		if (cropRect == null) {
			cropRect = getCropRect();
		}
		// 画框
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(this.cropRect, paint);
		// 阴影区
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setAlpha(150);
		paint.setStyle(Paint.Style.FILL);
		// 上
		canvas.drawRect(0, 0, viewWidth, cropRect.top, paint);
		// 左
		canvas.drawRect(0, cropRect.top, cropMargin, cropRect.bottom, paint);
		// 右
		canvas.drawRect(cropRect.right, cropRect.top, viewWidth, cropRect.bottom,
				paint);
		// 下
		canvas.drawRect(0, cropRect.bottom, viewWidth, viewHeight, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A size change forces a re-centre on the next draw, and the crop band is recomputed on
		// every measure.
		if (this.viewHeight != MeasureSpec.getSize(heightMeasureSpec)
				|| (this.viewWidth != MeasureSpec.getSize(widthMeasureSpec))) {
			touchMode = -1;
		}
		this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		cropRect = getCropRect();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			touchStartX = event.getX();
			touchStartY = event.getY();
			// Snapshot taken at the start of the gesture; every drag move starts again from it.
			savedMatrix.set(this.drawMatrix);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				if (this.cropRect == null) {
					cropRect = getCropRect();
				}
				if ((event.getX() < this.cropRect.left)
						|| (event.getX() > this.cropRect.right)
						|| (event.getY() < this.cropRect.top)
						|| (event.getY() > this.cropRect.bottom)) {
					// Leaving the band freezes the image where it is, and drawMatrix is kept.
					break;
				}
				tempMatrix.set(savedMatrix);
				// The offset is measured from the finger's start point, not from the last move.
				float dx = event.getX() - touchStartX;// 和最开的位置比较
				float dy = event.getY() - touchStartY;
				tempMatrix.postTranslate(dx, dy);
				this.drawMatrix.set(tempMatrix);
				invalidate();
			}

			else if (touchMode == 2) {
				if ((event.getX(0) < this.cropRect.left)
						|| (event.getX(0) > this.cropRect.right)
						|| (event.getY(0) < this.cropRect.top)
						|| (event.getY(0) > this.cropRect.bottom)
						|| (event.getX(1) < this.cropRect.left)
						|| (event.getX(1) > this.cropRect.right)
						|| (event.getY(1) < this.cropRect.top)
						|| (event.getY(1) > this.cropRect.bottom)) {
					break;
				}
				tempMatrix.set(savedMatrix);
				float newDistance = spacing(event);// 两点的距离
				// The scale is the ratio to the starting spread, applied around the midpoint fixed
				// when the second finger went down: 100 px to 150 px gives 1.5.
				float scale = (newDistance / startDistance);
				tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				tempMatrix.getValues(matrixValues);
				// An out-of-range result is discarded for this frame, and the last valid matrix
				// stays.
				if (!(matrixValues[0] >= minScale && matrixValues[0] <= maxZoom)) {
					break;
				}
				this.drawMatrix.set(tempMatrix);
				this.invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			// After a pointer-up, the finger still down cannot drag until a new down resets the
			// snapshot.
			touchMode = 0;
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			touchMode = 2;
			startDistance = spacing(event);// 两点的距离
			startAngle = (float) Math.atan2(event.getX(0) - event.getX(1),
					event.getY(0) - event.getY(1));
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			midPoint = new PointF(x / 2, y / 2);
			savedMatrix.set(this.drawMatrix);
			break;
		}
		}

		// Consuming every event keeps the whole gesture coming to this view.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A null or recycled bitmap still goes to super, but the bitmap drawn before is kept.
		if (bm == null || bm.isRecycled()) {
			return;
		}
		sourceBitmap = bm;
		this.bitmapWidth = this.sourceBitmap.getWidth();
		this.bitmapHeight = this.sourceBitmap.getHeight();
		// Measured sizes can be 0 before layout; onDraw fills them in on the re-centring pass.
		this.viewWidth = this.getMeasuredWidth();
		this.viewHeight = this.getMeasuredHeight();
		touchMode = -1;
		this.drawMatrix = new Matrix();
	}

}
