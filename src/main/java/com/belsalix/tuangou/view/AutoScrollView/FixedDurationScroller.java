/*
 * A Scroller that makes every scroll last the stored duration of 1000 ms: both startScroll
 * overloads call the five-argument parent version with that field, so a duration passed by the
 * caller is ignored.
 */
package com.belsalix.tuangou.view.AutoScrollView;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	/**
	 * Milliseconds per scroll, assigned only in the constructor.
	 */
	private int duration;
	
	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
		duration = 1000;
	}
	
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
	
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// this.duration is used on purpose instead of the parameter of the same name.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
