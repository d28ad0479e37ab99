/*
 * Sends message 1 to the page's handler, and FastBuyHandler answers it with hidePrompt.
 */
package com.belsalix.tuangou.fragment;

final class HidePromptRunnable implements Runnable {
  final FastBuyPage page;
  
  HidePromptRunnable(FastBuyPage page) {
      super();
      this.page = page;
  }
  
  @Override
  public final void run()
  {
      page.handler.sendEmptyMessage(1);
      
  }
}
