/*
 * Click handler that ends the payment flow through the activity's finishPayFlow, starts
 * MainActivity and then finishes PaySuccessActivity, in that order.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class OpenMainClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  OpenMainClickListener(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finishPayFlow();
    Intent intent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
