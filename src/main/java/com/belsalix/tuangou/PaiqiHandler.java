/*
 * Redraws the schedule's showtimes when message 2 arrives, which FilmSelectedListener sends for a
 * film whose showtimes were already requested. Other messages are ignored.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;

final class PaiqiHandler extends Handler
{

	PaiqiHandler(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2:
			activity.refreshForetells();
			break;

		default:
			break;
		}

	}

	final CinemaPaiqiActivity activity;
}
