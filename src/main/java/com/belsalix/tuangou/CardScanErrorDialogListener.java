/*
 * Handles the OK button of CardScanTask's error dialog by dismissing the dialog and then closing
 * the scan screen the task belongs to.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 查询卖座卡出错的处理方法
 */
final class CardScanErrorDialogListener implements DialogInterface.OnClickListener {
	final CardScanTask task;
	
	CardScanErrorDialogListener(final CardScanTask task){
		this.task = task;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		task.activity.finish();
	}
}
