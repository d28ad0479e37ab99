/*
 * Dispatches the fast-buy page's handler messages: what 0 runs queryTickets, what 1 hides the
 * prompt, and other codes are ignored.
 */
package com.belsalix.tuangou.fragment;

import android.os.Handler;
import android.os.Message;

import com.belsalix.tuangou.server.util.LogUtil;

final class FastBuyHandler extends Handler {
  final FastBuyPage page;
  FastBuyHandler(FastBuyPage page) {
      // The no-argument Handler constructor binds to the looper of the thread that creates it.
      super();
      this.page = page;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
      switch(msg.what)
      {
      case 0:
          page.queryTickets();
          break;
      case 1:
          LogUtil.info("belsalix_FastBuyPage", "handler excute hidepromt");
          page.hidePrompt();
          break;    
      default:
          break;      
      }
    }
}
