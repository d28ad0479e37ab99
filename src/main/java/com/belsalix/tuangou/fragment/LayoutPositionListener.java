/*
 * On each global layout pass, reads the assistant layout's on-screen position and sets it as the
 * sliding view's center, so the two stay aligned after layout changes.
 */
package com.belsalix.tuangou.fragment;

import android.view.ViewTreeObserver;

final class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final FastBuyPage page;
  LayoutPositionListener(FastBuyPage page) {
      this.page = page;
  }
  
  @Override
  public final void onGlobalLayout()
  {
      int location[] = new int[2];
      page.assistantLayout.getLocationOnScreen(location);
      int x = location[0];
      int y = location[1];

      page.slidingView.setCenter(x, y);
  }
}
