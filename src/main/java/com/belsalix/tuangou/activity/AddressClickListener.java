/*
 * Builds a geo: URI from the cinema's GPS string and address and starts any app that handles
 * ACTION_VIEW for it; a toast shows when no such app exists.
 */
package com.belsalix.tuangou.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belsalix.tuangou.vo.AllShowdatas;

/**
 * The cinema address: shows it in a map app.
 */
final class AddressClickListener implements View.OnClickListener {
	final DetailActivity activity;
	final AllShowdatas showdatas;

	AddressClickListener(DetailActivity activity, AllShowdatas showdatas) {
		this.activity = activity;
		this.showdatas = showdatas;
	}

	@Override
	public void onClick(View v) {
		// The GPS string is split on ":"; a null string, or one that does not give exactly two
		// parts, falls through to the address-only form.
		String[] lngLat = showdatas.getGpsAddress() == null ? new String[0] : showdatas.getGpsAddress().split(":");
		// A geo URI puts latitude first, so the two parts are swapped: "116.4:39.9" becomes
		// "geo:39.9,116.4?q=...". Without coordinates, "geo:0,0" lets the map search by the
		// address alone.
		String uri = lngLat.length == 2
				? "geo:" + lngLat[1] + "," + lngLat[0] + "?q=" + Uri.encode(showdatas.getAddress())
				: "geo:0,0?q=" + Uri.encode(showdatas.getAddress());
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			activity.showToast("未找到地图应用");
		}
	}
}
