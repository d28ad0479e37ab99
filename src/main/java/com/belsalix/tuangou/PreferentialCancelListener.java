/*
 * Cancel-button listener for the preferential offer dialog created by PreferentialTask; its click
 * handler takes no action.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PreferentialCancelListener implements DialogInterface.OnClickListener {

    PreferentialCancelListener(final PreferentialTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }

    private final PreferentialTask task;
}
