/*
 * Callback that receives a SlipButton's new on/off state after the user switches it.
 */
package com.belsalix.tuangou.customviews;

/**
 * Told when the user switches a SlipButton on or off.
 */
public interface OnToggleChangedListener {
	void onToggleChanged(boolean checked);
}
