/*
 * Vertical A–Z index bar: each touch maps the y position to one of 26 equal slots, tells the
 * listener when the slot changes, and redraws. The selected letter is drawn larger and darker, and
 * the whole bar is dimmed while pressed. dispatchTouchEvent owns all touch handling, and onDraw
 * reads the selectedIndex and pressed state it sets.
 */
package com.belsalix.tuangou.view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsalix.tuangou.server.util.DensityUtil;

public class MyLetterListView extends View {

	String[]	letters	= { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no letter is selected; set by touch events and read by onDraw.
	 */
	int			selectedIndex;
	Paint		paint;
	OnTouchingLetterChangedListener	listener;
	boolean pressed;
	private Context context;

	public MyLetterListView(Context context) {
		super(context);
		selectedIndex = -1;
		paint = new Paint();
		pressed = false;
		this.context=context;
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIndex = -1;
		paint = new Paint();
		pressed = false;
		this.context=context;
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selectedIndex = -1;
		paint = new Paint();
		pressed = false;
		this.context=context;
	}

	public final void setListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelected = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// index of the letter under the touch point
		int touchedIndex = (int) (y / getHeight() * letters.length);
		// Example: height 520, y 130 gives 130/520*26 = 6.5, truncated to 6, which is "G"; y at or
		// past the height gives 26 or more and is rejected by the range checks, while a small
		// negative y truncates toward zero and lands on "A".
		switch (action) {
			case MotionEvent.ACTION_UP:
				pressed = false;
				// Lifting the finger clears the highlight but does not notify the listener.
				selectedIndex = -1;
				invalidate();
				break;
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				// The listener fires only when the slot differs from the last one, so holding
				// still on a letter does not repeat the callback.
				if (oldSelected != touchedIndex && listener != null && touchedIndex >= 0 && touchedIndex < letters.length) {
					listener.onTouchingLetterChanged(letters[touchedIndex], y);
					selectedIndex = touchedIndex;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (oldSelected != touchedIndex && listener != null && touchedIndex >= 0 && touchedIndex < letters.length) {
					listener.onTouchingLetterChanged(letters[touchedIndex], y);
					selectedIndex = touchedIndex;
					invalidate();
				}
				break;
		}

		// Consuming every event keeps the following move and up events of the gesture coming to
		// this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// ---dim the background while the view is pressed---
		
		if(pressed){
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division, so up to 25 pixels at the bottom stay unused; for example, 530 / 26 =
		// 20 per slot.
		int singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			// ---change the color based on if the letter is selected or not---
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);

			paint.setAntiAlias(true);
			paint.setTextSize(DensityUtil.dip2px(context, 13.0F));
			
			// ---find the center point of each letter and draw that letter---
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#4F4F4F"));
				paint.setTextSize(DensityUtil.dip2px(context, 20.0F));
				paint.setFakeBoldText(true);
				
			}

			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits at the bottom of the letter's slot.
			float yPos = singleHeight * i + singleHeight;

			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset is why the color, typeface and size are set again on each pass through the
			// loop.
			paint.reset();// ---reset the paint settings
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
