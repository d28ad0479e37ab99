/*
 * On every global layout pass, reads where the content layout sits on screen and passes its top y
 * coordinate to the activity's initPanelLayout.
 */
package com.belsalix.tuangou;

import android.view.ViewTreeObserver;

final class ScanNoteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ScanNoteActivity activity;
	
	ScanNoteLayoutListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		int[] location = new int[2];
		activity.contentLayout.getLocationOnScreen(location);

		int top = location[1];
		activity.initPanelLayout(top);
	}
}
