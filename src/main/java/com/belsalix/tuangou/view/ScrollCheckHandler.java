/*
 * Polls a view's vertical scroll offset until it stops changing, then reports the list idle. Each
 * changed check records the new offset and queues another check 1 ms later.
 */
package com.belsalix.tuangou.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ScrollCheckHandler extends Handler {

  final ListTouchListener owner;

  ScrollCheckHandler(ListTouchListener listToucher) {
    this.owner = listToucher;
  }

  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    View view = (View) msg.obj;
    // Messages carrying other codes are ignored.
    if (msg.what == this.owner.scrollCheckMessage)
    {
      if (this.owner.lastScrollY == view.getScrollY()) {
        if (this.owner.innerList.callback != null)
          this.owner.innerList.callback.onScrollIdle();
      } else {
    	  owner.handler.sendMessageDelayed(this.owner.handler.obtainMessage(this.owner.scrollCheckMessage, view), 1L);
        this.owner.lastScrollY = view.getScrollY();
      }      
    }
  }
}
