/*
 * Dialog listener that drops the current preferential and simulates a tap on the payway_baidu
 * view, so that view's own click logic runs again without the offer.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class RetryBaiduPayListener implements DialogInterface.OnClickListener {

    RetryBaiduPayListener(final OrderSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.task.activity.preferential = null;
        this.task.activity.findViewById(R.id.payway_baidu).performClick();
    }

    private final OrderSubmitTask task;
}
