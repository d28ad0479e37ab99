/*
 * Dialog button that sends the user to log in from order confirmation. It first records the origin
 * under "fromtologin", written synchronously by commit, then starts LoginActivity for a result
 * with request code 3.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 已有账户登录: opens login; the order view is rebuilt when it returns.
 */
final class OrderLoginClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;

    OrderLoginClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getCommonPreferences().edit().putString("fromtologin", "belsalix_orderconfirmActivity").commit();
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3);
    }
}
