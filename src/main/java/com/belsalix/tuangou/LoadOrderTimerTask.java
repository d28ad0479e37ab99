/*
 * Timer task that starts a new LoadPaySuccessOrderTask for PaySuccessActivity on each run, with an
 * empty params array.
 */
package com.belsalix.tuangou;

import java.util.TimerTask;

final class LoadOrderTimerTask extends TimerTask
{
  final PaySuccessActivity activity;

  LoadOrderTimerTask(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    new LoadPaySuccessOrderTask(this.activity).execute(new String[0]);
  }
}
