package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.MsgJson;

final class CloseOrderClickListener
  implements View.OnClickListener
{
  final PayForOrderActivity activity;

  CloseOrderClickListener(PayForOrderActivity paramPayForOrderActivity)
  {
    this.activity = paramPayForOrderActivity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.getApp().getMsgJson() != null)
      this.activity.getApp().setMsgJson((MsgJson)null);
    this.activity.finish();
  }
}
