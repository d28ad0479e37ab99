/*
 * Dialog button handler that closes the ActivateActivity it was built with.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class ActivateFinishDialogListener implements
DialogInterface.OnClickListener {

    /**
     * 事件触发源
     */
    final ActivateActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    ActivateFinishDialogListener(ActivateActivity activity) {
        this.activity = activity;
    }




    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored, so any button wired to this listener ends
        // the activity.
        activity.finish();
    }
}
