/*
 * Opens OrderConfirmActivity from the goods screen. The intent's "from" extra is set to
 * belsalix_SelectSeatActivity, and the incoming "name" extra is passed along when present.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class GoodsOrderClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsOrderClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String channelName = this.activity.getIntent().getStringExtra("name");
        Intent orderIntent = new Intent(this.activity, OrderConfirmActivity.class);
        orderIntent.putExtra("from", "belsalix_SelectSeatActivity");
        // A null or empty name is left out, so the extra is absent rather than blank.
        if (!(channelName == null || "".equals(channelName))) {
            orderIntent.putExtra("name", channelName);
        }
        this.activity.startActivity(orderIntent);
    }
}
