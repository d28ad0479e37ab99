package com.belsalix.tuangou;

import android.view.View;

final class ActivateSubmitListener implements View.OnClickListener {
    final ActivateActivity activity;

    ActivateSubmitListener(ActivateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Submits only with a valid phone, and payType is set to "9" before the order is submitted.
        if (this.activity.isPhoneValid()) {
            this.activity.payType = "9";
            ActivateActivity.submitActivateOrder(this.activity);
        }
    }
}
