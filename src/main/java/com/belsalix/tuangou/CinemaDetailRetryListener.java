/*
 * Retry button handler that starts a new CinemaDetailTask to reload the cinema detail; each click
 * launches another task.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CinemaDetailRetryListener implements android.view.View.OnClickListener
{

	CinemaDetailRetryListener(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		(new CinemaDetailTask(activity)).execute(new String[0]);
	}

	final CinemaDetailActivity activity;
}
