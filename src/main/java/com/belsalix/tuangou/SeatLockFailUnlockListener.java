/*
 * Second choice of the result-code-3 dialog in SeatLockTask: it stores unlock as the seat order
 * id, committing at once, then triggers the back button so leaving follows the normal back path.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class SeatLockFailUnlockListener implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    SeatLockFailUnlockListener(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.getCommonPreferences().edit().putString("seat_orderId", "unlock").commit();
        task.activity.findViewById(R.id.back_btn).performClick();
    }
}
