/*
 * Dialog button handler whose click simply dismisses the dialog, whichever button was pressed.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener{

	DialogDismissListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
