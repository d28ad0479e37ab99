/*
 * Dialog button handler for the location-failure dialog in SelectCityActivity: it dismisses the
 * dialog, then opens the system location settings screen from that activity.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "定位异常" dialog: opens the system location settings.
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	final SelectCityActivity activity;

	OpenSettingsClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
