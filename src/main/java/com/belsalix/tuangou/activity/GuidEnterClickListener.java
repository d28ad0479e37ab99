/*
 * Button handler on the guide screen; the guide is finished right after starting MainActivity, so
 * Back from home does not return to it.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.view.View;

/**
 * The last guide page's button: opens the home screen and closes the guide.
 */
final class GuidEnterClickListener implements View.OnClickListener {
	final GuidActivity activity;

	GuidEnterClickListener(GuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
