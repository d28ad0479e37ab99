/*
 * Keeps the detail screen in step with the pager. showPage reads the same id list that
 * DetailPagerAdapter pages over and updates pageNumber, currentTicketTypeId and the title
 * together. It is static so DetailRefreshHandler can call it without a listener instance.
 */
package com.belsalix.tuangou.activity;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Keeps the page number, the title "n/total" and the current coupon in step with the pager.
 */
final class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final DetailActivity activity;

	DetailPageChangeListener(DetailActivity activity) {
		this.activity = activity;
	}

	static void showPage(DetailActivity activity, int position) {
		List<String> ids = DetailPagerAdapter.ticketTypeIds(activity);
		// A null list or a position past its end is ignored, and the last values shown stay in
		// place.
		if (ids == null || position >= ids.size()) {
			return;
		}
		// Shown 1-based: position 2 of 5 ids gives "3/5".
		activity.pageNumber = String.valueOf(position + 1);
		activity.currentTicketTypeId = ids.get(position);
		activity.titleText.setText(activity.pageNumber + "/" + ids.size());
	}

	@Override
	public void onPageSelected(int position) {
		showPage(activity, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
