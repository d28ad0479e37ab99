/*
 * Reports the start, the progress value and the end of a swipe.
 */
package com.belsalix.tuangou.view;

public abstract interface OnSwipeListener
{
  public abstract void onSwipeEnd();

  public abstract void onSwipeProgress(float progress);

  public abstract void onSwipeStart();
}
