/*
 * Shows a swiping strip of promotion images, one ImageView per ActiveList item, and each image's
 * tap goes to an OpenUrlClickListener built for its item. The pager looks endless: it reports a
 * huge page count and maps each page position back onto the list by remainder, so itemCount must
 * match the current list for positions to land on real items.
 */
package com.belsalix.tuangou.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belsalix.tuangou.BaseActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.ActiveList;

import java.util.List;

public class CinemaActiveAdapter extends PagerAdapter {

	private List<ActiveList> activeList;
	BaseActivity activity;
	private ImageLoadTask imageLoader;

	public CinemaActiveAdapter(BaseActivity activity, List<ActiveList> activeList,
			BelsalixApplication application) {
		this.activity = activity;
		this.activeList = activeList;
		if (activeList != null) {
			// Field initializers run before this constructor body, so the size set here is not
			// reset by the zero initializer declared further down.
			itemCount = activeList.size();
		}
		imageLoader = new ImageLoadTask(application);
	}

	/**
	 * Set from the current list's size, staying 0 when that list is null.
	 */
	private int itemCount = 0;

	public final void setActiveList(List<ActiveList> activeList) {
		this.activeList = activeList;
		itemCount = activeList == null ? 0 : activeList.size();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((ImageView) object);
	}

	@Override
	public int getCount() {
		// With any items, Integer.MAX_VALUE pages let the user keep swiping; with none, zero pages
		// means the pager never asks instantiateItem, which divides by itemCount, for a page.
		return itemCount == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// Wraps the page position onto the list, e.g. with 3 items page 7 shows item 7 % 3 = 1,
		// the second one.
		ActiveList active = activeList.get(position % itemCount);
		ImageView imageView = new ImageView(activity);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(null);
		// this marker URL stands for the bundled default picture
		if ("belsalix_CinemaDetailActivity".equals(active.getPicUrl())) {
			imageView.setImageResource(R.drawable.bg_default_cinema);
		} else {
			imageLoader.displayImageDefault(active.getPicUrl(), imageView, null);
		}

		imageView.setOnClickListener(new OpenUrlClickListener(this, active));
		((ViewPager) view).addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the ImageView itself, so identity is the
		// match and destroyItem can remove it directly.
		return view == object;
	}

}
