/*
 * Dialog button listener with an empty onClick, so pressing that button does nothing beyond what
 * the dialog itself does.
 */
package com.belsalix.tuangou.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final BuyTicketListener parent;

    CancelDialogListener(BuyTicketListener parent) {
        this.parent = parent;
    };

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
