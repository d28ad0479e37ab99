/*
 * Shows the card's disabled dates under their heading in the support panel. A null or empty date
 * list makes the click do nothing.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CardInfoDisabledDateListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoDisabledDateListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.disabledDates != null && activity.disabledDates.size() > 0) {
			activity.showTextView.setText("卖座卡禁用日期");
			CardInfoActivity.showSupportList(activity, activity.disabledDates, "卖座卡禁用日期");
		}
	}
}
