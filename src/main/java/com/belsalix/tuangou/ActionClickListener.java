/*
 * Click handler that asks the owning PaySuccessActivity to query the order status again, whichever
 * view was clicked.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  ActionClickListener(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.queryOrderStatus();
  }
}
