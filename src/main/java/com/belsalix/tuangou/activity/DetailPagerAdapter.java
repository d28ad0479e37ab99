/*
 * Pages over the ids chosen by ticketTypeIds, which DetailPageChangeListener also reads so page
 * numbers and ids agree. Each page is built once by createPageView and kept in activity.viewCache
 * by position. destroyItem only detaches a page from the pager, so instantiateItem can add the
 * same view back later.
 */
package com.belsalix.tuangou.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One detail page per coupon of the list DetailActivity was opened from; built pages are kept in
 * viewCache.
 */
final class DetailPagerAdapter extends PagerAdapter {
	final DetailActivity activity;

	DetailPagerAdapter(DetailActivity activity) {
		this.activity = activity;
	}

	/** The ticketTypeIds being paged: the gallery's when given, else the list's. */
	static List<String> ticketTypeIds(DetailActivity activity) {
		// An empty gallery list counts as absent, so a screen opened from the list pages over the
		// list ids.
		if (activity.galleryTicketTypeIds != null && activity.galleryTicketTypeIds.size() != 0) {
			return activity.galleryTicketTypeIds;
		}
		return activity.listViewTicketTypeIds;
	}

	@Override
	public int getCount() {
		List<String> ids = ticketTypeIds(activity);
		// No id list means no pages.
		return ids == null ? 0 : ids.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page views are themselves the key objects that instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Keyed by position, so a page built once is reused each time the pager comes back to it.
		ViewGroup page = activity.viewCache.get(position);
		if (page == null) {
			// The position is passed to createPageView as a string.
			page = activity.createPageView(String.valueOf(position));
			activity.viewCache.put(position, page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in viewCache for reuse.
		container.removeView((View) object);
	}
}
