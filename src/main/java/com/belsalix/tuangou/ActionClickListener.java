package com.belsalix.tuangou;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  ActionClickListener(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.queryOrderStatus();
  }
}
