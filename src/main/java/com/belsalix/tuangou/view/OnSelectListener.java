/*
 * Callback invoked, without arguments, when a selection is made.
 */
package com.belsalix.tuangou.view;

public abstract interface OnSelectListener
{
  public abstract void onSelected();
}
