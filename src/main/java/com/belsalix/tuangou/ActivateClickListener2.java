package com.belsalix.tuangou;

import android.view.View;

final class ActivateClickListener2 implements android.view.View.OnClickListener
{

	ActivateClickListener2(ActivateActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Proceeds only with a valid phone, setting payType "35" before access$4600 runs.
		boolean phonevalid = activity.isPhoneValid();
		if (phonevalid)
		{
			activity.payType = "35";
			ActivateActivity.access$4600(activity);
		}
	}

	final ActivateActivity activity;
}
