/*
 * Lowers the ticket count stored under count by one only while the result stays above zero, and
 * shows it; 3 becomes 2 while 1 stays 1. The count is written back even when unchanged, and
 * clearCardInfo then updatePrice run on every click.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

final class TicketCountDecreaseListener implements View.OnClickListener {


    final OrderConfirmActivity activity;

    TicketCountDecreaseListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TextView countView = (TextView) activity.findViewById(R.id.bookpiao_confirm_count);
        int count = Integer.parseInt(activity.getCommonPreferences().getString("count", "0"));
        if (count - 1 > 0) {
            count--;
            countView.setText(count + "");
        }

        activity.getCommonPreferences().edit().putString("count", count + "").commit();

        activity.clearCardInfo();
        activity.updatePrice();
    }
}
