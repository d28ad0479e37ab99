package com.belsalix.tuangou.view;

import android.view.View;

/**
 * listview滚动及点击事件
 * 
 */
public interface OnItemEventListener {
  public void onItemClick(int position, View view);

  /**
   * New top comes first, then the previous top.
   */
  public void onScrollChanged(int top, int oldTop);
}
