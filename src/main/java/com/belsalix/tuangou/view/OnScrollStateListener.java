/*
 * Notified when a list starts scrolling and again when it settles.
 */
package com.belsalix.tuangou.view;

public abstract interface OnScrollStateListener
{
  public abstract void onScrollActive();

  public abstract void onScrollIdle();
}
