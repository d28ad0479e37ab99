/*
 * SlideView sends 1 while touched and moving, then 2 when left open or 0 when closed.
 */
package com.belsalix.tuangou.view;

import android.view.View;

/**
 * 删除
 * 
 */
public interface OnSlideListener {
	void onSlideStateChanged(View view, int state);
}
