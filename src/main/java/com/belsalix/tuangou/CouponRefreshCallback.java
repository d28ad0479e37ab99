/*
 * Reloads the coupon list by starting a new CouponListLoadTask each time this OnSelectListener
 * callback fires.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.view.OnSelectListener;

final class CouponRefreshCallback implements OnSelectListener {
    final CouponcardActivity activity;

    CouponRefreshCallback(CouponcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected() {
        new CouponListLoadTask(this.activity).execute();
    }
}
