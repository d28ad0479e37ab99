/*
 * Click handler for PaySuccessActivity whose only action is a guarded DIAL intent, started from
 * the activity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialClickListener
  implements View.OnClickListener
{
  final PaySuccessActivity activity;

  DialClickListener(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The phone number is empty, so the dialer is never opened
    if (!"".equals(""))
    {
      // The URI is parsed from a string built with StringBuilder.
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(new StringBuilder("").append("").toString()));
      this.activity.startActivity(intent);
    }
  }
}
