/*
 * Shows a bitmap centred in the view, moved by one finger and pinch-zoomed by two, all by
 * rewriting one Matrix that onDraw applies to the bitmap. On each down the current matrix is
 * copied into savedMatrix, and every move rebuilds tempMatrix from that copy before storing it in
 * matrix, so moves never build on each other. Nothing draws until setImageBitmap stores a bitmap.
 * ACTION_UP and ACTION_POINTER_UP set mode back to NONE, and onDraw then overwrites matrix with a
 * centring translation, so the image snaps back when a finger lifts.
 */
package com.belsalix.tuangou.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

public class DragImageView extends ImageView {

	/**
	 * Applied on draw; savedMatrix holds its value at the latest down event, and tempMatrix is
	 * scratch space for building the next value.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix tempMatrix = new Matrix();
	private Activity activity;
	private Bitmap bitmap;
	private int screenWidth;
	private int screenHeight;
	private int viewWidth;
	private int viewHeight;
	private int mode = NONE;
	private float x_down;
	private float y_down;
	private float oldDist = 0;
	private float oldRotation = 0;
	private PointF midPoint;
	/**
	 * These bound the pinch ratio against the spacing at the second finger's down, not the total
	 * zoom.
	 */
	private float maxScale = 3f;
	private float minScale = 0.3f;
	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/**两点的距离*/
	private static float getFingerSpacing(MotionEvent event){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmap != null){
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			canvas.save();
			if(mode == NONE){
				// Integer centring offset: a 1080 px wide view and a 480 px wide bitmap give x =
				// 300, and a bitmap wider than the view gives a negative offset.
				int x = (viewWidth-bitmap.getWidth())/2;
				int y = (viewHeight-bitmap.getHeight())/2;
				tempMatrix.setTranslate(x, y);
				matrix.set(tempMatrix);
			}
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			x_down = event.getX();
			y_down = event.getY();
			savedMatrix.set(matrix);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = ZOOM;
			// Spacing and midpoint when the second finger lands are the reference for every later
			// zoom move.
			oldDist = getFingerSpacing(event);
			oldRotation = (float) Math.atan2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			midPoint = new PointF(x / 2, y / 2);
			savedMatrix.set(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if(mode == DRAG){
				tempMatrix.set(savedMatrix);
				// Offset from the down point is applied to the snapshot, so each move sets the
				// whole drag rather than adding to the last one.
				float mx = event.getX() - x_down;
				float my = event.getY() - y_down;
				tempMatrix.postTranslate(mx, my);
				matrix.set(tempMatrix);
				invalidate();
			}else if(mode == ZOOM){
				tempMatrix.set(savedMatrix);
				// Fingers 100 px apart at the second down and 250 px apart now give 2.5, applied
				// about the first midpoint; at 350 px the ratio 3.5 is out of range, so the last
				// accepted scale stays.
				float scale = getFingerSpacing(event) / oldDist;
				if(scale<=maxScale && scale>=minScale){
					tempMatrix.postScale(scale, scale,midPoint.x,midPoint.y);
					matrix.set(tempMatrix);
					invalidate();
				}
			}
			break;
		}
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(bm!=null){
			this.bitmap = bm;
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			viewWidth = this.getMeasuredWidth();
			viewHeight = this.getMeasuredHeight();
			// Drops any earlier drag or zoom for the new bitmap.
			matrix = new Matrix();
		}
	}
	
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
}
