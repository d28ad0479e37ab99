/*
 * List adapter for unused orders. Each row shows the title, cinema, count line, date line and
 * poster. countText and dateText are the two overridable hooks, which UsedOrderAdapter replaces to
 * reuse the same layout and binding. Posters load through CacheUtils, and a late bitmap is matched
 * to its row by URL tag.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.activity.OrderItem;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.util.PreferenceHelper;

import java.util.List;

/**
 * Rows of the unused orders (status "1"): coupon, cinema, sets left and the deadline. Posters show
 * only while the "remindImgShow" setting is on.
 */
public class UnusedOrderAdapter extends BaseAdapter {
	private final List<OrderItem> items;
	private final PreferenceHelper prefs;
	private final LayoutInflater inflater;

	public UnusedOrderAdapter(Context context, List<OrderItem> items, PreferenceHelper prefs) {
		this.items = items;
		this.prefs = prefs;
		this.inflater = LayoutInflater.from(context);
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

	/** The count line of a row. */
	protected String countText(OrderItem item) {
		// Example: count 3 with 1 not exchanged gives "共3套,未使用1套".
		return "共" + item.getCount() + "套,未使用" + item.getNoExchangeCount() + "套";
	}

	/** The date line of a row. */
	protected String dateText(OrderItem item) {
		// Example: the deadline text d gives "有效期至:d".
		return "有效期至:" + item.getDeadLine();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tuan_order_item, parent, false);
		}
		OrderItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tuan_order_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tuan_order_cinema)).setText(item.getCinemaName());
		((TextView) convertView.findViewById(R.id.tuan_order_count)).setText(countText(item));
		((TextView) convertView.findViewById(R.id.tuan_order_date)).setText(dateText(item));

		ImageView picView = (ImageView) convertView.findViewById(R.id.tuan_order_pic);
		String url = item.getTitlePic();
		picView.setTag(url);
		Bitmap bitmap = null;
		if (url != null && !"".equals(url)) {
			// Here only the remindImgShow setting (default true) fills the third argument; Wi-Fi
			// is not checked.
			bitmap = CacheUtils.loadBitmap(CacheUtils.getImageCachePath().concat(Md5Util.md5(url)), url,
					prefs.getBoolean("remindImgShow", true), new CacheUtils.ImageCallback() {
						@Override
						public void onImageLoaded(Bitmap loaded, String url) {
							ImageView view = (ImageView) parent.findViewWithTag(url);
							if (view != null && loaded != null) {
								view.setImageBitmap(loaded);
							}
						}
					});
		}
		if (bitmap != null) {
			picView.setImageBitmap(bitmap);
		} else {
			// Set explicitly, so a reused row does not keep another order's poster.
			picView.setImageResource(R.drawable.default_poster);
		}
		return convertView;
	}
}
