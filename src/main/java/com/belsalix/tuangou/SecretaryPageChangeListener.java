/*
 * Follows ViewPager scrolling for SecretaryActivity: each onPageScrolled call redraws its
 * viewContainer when that view is non-null, and a page selected while the pager is settling is set
 * as current explicitly.
 */
package com.belsalix.tuangou;

import android.support.v4.view.ViewPager;

final class SecretaryPageChangeListener implements ViewPager.OnPageChangeListener {

	final SecretaryActivity activity;

	/**
	 * Last state reported by onPageScrollStateChanged, read in onPageSelected.
	 */
	private int scrollState;

	SecretaryPageChangeListener(SecretaryActivity secretaryactivity) {
		activity = secretaryactivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.viewContainer != null)
			activity.viewContainer.invalidate();
	}

	@Override
	public final void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			activity.pager.setCurrentItem(position);
		}
	}

}
