/*
 * Acknowledge-button listener for the stamp notice shown by YinhuaCheckboxClickListener; its click
 * handler performs no action.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class DismissYinhuaDialogListener implements DialogInterface.OnClickListener {

    DismissYinhuaDialogListener(final YinhuaCheckboxClickListener owner) {

    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
