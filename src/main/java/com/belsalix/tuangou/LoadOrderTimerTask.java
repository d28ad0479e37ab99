package com.belsalix.tuangou;

import java.util.TimerTask;

final class LoadOrderTimerTask extends TimerTask
{
  final PaySuccessActivity activity;

  LoadOrderTimerTask(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  public final void run()
  {
    new LoadPaySuccessOrderTask(this.activity).execute(new String[0]);
  }
}
