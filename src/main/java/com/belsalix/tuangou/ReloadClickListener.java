/*
 * Click handler that passes the tapped view to SelectCityActivity.retry, which loads the city list
 * again.
 */
package com.belsalix.tuangou;

import android.view.View;

/**
 * The failed-load view reloads the cities.
 */
final class ReloadClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	ReloadClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retry(v);
	}
}
