/*
 * Retry handler that sets the retry text to the reload_loading string and then starts
 * LoadOrderListTask2 with the cache flag false. It does the same as ReloadOrderCallback but also
 * shows that loading has begun.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

final class ReloadOrderClickListener
  implements View.OnClickListener
{
  final PayForOrderActivity activity;

  ReloadOrderClickListener(PayForOrderActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    ((TextView)this.activity.findViewById(R.id.retry_tv)).setText(this.activity.getResources().getString(R.string.reload_loading));
    LoadOrderListTask2 loadTask = new LoadOrderListTask2(this.activity);
    Boolean[] params = new Boolean[1];
    params[0] = Boolean.valueOf(false);
    loadTask.execute(params);
  }
}
