/*
 * Click handler for the detail page's route button: it builds a geo URI from the cinema's stored
 * coordinates and leaves the routing to whatever installed app handles it.
 */
package com.belsalix.tuangou.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belsalix.tuangou.vo.AllShowdatas;

/**
 * 路线: asks a map app for the way to the cinema's coordinates ("lng:lat" in gpsAddress).
 */
final class NavigationClickListener implements View.OnClickListener {
	final DetailActivity activity;
	final AllShowdatas showdatas;

	NavigationClickListener(DetailActivity activity, AllShowdatas showdatas) {
		this.activity = activity;
		this.showdatas = showdatas;
	}

	@Override
	public void onClick(View v) {
		// A null address becomes an empty array, so it fails the length check below just like a
		// malformed one.
		String[] lngLat = showdatas.getGpsAddress() == null ? new String[0] : showdatas.getGpsAddress().split(":");
		if (lngLat.length != 2) {
			activity.showToast("暂无该影院的位置信息");
			return;
		}
		// gpsAddress holds longitude first while geo: wants latitude first, so "113.3:23.1"
		// becomes geo:23.1,113.3?q=23.1,113.3(name); the name is encoded so spaces or brackets
		// cannot break the query.
		Uri uri = Uri.parse("geo:" + lngLat[1] + "," + lngLat[0] + "?q=" + lngLat[1] + "," + lngLat[0]
				+ "(" + Uri.encode(showdatas.getCinemaName()) + ")");
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			activity.showToast("未找到地图应用");
		}
	}
}
