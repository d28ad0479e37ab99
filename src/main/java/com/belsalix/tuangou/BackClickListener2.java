/*
 * Click handler for SelectCityActivity's back button: it calls finish(), so no city is saved and
 * the screen below comes back.
 */
package com.belsalix.tuangou;

import android.view.View;

/**
 * Back button of the city selection (the back key clicks it too): leaves without choosing.
 */
final class BackClickListener2 implements View.OnClickListener {
	final SelectCityActivity activity;

	BackClickListener2(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
