/*
 * Dialog click handler whose onClick takes no action; it only stores the activity it was given.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final SecretaryActivity activity;

	NoOpDialogListener(SecretaryActivity secretaryactivity) {
		this.activity = secretaryactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int item) {

	}
}
