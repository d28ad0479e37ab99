/*
 * Dialog button listener that closes the schedule screen by finishing the activity, whichever
 * button it is attached to.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener
{

	FinishOnClickListener(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}

	final CinemaPaiqiActivity activity;
}
