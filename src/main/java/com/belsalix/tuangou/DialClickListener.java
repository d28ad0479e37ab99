package com.belsalix.tuangou;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  DialClickListener(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  public final void onClick(View paramView)
  {
    // The phone number is empty, so the dialer is never opened
    if (!"".equals(""))
    {
      Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse(new StringBuilder("").append("").toString()));
      this.activity.startActivity(localIntent);
    }
  }
}
