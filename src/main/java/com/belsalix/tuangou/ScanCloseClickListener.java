/*
 * Closes the scan screen when the close control is tapped, doing nothing else.
 */
package com.belsalix.tuangou;

import android.view.View;

/**
 * 关闭扫码界面
 */
final class ScanCloseClickListener implements View.OnClickListener {
	final ScanActivity scanActivity;

	ScanCloseClickListener(final ScanActivity scanActivity) {
		this.scanActivity = scanActivity;
	}

	@Override
	public final void onClick(final View v) {
		scanActivity.finish();
	}
}
