/*
 * When the view is clicked, empties CouponcardActivity's coupon card number field
 * (R.id.couponCard_Num).
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.EditText;

final class ClearCouponInputListener implements View.OnClickListener {
    final CouponcardActivity activity;

    ClearCouponInputListener(CouponcardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ((EditText) this.activity.findViewById(R.id.couponCard_Num)).setText("");
    }
}
