/*
 * When called back, initializes the page's time slider, but only while the page is visible.
 */
package com.belsalix.tuangou.fragment;

import com.belsalix.tuangou.CompletionCallback;

final class VisibilityCallback implements CompletionCallback {
  final FastBuyPage page;
  
  VisibilityCallback(FastBuyPage page) {
      super();
      this.page = page;
  }
  
  @Override
  public final void onComplete()
  {
      if(page.visible)
          page.initTimeSlider();
  }
}
