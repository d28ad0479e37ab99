/*
 * Detects when a list scroll starts and stops. Each move reports active scrolling, and lifting the
 * finger queues a check that the scroll-check handler keeps repeating until the offset settles.
 */
package com.belsalix.tuangou.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸滑动，用于检测列表滚动的开始与停止
 *
 */
final class ListTouchListener implements View.OnTouchListener {
  final InnerListView innerList;
  int lastScrollY;
  Handler handler;
  int scrollCheckMessage;

  ListTouchListener(InnerListView innerListView) {
    this.innerList = innerListView;
    this.lastScrollY = 0;
    this.scrollCheckMessage = -9983761;
    this.handler = new ScrollCheckHandler(this);
  }

  public final boolean onTouch(View view, MotionEvent event) {
    boolean consumed = false;
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
      this.handler.sendMessageDelayed(this.handler.obtainMessage(this.scrollCheckMessage, view), 5L);
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.innerList.callback != null)
        this.innerList.callback.onScrollActive();
      break;
    default:
      break;
    }
    // Always false, so the touched view still handles the event itself.
    return consumed;
  }
}
