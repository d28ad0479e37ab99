/*
 * Pager adapter backed by GuidActivity's prebuilt pages list: each page view is added to the
 * container on instantiate and removed on destroy.
 */
package com.belsalix.tuangou.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the guide pages of GuidActivity, one per position.
 */
final class GuidPagerAdapter extends PagerAdapter {
	final GuidActivity activity;

	GuidPagerAdapter(GuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity test works because instantiateItem returns the page view itself as the key
		// object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same prebuilt view instance is handed out each time its position is instantiated.
		View page = activity.pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
