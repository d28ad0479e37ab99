/*
 * Two-state slide switch drawn from an on background, an off background and a thumb bitmap. Touch
 * events record the finger x in position and set a dragging flag, then call invalidate; onDraw
 * turns that state into a background choice and a thumb offset clamped to the track. On release or
 * cancel the switch settles to on or off according to which half of the background the x falls in,
 * and the listener is told only when the state changed.
 */
package com.belsalix.tuangou.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsalix.tuangou.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean checked = false;
	private boolean dragging = false;
	private boolean hasListener = false;
	private boolean pendingToggle;
	private float downX;
	private float position;

	private Bitmap onBackground;
	private Bitmap offBackground;
	private Bitmap thumb;
	private Rect onRect;
	private Rect offRect;
	private OnToggleChangedListener listener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	private void loadBitmaps() {
		onBackground = BitmapFactory.decodeResource(this.getResources(), R.drawable.xbox_switch_on);
		offBackground = BitmapFactory.decodeResource(this.getResources(), R.drawable.xbox_switch_off);
		thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.xbox_switch_button);

		// Thumb rectangles: at the left end for off, at the right end of the track for on.
		offRect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
		onRect = new Rect(offBackground.getWidth() - thumb.getWidth(), 0, offBackground.getWidth(), thumb.getHeight());
		this.setOnTouchListener(this);
	}
	
	public final void setOnToggleListener(OnToggleChangedListener listener) {
		this.hasListener = true;
		this.listener = listener;
	}
	
	public final void setChecked(boolean checked) {
		// A true value also forces the next draw to show the on state once, after which
		// pendingToggle clears.
		pendingToggle = checked;
		this.checked = checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		float thumbLeft = 0;

		if (position < onBackground.getWidth() / 2) {
			canvas.drawBitmap(offBackground, matrix, paint);
			thumbLeft = position - thumb.getWidth();
		} else {
			canvas.drawBitmap(onBackground, matrix, paint);
			thumbLeft = onBackground.getWidth() - thumb.getWidth();
		}

		// While dragging, the thumb is centred on the finger: with a track of 100 and a thumb of
		// 40, position 70 gives 50.
		if (dragging) {
			if (position >= onBackground.getWidth()) {
				thumbLeft = onBackground.getWidth() - thumb.getWidth() / 2;
			} else if (position < 0) {
				thumbLeft = 0;
			} else {
				thumbLeft = position - thumb.getWidth() / 2;
			}
		} else {
			if (checked) {
				thumbLeft = onRect.left;
				canvas.drawBitmap(onBackground, matrix, paint);
			} else {
				thumbLeft = offRect.left;
			}
		}

		if (pendingToggle) {
			canvas.drawBitmap(onBackground, matrix, paint);
			thumbLeft = onRect.left;
			pendingToggle = !pendingToggle;
		}

		// The clamp keeps the thumb inside the track: with a track of 100 and a thumb of 40,
		// dragging at position 110 gives 80, which becomes 60.
		if (thumbLeft < 0) {// 最坐端
			thumbLeft = 0;
		} else if (thumbLeft > onBackground.getWidth() - thumb.getWidth()) {
			thumbLeft = onBackground.getWidth() - thumb.getWidth();
		}

		canvas.drawBitmap(thumb, thumbLeft, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Presses beyond the background's right or bottom edge return false without changing
			// any state.
			if (event.getX() > onBackground.getWidth() || event.getY() > onBackground.getHeight()) {
				return false;
			}
			
			dragging = true;
			downX = event.getX();
			position = downX;
			break;
			
		case MotionEvent.ACTION_MOVE:
			position = event.getX();
			break;
			
		case MotionEvent.ACTION_UP: {
			dragging = false;

			boolean lastChecked = checked;

			// Release decides by the release x: with a track of 100, x=55 is at least 50, so the
			// switch turns on.
			if (event.getX() >= onBackground.getWidth() / 2) {
				position = onBackground.getWidth() - thumb.getWidth() / 2;
				checked = true;
			} else {
				position = position - thumb.getWidth() / 2;
				checked = false;
			}

			// The listener runs only if one was set and the state actually flipped.
			if (hasListener && lastChecked != checked) {
				listener.onToggleChanged(checked);
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			dragging = false;

			boolean lastChecked = checked;

			// A cancel uses the last recorded position instead of the event's x.
			if (position >= onBackground.getWidth() / 2) {
				position = onBackground.getWidth() - thumb.getWidth() / 2;
				checked = true;
			} else {
				position = position - thumb.getWidth() / 2;
				checked = false;
			}

			if (hasListener && lastChecked != checked) {
				listener.onToggleChanged(checked);
			}
			break;
		}
		}
		
		invalidate();

		return true;
	}
}
