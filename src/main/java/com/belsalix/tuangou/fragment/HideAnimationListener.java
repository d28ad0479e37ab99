/*
 * Hides the page's prompt view with GONE when an animation ends, and does nothing if the view is
 * null. Start and repeat events do nothing.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
  final FastBuyPage page;

  HideAnimationListener(FastBuyPage page) {
      super();
      this.page = page;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
      if(page.promptView != null)
          page.promptView.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
