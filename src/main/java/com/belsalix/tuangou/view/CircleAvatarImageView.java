/*
 * Draws its drawable clipped to an oval that fills the view. onDraw turns the drawable into a
 * bitmap, paints an anti-aliased oval into an offscreen ARGB bitmap, and draws the image onto it
 * with SRC_IN so only pixels inside the oval remain. width and height come from the constructor or
 * the last onMeasure, and nothing is drawn while either is zero.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircleAvatarImageView extends ImageView {

	private int 	width;
	private int 	height;
	private Bitmap 	bitmap;
	private ColorMatrixColorFilter colorFilter;

	/**
	 * Gates the color filter in onDraw and is kept in step by the setClickable override.
	 */
	private boolean clickable = true;

	public CircleAvatarImageView(Context context, int 	width, int 	height) {
		super(context);
		if (!isInEditMode()) {
			this.width 	= width;
			this.height = height;
			initSize();
		}
	}
	
	public CircleAvatarImageView(Context 	context, 
								AttributeSet 	attrs) {
		super(context, attrs);
		initSize();
	}

	public CircleAvatarImageView(Context context, 
								AttributeSet attrs, 
								int 		 	defStyle) {
		super(context, attrs, defStyle);
		initSize();
	}
	
	private void initSize(){
		// Before the first measure pass the measured sizes are 0, so width and height stay 0 until
		// onMeasure supplies them.
		if ((width <= 0) || (height <= 0)) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
		}
	}
	
	
	/**绘制图片部分：圆形部分**/
	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so this method alone decides what appears.
		Drawable drawable = getDrawable();
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else if (drawable instanceof NinePatchDrawable) {
				int bitmapWidth = drawable.getIntrinsicWidth();
				int bitmapHeight = drawable.getIntrinsicHeight();
				Bitmap.Config bitmapConfig;
				// Translucent drawables need an alpha channel; opaque ones use RGB_565 at half the
				// memory per pixel.
				if (drawable.getOpacity() != PixelFormat.OPAQUE) {
					bitmapConfig = Bitmap.Config.ARGB_8888;
				} else {
					bitmapConfig = Bitmap.Config.RGB_565;
				}
				bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
				Canvas bitmapCanvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
				drawable.draw(bitmapCanvas);

			} else if (width > 0 && height > 0){
				int bitmapWidth = width;
				int bitmapHeight = height;
				Bitmap.Config bitmapConfig;
				if (drawable.getOpacity() != PixelFormat.OPAQUE) {
					bitmapConfig = Bitmap.Config.ARGB_8888;
				} else {
					bitmapConfig = Bitmap.Config.RGB_565;
				}
				
				bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
				Canvas bitmapCanvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
				drawable.draw(bitmapCanvas);
			} else {
				bitmap = null;
			}

			if ((bitmap != null) && (!bitmap.isRecycled()) && (width > 0) && (height > 0)) {
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, width, height);
				
				Bitmap.Config config = (Bitmap.Config.ARGB_8888);
				Bitmap maskedBitmap = Bitmap.createBitmap(width, height,config );
				Canvas maskedCanvas = new Canvas(maskedBitmap);

				Paint maskPaint = new Paint();
				maskPaint.setAntiAlias(true);

				RectF ovalRect = new RectF(0.0F, 0.0F, width, height);
				// The oval is the destination, so with SRC_IN the bitmap drawn next keeps only the
				// parts over it; the full rect stretches the image to the view size whatever its
				// aspect ratio.
				maskedCanvas.drawOval(ovalRect, maskPaint);

				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				
				if ((colorFilter != null) && (clickable)) {
					maskPaint.setColorFilter(colorFilter);
				}
				
				maskedCanvas.drawBitmap(bitmap, null, rect, maskPaint);
				
				paint.setAntiAlias(true);
				canvas.drawBitmap(maskedBitmap, 0.0F, 0.0F, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Records the spec sizes, which onDraw uses as the oval and bitmap size.
		width = View.MeasureSpec.getSize(widthMeasureSpec);
		height = View.MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
		super.setClickable(clickable);
	}
}
