/*
 * Callback for list scroll updates, receiving the position with the buoy view and top offsets.
 */
package com.belsalix.tuangou.view;

import android.view.View;

/**
 * listview滚动及点击事件
 * 
 */
public interface OnItemEventListener {
  public void onScrollPosition(int position, View buoyView);

  public void onScrollChanged(int top, int oldTop);
}
