package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class OpenMainWithFlagClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  OpenMainWithFlagClickListener(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finishPayFlow();
    Intent localIntent = new Intent(this.activity, MainActivity.class);
    this.activity.getCommonPreferences().edit().putBoolean("enterPayActivity", true).commit();
    this.activity.startActivity(localIntent);
    if (this.activity.refreshTimer != null)
    {
      this.activity.refreshTimer.cancel();
      this.activity.refreshTimer = null;
    }
    this.activity.finish();
  }
}
