/*
 * Called once per frame; the expand and shrink steps each move the highlight one way.
 */
package com.belsalix.tuangou.customviews;

/**
 * One frame of the OrderTopBar highlight animation.
 */
interface OrderAnimationStep {
	void step();
}
