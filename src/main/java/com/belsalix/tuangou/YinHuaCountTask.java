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
    this.timer.schedule(new PollTimerTask(this), 0L, 1000L);
  }

  protected final Object doInBackground(Object[] params)
  {
    Object[] arrayOfString = params;
    com.belsalix.tuangou.server.api.ServerDataAccess dataAccess = new com.belsalix.tuangou.server.api.ServerDataAccess();
    return dataAccess.getUserInfo((String)arrayOfString[0], (String)arrayOfString[1]);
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
      int i = user.getYinHuaCount();
      this.activity.getCommonPreferences().edit().putInt("yinhua", i).commit();
      PayActivity localPayActivity = this.activity;
      int j = user.getYinHuaCount();
      localPayActivity.stampLimit = j;
      if (this.activity.stampLimit > 0)
      {
        PayActivity localPayActivity3 = this.activity;
        int k = this.activity.stampLimit;
        localPayActivity3.stampNum = k;
        int m = this.activity.stampNum;
        this.activity.getCommonPreferences().edit().putInt("stamp_num", m).commit();
        TextView noteView = (TextView)this.activity.findViewById(R.id.yinhua_note);
        int n = this.activity.stampLimit / 100;
        String str = new StringBuilder(String.valueOf(n)).append("").toString();
        noteView.setText(str);
        this.activity.findViewById(R.id.ll_yinhua).setVisibility(View.VISIBLE);
      }
      this.activity.initData2();
    }
  }
}
