/*
 * Slides in the coupon add panel by calling animateLayout(false), but only while ll_xianjinka_add
 * is not already shown, so repeated clicks don't restart the animation.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ShowCouponAddPanelListener implements View.OnClickListener {
    final CouponcardActivity activity;

    ShowCouponAddPanelListener(CouponcardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!this.activity.findViewById(R.id.ll_xianjinka_add).isShown()) {
            this.activity.animateLayout(false);
        }
    }
}
