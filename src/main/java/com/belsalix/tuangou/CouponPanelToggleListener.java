package com.belsalix.tuangou;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CouponPanelToggleListener implements View.OnClickListener {
    final CouponcardActivity activity;

    CouponPanelToggleListener(CouponcardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // While the panel is showing, the keyboard is hidden and the list refreshed before the
        // panel animates.
        if (this.activity.addLayout.isShown()) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.activity.findViewById(R.id.couponCard_Num).getWindowToken(), 0);
            }
            this.activity.couponLayout.invalidate();
            this.activity.couponAdapter.notifyDataSetChanged();
            this.activity.animateLayout(true);
            return;
        }
        // Otherwise the screen is left (back to the pay screen when opened from it); the panel
        // animates only if it is still showing.
        this.activity.finishWithResult();
        if (this.activity.addLayout.isShown()) {
            this.activity.animateLayout(true);
        }
    }
}
