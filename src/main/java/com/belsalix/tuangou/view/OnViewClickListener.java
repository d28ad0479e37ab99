/*
 * Callback that receives the view that was clicked.
 */
package com.belsalix.tuangou.view;

import android.view.View;

public abstract interface OnViewClickListener
{
  public abstract void onViewClick(View view);
}
