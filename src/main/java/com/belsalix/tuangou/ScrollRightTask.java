/*
 * One repeating step, run every 100 ms on DirectionTouchListener's Timer thread. It moves the snap
 * box right one cell, sends message 0 to scrollHandler and posts a redraw.
 */
package com.belsalix.tuangou;

import java.util.TimerTask;

final class ScrollRightTask extends TimerTask {
	final DirectionTouchListener owner;

	ScrollRightTask(final DirectionTouchListener directionTouchListener) {
		this.owner = directionTouchListener;
	}

	@Override
	public final void run() {
        // E.g. center 300 with cell width 40 gives 340. A target outside (0, screen width) unlocks
        // the box and skips the move, but the timer keeps firing until the finger lifts.
        owner.activity.targetX = owner.activity.snapBox.getBoxCenterX()
                + owner.activity.snapBox.getCellWidth();
        if (owner.activity.targetX >= owner.activity.screenSize.width) {
            owner.activity.snapBox.setLocked(false);
            return;
        }
        if (owner.activity.targetX <= 0) {
            owner.activity.snapBox.setLocked(false);
            return;
        }
        owner.activity.snapBox.setBoxCenterX(owner.activity.targetX);
        owner.activity.lastX = owner.activity.targetX;
        owner.activity.scrollHandler.sendEmptyMessage(0);
        owner.activity.snapBox.postInvalidate();
	}
}
