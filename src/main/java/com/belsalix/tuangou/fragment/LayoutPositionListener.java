package com.belsalix.tuangou.fragment;

import android.view.ViewTreeObserver;

final class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final FastBuyPage page;
  LayoutPositionListener(FastBuyPage fastbuypage) {
      page = fastbuypage;
  }
  
  @Override
  public final void onGlobalLayout()
  {
      // getLocationOnScreen fills index 0 with x and index 1 with y. The position is pushed again
      // on every layout pass.
      int ai[] = new int[2];
      page.assistantLayout.getLocationOnScreen(ai);
      int i = ai[0];
      int j = ai[1];

      page.slidingView.setCenter(i, j);
  }
}
