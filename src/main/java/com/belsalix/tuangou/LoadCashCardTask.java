package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.util.LogUtil;

import java.util.List;

final class LoadCashCardTask extends AsyncTask
{
  final PayActivity activity;

  LoadCashCardTask(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object localObject = null;
    LogUtil.info("example_PayActivity", "Load the cashCard");
    String str1 = this.activity.getCommonPreferences().getString("userId", null);
    String str2 = this.activity.getCommonPreferences().getString("sessionKey", null);
    com.belsalix.tuangou.server.api.ServerDataAccess localServerDataAccess = new com.belsalix.tuangou.server.api.ServerDataAccess();
    String str3 = localServerDataAccess.getCouponCardStatus(str1, str2);
    if ((str3 == null) || (!"loginerr".equals(str3)))
      localObject = localServerDataAccess.parseCouponCardList(str3);
    return localObject;
  }

  protected final void onPostExecute(Object paramObject)
  {
    List localList = (List)paramObject;
    this.activity.getApp().setCouponCards(localList);
    this.activity.hideLoading();
    this.activity.refreshCashCardNote();
  }
}
