/*
 * Dialog button listener that does nothing, so the button only dismisses the dialog.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class NoopDialogListener implements android.content.DialogInterface.OnClickListener
{

	NoopDialogListener(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}

	final CinemaPaiqiActivity activity;
}
