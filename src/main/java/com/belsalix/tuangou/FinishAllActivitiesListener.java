/*
 * Dialog listener that closes the purchase flow: it finishes whichever of the goods,
 * order-confirmation and coupon-card activities still has a static instance, then finishes the pay
 * activity itself.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 关闭所有Activity的监听器。
 * 用于关闭应用中所有相关的Activity。
 */
final class FinishAllActivitiesListener implements
        DialogInterface.OnClickListener {

    FinishAllActivitiesListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Each static reference is null-checked, so an absent screen is skipped instead of causing
        // a NullPointerException.
        if (GoodsActivity.instance != null) {
            GoodsActivity.instance.finish();
        }
        if (OrderConfirmActivity.instance != null) {
            OrderConfirmActivity.instance.finish();
        }
        if (CouponcardActivity.current != null) {
            CouponcardActivity.current.finish();
        }
        this.activity.finish();
    }

    private final PayActivity activity;
}
