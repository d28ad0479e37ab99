/*
 * Shrinks a MyImageView while it is pressed and restores it on release. Message 1 scales a copy of
 * the view's image matrix by one fifth-root step of scaleFactor and re-posts itself every 10 ms
 * until five steps are done. Message 6 cancels pending steps, undoes exactly the scale reached so
 * far and clears the view's touchActive flag.
 */
package com.belsalix.tuangou.view;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

/**
 * Press feedback of MyImageView. Message 1 (press) shrinks the image to scaleFactor in a few
 * steps, re-posting itself; message 6 (release) restores the size and ends the touch.
 */
final class ImageTouchHandler extends Handler
{
	/** 缩小分几步完成 */
	private static final int STEPS = 5;
	final MyImageView view;
	private final Matrix matrix = new Matrix();
	/** 按下后已缩放的比率 */
	private float scale = 1f;
	private int step;

	ImageTouchHandler(MyImageView view)
	{
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (step == 0)
			{
				// Copied only on the first step, so every step scales what is on screen at the
				// moment of the press.
				matrix.set(view.getImageMatrix());
			}
			if (step < STEPS)
			{
				// The fifth root makes five steps multiply to scaleFactor: with 0.9, each step is
				// about 0.979, and 0.979^5 gives 0.9.
				float stepFactor = (float) Math.pow(view.scaleFactor, 1.0 / STEPS);
				step++;
				scale *= stepFactor;
				view.scaleMatrix(matrix, stepFactor);
				sendEmptyMessageDelayed(1, 10L);
			}
			break;
		case 6:
			removeMessages(1);
			// Dividing by the scale reached restores the size even when release comes after only
			// two of the five steps.
			view.scaleMatrix(matrix, 1f / scale);
			scale = 1f;
			step = 0;
			view.touchActive = false;
			break;
		}
	}
}
