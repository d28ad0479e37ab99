/*
 * Background task that fetches user info through ServerDataAccess, passing params[0] and params[1]
 * unchanged, and loads the yinhua count into PayActivity. A PollTimerTask started in the
 * constructor cancels the task on its third tick. The loading view is hidden whether the task
 * finishes or is cancelled.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.User;

import java.util.Timer;

final class YinHuaCountTask extends AsyncTask
{
  final PayActivity activity;
  public Timer timer = new Timer();
  int timerCount = 0;
  boolean timerRun = false;

  public YinHuaCountTask(PayActivity activity)
  {
    this.activity = activity;
    // The timer starts when the task is constructed, not when it is executed, so the timeout also
    // counts any time before the task runs.
    this.timer.schedule(new PollTimerTask(this), 0L, 1000L);
  }

  protected final Object doInBackground(Object[] params)
  {
    com.belsalix.tuangou.server.api.ServerDataAccess dataAccess = new com.belsalix.tuangou.server.api.ServerDataAccess();
    return dataAccess.getUserInfo((String)params[0], (String)params[1]);
  }

  protected final void onCancelled()
  {
    super.onCancelled();
    this.activity.hideLoading();
  }

  protected final void onPostExecute(Object result)
  {
    User user = (User)result;
    this.timer.cancel();
    this.activity.hideLoading();
    if (user != null)
    {
      this.activity.getCommonPreferences().edit().putInt("yinhua", user.getYinHuaCount()).commit();
      this.activity.stampLimit = user.getYinHuaCount();
      // A count of zero or less is still saved as yinhua, but stamp_num and the yinhua row are
      // left unchanged.
      if (this.activity.stampLimit > 0)
      {
        this.activity.stampNum = this.activity.stampLimit;
        this.activity.getCommonPreferences().edit().putInt("stamp_num", this.activity.stampNum).commit();
        TextView noteView = (TextView)this.activity.findViewById(R.id.yinhua_note);
        // The note shows the count divided by 100 with integer division; for example, 250 is shown
        // as "2".
        noteView.setText(new StringBuilder(String.valueOf(this.activity.stampLimit / 100)).append("").toString());
        this.activity.findViewById(R.id.ll_yinhua).setVisibility(View.VISIBLE);
      }
      // initData2 runs for any non-null user, whatever the count.
      this.activity.initData2();
    }
  }
}
