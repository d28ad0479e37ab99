/*
 * Opens ActivateActivity with the card info, card code, password and a "from" marker, then
 * finishes the card info screen so back navigation does not return to it.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class CardInfoActivateListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoActivateListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivateActivity.class);
		intent.putExtra("maizuokaInfo", activity.cardInfo);
		intent.putExtra("cardCode", activity.cardCode);
		intent.putExtra("cardPass", activity.cardPass);
		intent.putExtra("from", "belsalix_CardInfoActivity");
		activity.startActivity(intent);
		activity.finish();
	}
}
