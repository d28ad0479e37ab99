/*
 * Handles the back button on the order-confirm screen. When no PayForOrder value is stored and a
 * seat order id exists, it asks for confirmation first, because leaving releases the chosen seats.
 * Otherwise it closes the coupon card screen, clears the card payment and session on the app and
 * finishes the activity.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.util.StringUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

final class OrderConfirmBackClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    OrderConfirmBackClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean capsuling = StringUtil.isBlank(activity.getCommonPreferences().getString("PayForOrder", ""));

        // The dialog path returns early; if the user confirms, BackDialogConfirmListener finishes
        // the activity without the cleanup below.
        if (capsuling) {
            String seatOrderId = activity.getCommonPreferences().getString("seat_orderId", null);

            if (seatOrderId != null && !"".equals(seatOrderId)) {
                CustomDialogBuilder builder = new CustomDialogBuilder(activity);
                builder.setTitleText("");
                builder.setMessageText("返回后您所选的座位将被释放，确定返回？");
                builder.setYesButton("", new BackDialogConfirmListener(this));
                builder.setNoButton("", new BackDialogCancelListener(this));
                builder.show();
                return;
            }
        }

        // On the direct path the coupon card screen is closed through its static reference, and
        // the card payment and session are reset on the app so neither carries over to another
        // order.
        if (CouponcardActivity.current != null) {
            CouponcardActivity.current.finish();
        }

        if (activity.getApp().getBelsalixCardPay() != null) {
            activity.getApp().setBelsalixCardPay(null);
        }

        if (activity.getApp() != null) {
            activity.getApp().setSession(null);
        }

        activity.finish();
    }
}
