/*
 * Loads the user's coupon cards from the server with the stored userId and sessionKey and shows
 * them in CouponcardActivity. A "loginerr" response sends message 3 to the activity handler, saves
 * the return target under fromtologin, opens LoginActivity, finishes the activity and returns
 * null. Otherwise the parsed list is stored in the app and shown. If a card was just bound, its
 * details also appear in a dialog.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

import java.util.List;

final class CouponListLoadTask extends AsyncTask {
    final CouponcardActivity activity;

    CouponListLoadTask(CouponcardActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... objects) {
        String userId = this.activity.getCommonPreferences().getString("userId", null);
        String sessionKey = this.activity.getCommonPreferences().getString("sessionKey", null);
        ServerDataAccess dataAccess = new ServerDataAccess();
        String response = dataAccess.getCouponCardStatus(userId, sessionKey);
        // The login redirect runs on the background thread. onPostExecute then receives null and
        // only hides loading and ends the pull refresh.
        if (response != null && "loginerr".equals(response)) {
            Message msg = new Message();
            msg.what = 3;
            this.activity.handler.sendMessage(msg);
            SharedPreferences.Editor editor = this.activity.getCommonPreferences().edit();
            editor.putString("fromtologin", "belsalix_YinhuaYouhuiActivity");
            editor.commit();
            Intent loginIntent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(loginIntent);
            this.activity.finish();
        } else {
            return dataAccess.parseCouponCardList(response);
        }
        return null;
    }

    protected final void onPostExecute(Object result) {
        List couponList = (List) result;
        this.activity.hideLoading();
        // refreshComplete runs for every result, null or not, so the pull-to-refresh indicator
        // always stops.
        this.activity.couponList.refreshComplete();
        if (couponList != null) {
            // An empty list still sets loaded and is still stored and shown, after the toast
            // appears.
            if (couponList.size() <= 0) {
                Toast.makeText(this.activity, "查询无数据,下拉重试", Toast.LENGTH_SHORT).show();
            }
            LogUtil.debug("belsalix_YinhuaYouhuiActivity", "couponCardTaskSuccess=========");
            this.activity.loaded = true;
            if (!(this.activity.bindCardId == null || "".equals(this.activity.bindCardId))) {
                CouponCardInfo bindCard = null;
                // If several cards match, the loop keeps the last card whose id equals bindCardId.
                for (CouponCardInfo e : (List<CouponCardInfo>) couponList) {
                    if (this.activity.bindCardId.equals(e.getCardId())) {
                        bindCard = e;
                    }
                }
                if (bindCard != null) {
                    String msg = this.activity.buildCardMessage(bindCard);
                    CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
                    builder.setMessageText(msg);
                    builder.setYesButton("确定", new CouponListDialogListener(this));
                    // When buildCardMessage returns an empty message, no dialog is shown.
                    if (!"".equals(msg)) {
                        builder.show();
                    }
                }
            }
            this.activity.getApp().setCouponCards(couponList);
            this.activity.showCouponList(couponList);
        }
    }
}
