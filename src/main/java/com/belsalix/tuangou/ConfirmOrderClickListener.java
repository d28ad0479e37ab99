/*
 * Handles the confirm-order button. It stops a seat order whose lock time has run out, checks the
 * phone number, saves a fresh UserData record with the stored cinema id and the current time, and
 * then either pays at once or goes through the login-and-pay path. Seat tickets and other tickets
 * take separate branches, and each logs its own analytics event.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.requestob.UserData;
import com.umeng.analytics.MobclickAgent;

final class ConfirmOrderClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    ConfirmOrderClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity, "btn_confirm_order");

        // Only seat orders are time-limited: when a seat lock is active and no time remains, the
        // timeout handler runs instead of payment, and it is skipped while the activity is already
        // finishing.
        if (activity.getApp().seatLocking && !activity.getApp().hasRemainingTime() && "seat".equals(activity.ticketType)) {
            if (!activity.isFinishing()) {
                activity.handleSeatTimeout();
            }

            return;
        }

        if (!activity.validatePhone()) {
            return;
        }

        String seatOrderId = activity.getCommonPreferences().getString("seat_orderId", null);

        if ("seat".equals(activity.ticketType)) {
            MobclickAgent.onEvent(activity, "seatToorder");
            activity.userData = new UserData("", activity.getCommonPreferences().getString("cinemaId", ""), System.currentTimeMillis());
            OrderConfirmActivity.saveUserData(activity.userData);

            String fromActivity = activity.getIntent().getStringExtra("from");
            // A stored seat order id means seats were locked earlier, so a valid one goes straight
            // to payment; having no order id, or arriving from the seat selection screen, goes
            // through checkLoginAndPay(true) instead.
            if (seatOrderId != null && !"".equals(seatOrderId) && !"belsalix_SelectSeatActivity".equals(fromActivity)) {
                if (activity.checkSeatValid()) {
                    activity.goToPay();
                }
            } else {
                activity.checkLoginAndPay(true);
            }
        } else {
            // Non-seat orders need a logged-in user before UserData is saved; without one,
            // checkLoginAndPay(false) takes over.
            if (!activity.getApp().isLoggedIn()) {
                activity.checkLoginAndPay(false);
                return;
            }

            MobclickAgent.onEvent(activity, "order");
            activity.userData = new UserData("", activity.getCommonPreferences().getString("cinemaId", ""), System.currentTimeMillis());
            OrderConfirmActivity.saveUserData(activity.userData);
            activity.goToPay();
        }
    }
}
