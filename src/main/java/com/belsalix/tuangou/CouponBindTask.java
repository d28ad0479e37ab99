/*
 * Binds a coupon card on the server and reports the result. doInBackground stores the card id in
 * CouponcardActivity.bindCardId and calls ServerDataAccess.bindCouponCard with the stored userId
 * and sessionKey. onPostExecute hides loading, then either shows a failure toast for a null result
 * or shows a dialog whose message depends on the result flag. The dialog's button is handled by
 * CouponBindDialogListener, which reloads the list only for flag "0".
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BindCouponCardObject;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

final class CouponBindTask extends AsyncTask {
    final CouponcardActivity activity;

    CouponBindTask(CouponcardActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... param) {
        String[] params = (String[]) param;
        // bindCardId is written on the background thread, and CouponListLoadTask reads it later to
        // pick the bound card out of the refreshed list.
        this.activity.bindCardId = params[0];
        return new ServerDataAccess().bindCouponCard(this.activity.getCommonPreferences().getString("userId", null), this.activity.getCommonPreferences().getString("sessionKey", null), this.activity.bindCardId);
    }

    protected final void onPostExecute(Object result) {
        String tipMsg;
        BindCouponCardObject couponCardObject = (BindCouponCardObject) result;
        this.activity.hideLoading();
        if (couponCardObject == null) {
            this.activity.hideLoading();
            Toast.makeText(this.activity.getApplicationContext(), "绑定现金券失败", Toast.LENGTH_SHORT).show();
        } else {
            // Flags "0" to "4" each map to a message. Any other flag leaves the message empty, but
            // the dialog is still shown.
            tipMsg = "";
            if ("0".equals(couponCardObject.getFlag())) {
                tipMsg = "绑定成功";
            } else {
                if ("1".equals(couponCardObject.getFlag())) {
                    tipMsg = "本现金券无效";
                } else {
                    if ("2".equals(couponCardObject.getFlag())) {
                        tipMsg = "本现金券已过有效期";
                    } else {
                        if ("3".equals(couponCardObject.getFlag())) {
                            tipMsg = "你已经绑定过本现金券";
                        } else {
                            if ("4".equals(couponCardObject.getFlag())) {
                                tipMsg = "本现金券已达到绑定数量上限,无法绑定";
                            }
                        }
                    }
                }
            }
            CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
            builder.setMessageText(tipMsg);
            builder.setYesButton("确定", new CouponBindDialogListener(this, couponCardObject));
            builder.show();
            super.onPostExecute(couponCardObject);
        }
    }
}
