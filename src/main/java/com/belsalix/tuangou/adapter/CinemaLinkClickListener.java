/*
 * Opens CashCardSupportInfoActivity for one coupon card when its cinema-detail link is tapped,
 * passing the card's raw used-limit string as cinemaIds with type "0".
 */
package com.belsalix.tuangou.adapter;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.CashCardSupportInfoActivity;
import com.belsalix.tuangou.server.object.CouponCardInfo;

final class CinemaLinkClickListener implements View.OnClickListener {

	final CouponCardAdapter adapter;   
		
	private final CouponCardInfo info;
	
	CinemaLinkClickListener (CouponCardAdapter adapter, CouponCardInfo info) {
		this.adapter = adapter;
		this.info    = info;
	}
	
	@Override
	public void onClick(View v) {
		// The adapter's context and activity are the same object, set in the CouponCardAdapter
		// constructor.
		Intent intent = new Intent(adapter.context,CashCardSupportInfoActivity.class);
		intent.putExtra("cinemaIds", info.getUsedLimit());
		intent.putExtra("type", "0");
		intent.putExtra("from", "belsalix_YinhuaYouhuiActivity");
		adapter.activity.startActivity(intent);
	}
}
