/*
 * Background task that fetches the user's coupon card list using the stored user id and session
 * key. It stores the list on the app, then hides PayActivity's loading view and refreshes its cash
 * card note.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.util.LogUtil;

import java.util.List;

final class LoadCashCardTask extends AsyncTask
{
  final PayActivity activity;

  LoadCashCardTask(PayActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    Object result = null;
    LogUtil.info("example_PayActivity", "Load the cashCard");
    String userId = this.activity.getCommonPreferences().getString("userId", null);
    String sessionKey = this.activity.getCommonPreferences().getString("sessionKey", null);
    com.belsalix.tuangou.server.api.ServerDataAccess dataAccess = new com.belsalix.tuangou.server.api.ServerDataAccess();
    String response = dataAccess.getCouponCardStatus(userId, sessionKey);
    // A "loginerr" response leaves the result null, so the app's coupon cards are set to null. Any
    // other response, including null, is passed to the parser.
    if ((response == null) || (!"loginerr".equals(response)))
      result = dataAccess.parseCouponCardList(response);
    return result;
  }

  protected final void onPostExecute(Object result)
  {
    List couponCards = (List)result;
    this.activity.getApp().setCouponCards(couponCards);
    this.activity.hideLoading();
    this.activity.refreshCashCardNote();
  }
}
