package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class OpenMainClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  OpenMainClickListener(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finishPayFlow();
    Intent localIntent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
