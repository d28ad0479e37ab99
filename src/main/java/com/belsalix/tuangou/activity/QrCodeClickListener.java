/*
 * Click handler that holds the dialog it belongs to, so the QR view dismisses that dialog
 * directly.
 */
package com.belsalix.tuangou.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Tapping the exchange-code QR image closes its dialog.
 */
final class QrCodeClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	final AlertDialog dialog;

	QrCodeClickListener(OrderDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
