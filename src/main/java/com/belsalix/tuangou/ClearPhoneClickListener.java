/*
 * Clear button for OrderConfirmActivity: on each click it looks up the order_pay_phone field and
 * sets it to an empty string.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the phone number field.
 */
final class ClearPhoneClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    ClearPhoneClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((EditText) activity.findViewById(R.id.order_pay_phone)).setText("");
    }
}
