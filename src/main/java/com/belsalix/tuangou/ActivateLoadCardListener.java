/*
 * Shows a loading message, then starts ActivateTask2 with no arguments to fetch card information
 * in the background.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateLoadCardListener implements View.OnClickListener {
	final ActivateActivity activity;

	ActivateLoadCardListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showLoading("卖座卡信息加载中");
		new ActivateTask2(activity).execute();
	}
}
