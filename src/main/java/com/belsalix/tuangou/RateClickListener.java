package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "赏你好评" of the rating prompt: opens this app in the market.
 */
final class RateClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
