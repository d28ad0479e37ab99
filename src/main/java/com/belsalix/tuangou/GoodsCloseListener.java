/*
 * Closes the order flow. It finishes the static OrderConfirmActivity.instance and
 * CouponcardActivity.current when they are set, then finishes this GoodsActivity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class GoodsCloseListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsCloseListener(GoodsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (OrderConfirmActivity.instance != null) {
            OrderConfirmActivity.instance.finish();
        }
        if (CouponcardActivity.current != null) {
            CouponcardActivity.current.finish();
        }
        this.activity.finish();
    }
}
