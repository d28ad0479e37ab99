/*
 * Works like OpenMainClickListener, but it also commits enterPayActivity as true to the common
 * preferences before starting MainActivity. It also cancels the activity's refresh timer before
 * finishing.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class OpenMainWithFlagClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  OpenMainWithFlagClickListener(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finishPayFlow();
    Intent intent = new Intent(this.activity, MainActivity.class);
    this.activity.getCommonPreferences().edit().putBoolean("enterPayActivity", true).commit();
    this.activity.startActivity(intent);
    // The timer is cancelled and its field cleared; the plain OpenMainClickListener does neither.
    if (this.activity.refreshTimer != null)
    {
      this.activity.refreshTimer.cancel();
      this.activity.refreshTimer = null;
    }
    this.activity.finish();
  }
}
