/*
 * One repeating step, run every 100 ms on DirectionTouchListener's Timer thread. It moves the snap
 * box down one cell, posts a redraw and sends message 0 to scrollHandler.
 */
package com.belsalix.tuangou;

import java.util.TimerTask;

final class ScrollDownTask extends TimerTask {
	final DirectionTouchListener owner;

	ScrollDownTask(final DirectionTouchListener directionTouchListener) {
		this.owner = directionTouchListener;
	}

	@Override
	public final void run() {
        // E.g. center 200 with cell height 30 gives 230. A target outside (0, screen height)
        // unlocks the box and skips the move, but the timer keeps firing until the finger lifts.
        owner.activity.targetY = owner.activity.snapBox.getBoxCenterY()
                + owner.activity.snapBox.getCellHeight();
        if (owner.activity.targetY >= owner.activity.screenSize.height) {
            owner.activity.snapBox.setLocked(false);
            return;
        }
        if (owner.activity.targetY <= 0) {
            owner.activity.snapBox.setLocked(false);
            return;
        }
        owner.activity.snapBox.setBoxCenterY(owner.activity.targetY);
        owner.activity.lastY = owner.activity.targetY;
        owner.activity.snapBox.postInvalidate();
        owner.activity.scrollHandler.sendEmptyMessage(0);
	}
}
