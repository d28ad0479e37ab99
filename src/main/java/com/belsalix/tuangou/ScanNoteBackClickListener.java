/*
 * Closes the card screen. When it was not opened from a pay page, the app's stored card payment is
 * cleared first so no selection carries over.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ScanNoteBackClickListener implements View.OnClickListener {
	final ScanNoteActivity activity;
	
	ScanNoteBackClickListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// 返回
		if ("belsalix_MaizuokaPayActivity".equals(activity.fromPage)
				|| "belsalix_PayActivity".equals(activity.fromPage)) {
			activity.finish();
		} else {
			activity.getApp().setBelsalixCardPay(null);
			activity.finish();
		}
	}
}
