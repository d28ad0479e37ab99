/*
 * Gallery adapter that gives each TicketTypeItem a full-size ImageView showing its cover. Covers
 * load through CacheUtils like the cinema rows. A bitmap returned at once is shown; otherwise the
 * default poster stays until the callback finds the view in the gallery by its URL tag.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.activity.TicketTypeItem;
import com.belsalix.tuangou.customviews.CustomGallery;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.util.NetworkUtils;
import com.belsalix.tuangou.util.PreferenceHelper;

import java.util.List;

/**
 * Cover images of the older home screen's gallery.
 */
public class TicketTypeAdapter extends BaseAdapter {
	private final Context context;
	private final List<TicketTypeItem> items;
	private final CustomGallery gallery;
	private final PreferenceHelper prefs;

	public TicketTypeAdapter(Context context, List<TicketTypeItem> items, CustomGallery gallery) {
		this.context = context;
		this.items = items;
		this.gallery = gallery;
		this.prefs = new PreferenceHelper(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view is reused when given. Only a new ImageView gets its layout params and FIT_XY
		// scaling, and these settings stay on reuse.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		String url = items.get(position).titlePic;
		// Tagged with the URL, so a late bitmap lands only on a view still showing that cover.
		imageView.setTag(url);
		Bitmap bitmap = null;
		if (url != null && !"".equals(url)) {
			// The third argument is true when remindImgShow is on (default true) or when the
			// device is on Wi-Fi.
			bitmap = CacheUtils.loadBitmap(CacheUtils.getImageCachePath().concat(Md5Util.md5(url)), url,
					prefs.getBoolean("remindImgShow", true) || NetworkUtils.isWifi(context),
					new CacheUtils.ImageCallback() {
						@Override
						public void onImageLoaded(Bitmap loaded, String url) {
							// Searches the gallery itself, because the view that asked may since
							// have been rebound to another cover.
							ImageView view = (ImageView) gallery.findViewWithTag(url);
							if (view != null && loaded != null) {
								view.setImageBitmap(loaded);
							}
						}
					});
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Reset explicitly, so a reused view does not keep another cover.
			imageView.setImageResource(R.drawable.default_poster);
		}
		return imageView;
	}
}
