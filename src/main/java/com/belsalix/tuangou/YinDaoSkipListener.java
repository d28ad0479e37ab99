/*
 * Leaves the guide for SelectCityActivity, but only when no animation holds touchLocked and the
 * open button is not GONE.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class YinDaoSkipListener implements View.OnClickListener {
	final YinDaoActivity activity;

	YinDaoSkipListener(YinDaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!activity.touchLocked && activity.openAppButton.getVisibility()!=View.GONE)
		{
			// first_enter is set to "0" before leaving, with a synchronous commit.
			activity.getCommonPreferences().edit().putString("first_enter", "0").commit();
			
			Intent intent = new Intent(activity,SelectCityActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
