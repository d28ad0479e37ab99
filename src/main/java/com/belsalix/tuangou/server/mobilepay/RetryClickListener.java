/*
 * Dialog click listener whose onClick does nothing with either argument.
 */
package com.belsalix.tuangou.server.mobilepay;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
