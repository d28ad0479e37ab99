/*
 * Keeps the banner's indicator dots in step with the pager: each page selection resets every dot
 * and highlights the dot for the selected promotion.
 */
package com.belsalix.tuangou;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener
	implements ViewPager.OnPageChangeListener
{

	BannerPageChangeListener(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state)
	{
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public final void onPageSelected(int position)
	{
		// With one promotion or none there is nothing to indicate, so the dots are left alone.
		if (activity.activeCount > 1)
		{
			for (int i = 0; i < activity.activeCount; i++)
				activity.pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.iv_feature_point);

			// The modulo maps a position past the promotion count back onto a dot, e.g. position 7
			// with 3 promotions lights dot 1.
			activity.pointsLayout.getChildAt(position % activity.activeCount).setBackgroundResource(R.drawable.iv_feature_point_cur);
		}
	}

	final CinemaDetailActivity activity;
}
