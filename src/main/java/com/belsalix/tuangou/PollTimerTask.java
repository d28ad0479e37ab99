/*
 * Timeout tick for YinHuaCountTask, scheduled once a second, that adds 1000 to the task's
 * timerCount and stops the task once the count reaches 3000.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.util.LogUtil;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask
{
  final YinHuaCountTask task;

  PollTimerTask(YinHuaCountTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    // The first tick runs at once, so the count reads 1000, 2000 and 3000 at 0, 1 and 2 seconds,
    // and the cancel happens on the third tick.
    this.task.timerCount += 1000;
    LogUtil.info("example_PayActivity", "timerCount:" + this.task.timerCount);
    // Gives up on the user query after three seconds
    if (this.task.timerCount >= 3000)
    {
      // Cancelling the task with interruption means onCancelled runs instead of onPostExecute, and
      // it hides the loading view.
      this.task.timer.cancel();
      this.task.cancel(true);
    }
  }
}
