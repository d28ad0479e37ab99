/*
 * Confirm action of the mobile-data warning: starts PlayerActivity with the same extras as direct
 * playback, reading the activity's trailerUrl at click time rather than when the dialog was built.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * wifi确认
 */
final class TrailerWifiConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(trailerListener.activity, PlayerActivity.class);
        intent.putExtra("", trailerListener.activity.trailerUrl);
        intent.putExtra("type", "");
        trailerListener.activity.startActivity(intent);
    }

    TrailerWifiConfirmListener(TrailerClickListener trailerListener) {
        this.trailerListener = trailerListener;
    }

    final TrailerClickListener trailerListener;
}
