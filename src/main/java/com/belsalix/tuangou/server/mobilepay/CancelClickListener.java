/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.belsalix.tuangou.server.mobilepay;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
