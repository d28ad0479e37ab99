/*
 * Click handler for the network error dialog's confirm button. It opens the system wireless
 * settings screen, using the Context held by the NetworkErrorDialog passed in at construction.
 */
package com.belsalix.tuangou.server;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
    
    final NetworkErrorDialog networkErrorDialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	Intent wirelessSettings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    	networkErrorDialog.context.startActivity(wirelessSettings);
    }
    
    WirelessSettingsListener(NetworkErrorDialog networkErrorDialog) {
        this.networkErrorDialog = networkErrorDialog;
    }
}
