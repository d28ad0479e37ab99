/*
 * Swaps the assistant's day icon for the night icon when an animation ends; start and repeat
 * events do nothing.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.belsalix.tuangou.R;

final class DayToNightAnimationListener implements Animation.AnimationListener {
  final FastBuyPage page;

  DayToNightAnimationListener(FastBuyPage page) {
      super();

      this.page = page;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
      // GONE, unlike INVISIBLE, also removes the day view from layout while the night view is
      // shown.
      page.findView(R.id.assistant_swtich_day).setVisibility(View.GONE);
      page.findView(R.id.assistant_swtich_night).setVisibility(View.VISIBLE);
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
