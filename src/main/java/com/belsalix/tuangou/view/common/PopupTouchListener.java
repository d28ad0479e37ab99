/*
 * Touch handler for SharePopupWindow's content view: every touch event dismisses the popup
 * immediately and is consumed. It also dismisses on an up event above the top of pop_layout.
 */
package com.belsalix.tuangou.view.common;

import android.view.MotionEvent;
import android.view.View;

import com.belsalix.tuangou.R;

final class PopupTouchListener implements android.view.View.OnTouchListener {
	
	final SharePopupWindow popup;
	
	PopupTouchListener(SharePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		// Top of the pop_layout view relative to its parent, compared with the touch y.
		int popTop = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int touchY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (touchY < popTop) {
				popup.dismiss();
			}
		}
		return true;
	}

}
