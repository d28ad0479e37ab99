/*
 * Receives the newly touched index letter and the touch's y position in the view.
 */
package com.belsalix.tuangou.view.city;

public interface OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(final String s, float top);
}
