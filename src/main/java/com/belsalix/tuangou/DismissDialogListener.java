/*
 * Handler for the update prompt's no button: it closes the dialog that sent the click, whichever
 * button it was.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener(VersionCheckTask task) {
        this.task = task;
    }

    final VersionCheckTask task;
}
