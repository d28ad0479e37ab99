/*
 * Dialog listener that starts MainActivity and then finishes the pay activity, so the button takes
 * the user to the main screen and leaves the pay screen closed.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

final class GoHomeDialogListener implements DialogInterface.OnClickListener {

    GoHomeDialogListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        final Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    private final PayActivity activity;
}
