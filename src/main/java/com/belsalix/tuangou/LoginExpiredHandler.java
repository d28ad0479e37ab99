/*
 * Shows a short toast with a fixed message when message 3 arrives and ignores every other message.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoginExpiredHandler extends Handler
{

	LoginExpiredHandler(CouponcardActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 3:
			Toast.makeText(activity, "\u767B\u5F55\u8FC7\u671F\uFF0C\u8BF7\u91CD\u65B0\u767B\u5F55", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	final CouponcardActivity activity;
}
