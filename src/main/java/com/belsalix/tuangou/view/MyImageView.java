/*
 * An ImageView that reacts to presses through a Handler and can scale its image about the centre
 * of its content area. onDraw records that area's size on the first draw. scaleMatrix uses it as
 * the pivot, and onTouchEvent uses it as the bounds for ACTION_MOVE. On touch, down and up or
 * cancel each post a message to ImageTouchHandler, which gets this view and reads the
 * package-visible flags such as touchActive, outOfBounds and scaleFactor.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Button-like image whose touch state goes to ImageTouchHandler through numbered messages.
 */
public class MyImageView extends ImageView
{
	/** 控件宽高 */
	private int viewWidth, viewHeight;
	/** 控件触摸是否激活 */
	boolean touchActive = false;
	/** 控件触摸是否可用 */
	private boolean touchEnabled = true;
	/** 是否第一次绘制 */
	private boolean firstDraw = true;
	/** 按下时的缩放比率 */
	float scaleFactor = 0.95f;
	/** 按住缩放是否可用 */
	boolean holdEnabled = true;
	/** 是否触到边框 */
	boolean outOfBounds = false;
	/** 滚动监听 */
	ScrollCallback touchListener = null;
	/** 控件触摸事件 */
	Handler handler = new ImageTouchHandler(this);

	public MyImageView(Context context)
	{
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Post-multiplies, so repeated calls compound: two calls with 0.95 give about 0.9025 of the
	 * original size.
	 */
	synchronized final void scaleMatrix(Matrix matrix, float size)
	{
		/*
		 * 用Matrix类的postScale方法实现缩放。
		 * 
		 * void Matrix.postScale(float sx,float sy, float px, float py):
		 * 
		 * sx,sy代表相于原来图片x轴缩放比例,y轴缩放比例，px,py表示缩放中心
		 */
		matrix.postScale(size, size, (int) (viewWidth * 0.5F), (int) (viewHeight * 0.5F));
		/*
		 * 将matrix设置到ImageView里
		 */
		setImageMatrix(matrix);

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The size is taken only once, so later size or padding changes are not picked up.
		if (firstDraw)
		{
			// 第一次绘制时
			firstDraw = false;
			viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			// 开启图片抗锯齿
			if (getDrawable() != null)
				((BitmapDrawable) getDrawable()).setAntiAlias(true);
		}
		// 消除边缘锯齿 使图片更清晰
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// super runs first, so the normal click handling still gets every event before the checks
		// below.
		super.onTouchEvent(event);
		boolean consumed = true;
		// 触摸不可用时直接返回
		if (!touchEnabled ){
			// Disabled touch still consumes the event, so the view swallows the touch without
			// reacting.
			return consumed;
		}
		// 如果View是隐藏状态
		if (getVisibility() == GONE || getVisibility() == INVISIBLE)
		{
			consumed = false;
		} else
		{
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
				// 手碰到ACTION_DOWN
				outOfBounds = false;
				// touchActive makes the press message go out once until something clears the flag.
				if (holdEnabled && !touchActive)
				{
					touchActive = true;
					handler.sendEmptyMessage(1);
				}

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// ACTION_UP
				if (touchActive)
				{
					handler.sendEmptyMessage(6);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				//当移动时
				float x = event.getX();
				float y = event.getY();
				// Bounds are the cached content size: with viewWidth 200, x = 210 or x = -1 marks
				// the touch as outside.
				if (x > viewWidth || y > viewHeight || x < 0 || y < 0)
				{
					outOfBounds = true;
				} else
				{
					outOfBounds = false;
				}
				break;
			}
		}

		return consumed;
	}

}
