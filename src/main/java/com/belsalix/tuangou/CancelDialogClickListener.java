/*
 * Cancel button of the location error dialog: it clears locating, so a later tap on row 0 can
 * start locating again, and shows 定位失败 in that row.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * "定位异常" dialog: no locating; the located-city row says so.
 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final SelectCityActivity activity;

	CancelDialogClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.locating = false;
		activity.setLocatedCity(activity.cityAdapter, "定位失败");
	}
}
