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
		// Proceeds only with a valid phone, setting payType "35" before the order is submitted.
		if (activity.isPhoneValid())
		{
			activity.payType = "35";
			ActivateActivity.submitActivateOrder(activity);
		}
	}

	final ActivateActivity activity;
}
