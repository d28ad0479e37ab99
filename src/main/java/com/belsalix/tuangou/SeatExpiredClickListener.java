/*
 * Button of the seat-expired dialog: finishing OrderConfirmActivity abandons an order whose seat
 * choice is no longer valid.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 选座已失效: leaves the order confirmation.
 */
final class SeatExpiredClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;

    SeatExpiredClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
