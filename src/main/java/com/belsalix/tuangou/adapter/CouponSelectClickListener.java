/*
 * Handles a tap on a coupon row's use button, comparing the row's card with the adapter's
 * selectedCardId. Tapping the selected card clears the selection in the adapter, asks the activity
 * to clear its stored card data and restores the select image. Tapping any other card, or any card
 * when none is selected, passes the card to the activity's applyCoupon and shows the cancel image
 * on the tapped button.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CouponCardInfo;

final class CouponSelectClickListener implements View.OnClickListener {

	final CouponCardAdapter adapter;
	
	private final CouponCardInfo info;
	
	CouponSelectClickListener (CouponCardAdapter adapter, CouponCardInfo info) {
		this.adapter = adapter;
		this.info    = info;
	}
	
	@Override
	public void onClick(View v) {
		// 选择优惠卡
		if (adapter.selectedCardId != null && !"".equals(adapter.selectedCardId)) {
			// 判断选择和取消
			if (adapter.selectedCardId.equals(info.getCardId())) {
				// 取消
				adapter.selectedCardId = null;
				// selectedCardId is cleared before the activity call, so later binds show every
				// button in the select state.
				adapter.activity.clearCashCardPrefs();
				((ImageView)v).setImageResource(R.drawable.selector_cashcard_btn);
			} else {
				// Only the tapped button's image is changed here.
				adapter.activity.applyCoupon(info);
				((ImageView)v).setImageResource(R.drawable.bg_cashcard_cancel);
			}
		} else {
			adapter.activity.applyCoupon(info);
			((ImageView)v).setImageResource(R.drawable.bg_cashcard_cancel);
		}
	}

}
