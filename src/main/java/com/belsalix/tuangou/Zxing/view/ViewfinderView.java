/*
 * Draws over the camera preview: a see-through mask in four bands around the scan square, a white
 * outline and a red bar across its middle. The square comes from CameraManager.getFramingRect
 * applied to the view's own size, the same rule the decoder applies to each frame. drawViewfinder
 * only asks for a redraw.
 */
package com.belsalix.tuangou.Zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belsalix.tuangou.Zxing.camera.CameraManager;

/**
 * 取景框: darkens the preview outside the scan square and draws the square with a red line
 * across its middle.
 */
public final class ViewfinderView extends View {

    /**
     * ARGB black with alpha 0x60, so the preview still shows through, dimmed.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int LASER_COLOR = 0xFFFF0000;
    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	int width = getWidth();
	int height = getHeight();
	Rect frame = CameraManager.getFramingRect(width, height);
	paint.setColor(MASK_COLOR);
	// Top, left, right and bottom bands together cover everything outside the frame without
	// overlapping.
	canvas.drawRect(0, 0, width, frame.top, paint);
	canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
	canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
	canvas.drawRect(0, frame.bottom, width, height, paint);
	paint.setColor(FRAME_COLOR);
	paint.setStyle(Paint.Style.STROKE);
	paint.setStrokeWidth(2);
	canvas.drawRect(frame, paint);
	// Put back to FILL because the same Paint draws the mask at the start of the next onDraw.
	paint.setStyle(Paint.Style.FILL);
	paint.setColor(LASER_COLOR);
	int middle = frame.top + frame.height() / 2;
	// A bar 3 pixels high, kept 2 pixels in from each side so it sits inside the 2-pixel outline.
	canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
    }

    public void drawViewfinder() {
	invalidate();
    }
}
