/*
 * Updates CouponcardActivity's add panel around its slide animation, with hide choosing the
 * direction this instance serves. When a hiding animation ends, addLayout is set to gone and the
 * coupon layout and list redraw. When a showing animation ends, addLayout is only redrawn.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;

import com.belsalix.tuangou.server.util.AppUtils;

final class CouponPanelAnimationListener implements Animation.AnimationListener {
    final CouponcardActivity activity;
    private final boolean hide;

    CouponPanelAnimationListener(CouponcardActivity activity, boolean hide) {
        this.activity = activity;
        this.hide = hide;
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.hide) {
            this.activity.addLayout.setVisibility(View.GONE);
            this.activity.couponLayout.invalidate();
            this.activity.couponList.invalidate();
            return;
        }
        this.activity.addLayout.invalidate();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        // At the start of a showing animation, add_btn is hidden and addLayout made visible. The
        // same happens for a hiding animation on a device where hasMeizuSmartBar() holds. A plain
        // hide shows add_btn again.
        if (!this.hide || AppUtils.hasMeizuSmartBar()) {
            this.activity.findViewById(R.id.add_btn).setVisibility(View.GONE);
            this.activity.addLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
    }
}
