/*
 * Page listener for GuidActivity's pager; it reacts only to page selection and reads the
 * activity's shared indicators array.
 */
package com.belsalix.tuangou.activity;

import android.support.v4.view.ViewPager;

import com.belsalix.tuangou.R;

/**
 * Marks the dot of the selected guide page green and the others gray.
 */
final class GuidPageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidActivity activity;

	GuidPageChangeListener(GuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Assumes indicators holds one view per page in page order; a position past the end of the
		// array leaves every dot gray.
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[i].setBackgroundResource(i == position
					? R.drawable.indicator_dot_green : R.drawable.indicator_dot_gray);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
