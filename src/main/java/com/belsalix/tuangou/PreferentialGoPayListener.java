/*
 * Confirm-button listener for the preferential offer dialog: it reaches the activity through the
 * task's package-visible field and starts payment submission.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PreferentialGoPayListener implements DialogInterface.OnClickListener {

    PreferentialGoPayListener(final PreferentialTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.task.activity.submitPayment();
    }

    private final PreferentialTask task;
}
