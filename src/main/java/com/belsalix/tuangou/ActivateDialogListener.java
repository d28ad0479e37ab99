/*
 * Dialog button handler for ActivateActivity: whichever button is pressed, it shows the alert
 * dialog again while StateChecker.isReady reports the activity as not ready, and does nothing once
 * it is ready.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

import com.check.StateChecker;

final class ActivateDialogListener implements DialogInterface.OnClickListener {
    final ActivateActivity activity;

    ActivateDialogListener(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (StateChecker.isReady(activity) == false) {
            activity.showAlertDialog();
        }
    }
}
