/*
 * List adapter that binds each CinemaItem to a reused tuan_cinema_item row. A row shows a region
 * header only where the region differs from the row above, plus name, title, prices, buy count,
 * distance and poster. Posters go through CacheUtils under a file name derived from the URL. A
 * bitmap returned at once is shown directly. Otherwise the default poster stays until the loader's
 * callback finds the row by its URL tag.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.activity.CinemaItem;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.util.NetworkUtils;
import com.belsalix.tuangou.util.PreferenceHelper;

import java.util.List;
import java.util.Set;

/**
 * Group-buy cinema rows of the older home screen. The rows come sorted by region; the first row of
 * each region carries the region's title ("1附近影院" is shown as "附近影院"), so the region set and
 * the header flag of the caller are not needed here.
 */
public class CinemaTuanAdapter extends BaseAdapter {
	private final Context context;
	private final List<CinemaItem> items;
	/**
	 * Searched by tag when a poster arrives later than its row was bound.
	 */
	private final ListView listView;
	private final LayoutInflater inflater;
	private final PreferenceHelper prefs;

	public CinemaTuanAdapter(Context context, List<CinemaItem> items, Set<String> regions, ListView listView,
			boolean headerAdded) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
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

	/**
	 * Example: "1附近影院" becomes "附近影院"; any other region, and null, is returned unchanged.
	 */
	private static String regionTitle(String region) {
		return region != null && region.contains("附近影院") ? "附近影院" : region;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every view below is set on every call, including hiding the header
		// and blanking the distance.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tuan_cinema_item, parent, false);
		}
		CinemaItem item = items.get(position);
		TextView regionView = (TextView) convertView.findViewById(R.id.tuan_cinema_region);
		// String.valueOf turns a null region into the text "null", so the comparison never throws
		// and consecutive null regions share one header. Example: regions A, A, B show headers on
		// rows 0 and 2 only.
		if (position == 0 || !String.valueOf(item.region).equals(String.valueOf(items.get(position - 1).region))) {
			regionView.setText(regionTitle(item.region));
			regionView.setVisibility(View.VISIBLE);
		} else {
			regionView.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tuan_cinema_name)).setText(item.cinemaName);
		((TextView) convertView.findViewById(R.id.tuan_cinema_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.tuan_cinema_price)).setText("¥" + item.price);
		TextView marketPriceView = (TextView) convertView.findViewById(R.id.tuan_cinema_market_price);
		marketPriceView.setText("¥" + item.marketPrice);
		// Set on every bind, so the market price is always drawn struck through, on reused rows as
		// well.
		marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) convertView.findViewById(R.id.tuan_cinema_buy_count)).setText(item.buyCount + "人已购买");
		TextView distanceView = (TextView) convertView.findViewById(R.id.tuan_cinema_distance);
		// A null distance is shown as empty, so a reused row does not keep the previous cinema's
		// distance.
		distanceView.setText(item.distance == null ? "" : item.distance);

		ImageView picView = (ImageView) convertView.findViewById(R.id.tuan_cinema_pic);
		// Tagged before loading, so the callback can find this row by URL. A row rebound to
		// another item gets a new tag, and the late bitmap no longer matches it.
		picView.setTag(item.titlePic);
		Bitmap bitmap = null;
		// A null or empty URL skips loading and leaves bitmap null, so the default poster is
		// shown.
		if (item.titlePic != null && !"".equals(item.titlePic)) {
			// The third argument is true when remindImgShow is on (its default is true) or when
			// the device is on Wi-Fi.
			bitmap = CacheUtils.loadBitmap(CacheUtils.getImageCachePath().concat(Md5Util.md5(item.titlePic)),
					item.titlePic, prefs.getBoolean("remindImgShow", true) || NetworkUtils.isWifi(context),
					new CacheUtils.ImageCallback() {
						@Override
						public void onImageLoaded(Bitmap loaded, String url) {
							// The row may have been reused for another cinema meanwhile.
							ImageView view = (ImageView) listView.findViewWithTag(url);
							if (view != null && loaded != null) {
								view.setImageBitmap(loaded);
							}
						}
					});
		}
		if (bitmap != null) {
			picView.setImageBitmap(bitmap);
		} else {
			// Set explicitly, otherwise a reused row would keep the previous cinema's poster.
			picView.setImageResource(R.drawable.default_poster);
		}
		return convertView;
	}
}
