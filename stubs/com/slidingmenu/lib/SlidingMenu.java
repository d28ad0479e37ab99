// Stand-in for the (obfuscated) SlidingMenu library (com.slidingmenu.lib): a frame holding the menu (behind)
// under the content (above). Showing the menu moves the content aside by the behind width and reveals the
// menu; showing the content moves it back and hides the menu. A finished horizontal swipe shows (to the right)
// or hides (to the left) the menu as the touch mode allows; no dragging in between, no animation.
package com.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private View behind;
	private View above;
	private int behindWidth;
	private boolean menuShowing;
	private n openedListener;
	private m closedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// Kept as set; the stand-in draws no shadow or fade.
	private int shadowWidth;
	private int shadowDrawable;
	/**
	 * Only stored: the menu never moves here, while the library scrolls it by this fraction of the
	 * content's travel.
	 */
	private float behindScrollScale;
	private float fadeDegree;
	private int touchModeAbove;
	private int touchMargin;
	private boolean slidingEnabled = true;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Puts the menu under the content (used by SlidingFragmentActivity); the menu stays hidden until shown. */
	public void setViews(View behind, View above) {
		removeAllViews();
		this.behind = behind;
		this.above = above;
		addView(behind, new LayoutParams(behindWidth > 0 ? behindWidth : ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (above != null) {
			addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		place();
	}

	/** Shadow width. */
	public void e(int width) {
		shadowWidth = width;
	}

	/** Shadow drawable resource. */
	public void d(int resId) {
		shadowDrawable = resId;
	}

	/** Behind scroll scale. */
	public void a(float scale) {
		behindScrollScale = scale;
	}

	/** Fade degree. */
	public void b(float degree) {
		fadeDegree = degree;
	}

	/** Touch margin. */
	public void a(int margin) {
		touchMargin = margin;
	}

	/** Touch mode of the content (1: full screen). */
	public void c(int mode) {
		touchModeAbove = mode;
	}

	/** Sliding by touch enabled. */
	public void a(boolean enabled) {
		slidingEnabled = enabled;
	}

	/** Behind width: how far the content moves aside when the menu shows. */
	public void b(int width) {
		behindWidth = width;
		if (behind != null && behind.getLayoutParams() != null) {
			behind.getLayoutParams().width = width;
			behind.requestLayout();
		}
		place();
	}

	/** Listener told when the menu has opened. */
	public void a(n listener) {
		openedListener = listener;
	}

	/** Listener told when the menu has closed. */
	public void a(m listener) {
		closedListener = listener;
	}

	/** Whether the menu is showing. */
	public boolean g() {
		return menuShowing;
	}

	/** Shows the content (closes the menu). */
	public void e() {
		if (menuShowing) {
			menuShowing = false;
			place();
			final m listener = closedListener;
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.a();
					}
				});
			}
		}
	}

	/** Shows the menu if the content is showing, else the content. */
	public void f() {
		if (menuShowing) {
			e();
		} else {
			menuShowing = true;
			place();
			final n listener = openedListener;
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.a();
					}
				});
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swiped(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		swiped(event);
		return slidingEnabled && touchModeAbove != 2;
	}

	/**
	 * A swipe wider than it is tall: to the right shows the menu (touch mode 1 anywhere, mode 0 from within the
	 * touch margin, mode 2 never), to the left hides it. True when it did.
	 */
	private boolean swiped(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		float dx = event.getX() - downX;
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE && event.getActionMasked() != MotionEvent.ACTION_UP
				|| !slidingEnabled || touchModeAbove == 2 || Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
				|| Math.abs(dx) < Math.abs(event.getY() - downY)) {
			// A tap on the shifted content lands here and leaves the menu open, whereas the
			// library closes the menu on such a tap.
			return false;
		}
		if (dx > 0 && !menuShowing && (touchModeAbove == 1 || downX <= touchMargin)) {
			f();
			return true;
		}
		if (dx < 0 && menuShowing) {
			e();
			return true;
		}
		return false;
	}

	private void place() {
		if (behind != null) {
			behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		}
		if (above != null) {
			above.setTranslationX(menuShowing ? (behindWidth > 0 ? behindWidth : getWidth()) : 0);
		}
	}
}
