/*
 * Slides the OrderTopBar highlight left by a fixed amount per frame, keeping its width, and ends
 * the animation at the target.
 */
package com.belsalix.tuangou.customviews;

/**
 * Moves the highlight left by one step per frame until it reaches the target.
 */
final class ShrinkAnimationStep implements OrderAnimationStep {
	/** Pixels per frame */
	private static final int STEP = 20;
	final OrderTopBar bar;

	ShrinkAnimationStep(OrderTopBar bar) {
		this.bar = bar;
	}

	@Override
	public void step() {
		bar.barBounds.left -= STEP;
		bar.barBounds.right -= STEP;
		// The <= test matters because steps can pass the target: right 100, target 65 stops at 60.
		if (bar.barBounds.right <= bar.targetBounds.right) {
			OrderTopBar.finishAnimation(bar);
		}
	}
}
