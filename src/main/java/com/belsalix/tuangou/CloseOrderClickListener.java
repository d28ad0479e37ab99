/*
 * Close handler for PayForOrderActivity that clears any message JSON the app is holding and then
 * finishes the activity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CloseOrderClickListener
  implements View.OnClickListener
{
  final PayForOrderActivity activity;

  CloseOrderClickListener(PayForOrderActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.getApp().getMsgJson() != null)
      this.activity.getApp().setMsgJson(null);
    this.activity.finish();
  }
}
