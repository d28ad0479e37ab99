/*
 * Runnable that hides the list's buoy view and removes it from layout when it runs.
 */
package com.belsalix.tuangou.view;

import android.view.View;

final class HideBuoyTask implements Runnable {
	final ExtendedListView list;

	HideBuoyTask(ExtendedListView list) {
		this.list = list;
	}

	@Override
	public final void run() {
		this.list.buoyView.setVisibility(View.GONE);
	}
}
