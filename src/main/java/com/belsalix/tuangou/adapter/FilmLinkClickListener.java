/*
 * Opens CashCardSupportInfoActivity for one coupon card when its film-detail link is tapped,
 * passing the card's raw film-id string as filmIds with type "1".
 */
package com.belsalix.tuangou.adapter;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.CashCardSupportInfoActivity;
import com.belsalix.tuangou.server.object.CouponCardInfo;

final class FilmLinkClickListener implements View.OnClickListener {

	final CouponCardAdapter adapter;
	
	private final CouponCardInfo info;
	
	FilmLinkClickListener (CouponCardAdapter adapter, CouponCardInfo info) {
		this.adapter = adapter;
		this.info    = info;
	}
	
	@Override
	public void onClick(View v) {
		// Built with the adapter's context and started through its activity, which the
		// CouponCardAdapter constructor sets to the same object.
		Intent intent = new Intent(adapter.context, CashCardSupportInfoActivity.class);
		intent.putExtra("filmIds", info.getFilmID());
		intent.putExtra("type", "1");
		intent.putExtra("from", "belsalix_YinhuaYouhuiActivity");
		adapter.activity.startActivity(intent);
	}

}
