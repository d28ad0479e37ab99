/*
 * On a dialog button press, starts MainActivity from GoodsActivity without finishing the goods
 * screen.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

final class GoodsMainDialogListener implements DialogInterface.OnClickListener {
    final GoodsActivity activity;

    GoodsMainDialogListener(GoodsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
    }
}
