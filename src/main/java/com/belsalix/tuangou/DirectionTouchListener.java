/*
 * Moves the seat-map snap box with four arrow buttons. A touch-down on an arrow moves the box one
 * cell at once. A long press then starts a Timer that repeats the same step every 100 ms through
 * one Scroll*Task, and lifting the finger cancels that timer. All position state (targetX/Y,
 * lastX/Y, scrollTimer) lives on the shared SelectSeatActivity, so this listener and the tasks
 * read and write the same fields.
 */
package com.belsalix.tuangou;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

final class DirectionTouchListener implements View.OnLongClickListener, View.OnTouchListener {
	final SelectSeatActivity activity;

	DirectionTouchListener(final SelectSeatActivity selectSeatActivity) {
        this.activity = selectSeatActivity;
	}

	@Override
	public final boolean onLongClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// 长按左箭头滑动座位
            this.startScrolling("left");
			break;
		case R.id.btn_right:
			// 长按右箭头滑动座位
            this.startScrolling("right");
			break;
		case R.id.btn_bottom:
			// 长按下箭头滑动座位
            this.startScrolling("bottom");
			break;
		case R.id.btn_top:
			// 长按上箭头滑动座位
            this.startScrolling("top");
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Direction must be one of the four strings: any other value leaves task null, and
	 * Timer.schedule then throws NullPointerException. A new Timer is stored on the activity for
	 * each long press.
	 */
	private void startScrolling(String direction) {
		TimerTask task = null;
		activity.scrollTimer = new Timer();
		if (direction.equals("left")) {
			task = new ScrollLeftTask(this);
		} else if (direction.equals("right")) {
			task = new ScrollRightTask(this);
		} else if (direction.equals("top")) {
			task = new ScrollUpTask(this);
		} else if (direction.equals("bottom")) {
			task = new ScrollDownTask(this);
		}
        // The box is locked before scrolling starts. The tasks unlock it once a step would leave
        // the screen.
        activity.snapBox.setLocked(true);
        // Delay 0 runs the first step immediately, then every 100 ms on the timer's own thread.
        // That is why the tasks redraw with postInvalidate and signal scrollHandler rather than
        // calling invalidate.
        activity.scrollTimer.schedule(task, 0L, 100L);
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 判断是哪个箭头被点击
			switch (v.getId()) {
			case R.id.btn_left:
                // One cell to the left: e.g. center 300 with cell width 40 gives targetX 260.
                activity.targetX = activity.snapBox.getBoxCenterX()
						- activity.snapBox.getCellWidth();
                // A target at or beyond the screen width, or at or below 0, unlocks the box and
                // returns without moving it. The same pair of checks guards each direction.
                if (activity.targetX >= activity.screenSize.width) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                if (activity.targetX <= 0) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                activity.snapBox.setBoxCenterX(activity.targetX);
                activity.lastX = activity.targetX;
				break;
			case R.id.btn_right:
                activity.targetX = activity.snapBox.getBoxCenterX()
						+ activity.snapBox.getCellWidth();
                if (activity.targetX >= activity.screenSize.width) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                if (activity.targetX <= 0) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                activity.snapBox.setBoxCenterX(activity.targetX);
                activity.lastX = activity.targetX;
				break;
			case R.id.btn_bottom:
                activity.targetY = activity.snapBox.getBoxCenterY()
						+ activity.snapBox.getCellHeight();
                if (activity.targetY >= activity.screenSize.height) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                if (activity.targetY <= 0) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                activity.snapBox.setBoxCenterY(activity.targetY);
                activity.lastY = activity.targetY;
				break;
			case R.id.btn_top:
                activity.targetY = activity.snapBox.getBoxCenterY()
						- activity.snapBox.getCellHeight();
                if (activity.targetY >= activity.screenSize.height) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                if (activity.targetY <= 0) {
                    activity.snapBox.setLocked(false);
					return false;
				}
                activity.snapBox.setBoxCenterY(activity.targetY);
                activity.lastY = activity.targetY;
				break;
			default:
				break;
			}
            // Reached only when the step stayed on screen, or for another view id. The box is
            // relocked and redrawn directly, since onTouch runs on the UI thread.
            activity.snapBox.setLocked(true);
            activity.snapBox.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// 长按方向箭头后手指抬起时停止滑动
			if (activity.scrollTimer != null) {
                activity.scrollTimer.cancel();
                activity.scrollTimer = null;
			}
			break;
        default:
            break;
		}
		// Returning false leaves the event to the button's own handling, which is what still fires
		// onLongClick to start repeated scrolling.
		return false;
	}
	
}
