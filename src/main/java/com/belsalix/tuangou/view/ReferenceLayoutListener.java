package com.belsalix.tuangou.view;

import android.view.ViewTreeObserver;

/**
 * 布局完成后记录内容视图的高度，只执行一次
 * 
 */
final class ReferenceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final MovieReferenceListView listView;

  ReferenceLayoutListener(MovieReferenceListView movieReferenceListView)
  {
    this.listView = movieReferenceListView;
  }

  public final void onGlobalLayout()
  {
    this.listView.headerThreshold = this.listView.headerContent.getHeight();
    // Unregistered after the first callback, so later layout changes never update headerThreshold.
    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
