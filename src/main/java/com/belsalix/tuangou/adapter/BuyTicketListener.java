/*
 * Handles a tap on a showing's buy button by running cinemaStore checks in order and stopping at
 * the first failure with a toast. If every sale check passes but the showing has no seat good, a
 * non-cancelable dialog appears: its confirm button opens the cinema detail screen and its other
 * button does nothing. Otherwise the matching good and showing are saved, and the seat-selection
 * screen starts.
 */
package com.belsalix.tuangou.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.SelectSeatActivity;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DialogUtils;

final class BuyTicketListener implements View.OnClickListener {
    final CinemaExpandAdapter adapter;

    private final Foretell foretell;

    private final CinemaInfo cinema;

    BuyTicketListener(CinemaExpandAdapter adapter, Foretell foretell, CinemaInfo cinema) {
        this.adapter = adapter;
        this.foretell = foretell;
        this.cinema = cinema;
    }

    @Override
    public final void onClick(View v) {
        // The first two checks show the same short toast. The booking-closed check shows a
        // different message, with LENGTH_LONG.
        if (!adapter.cinemaStore.hasIncome(foretell)) {
            Toast.makeText(adapter.context, "\u4e0d\u652f\u6301\u8be5\u573a\u6b21\u552e\u7968", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!adapter.cinemaStore.hasRealTicketGood(foretell, cinema)) {
            Toast.makeText(adapter.context, "\u4e0d\u652f\u6301\u8be5\u573a\u6b21\u552e\u7968", Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter.cinemaStore.isBookingClosed(foretell)) {
            Toast.makeText(adapter.context, "\u8be5\u573a\u6b21\u5df2\u505c\u552e\u8ba2\u5ea7\u7968", Toast.LENGTH_LONG).show();
            return;
        }
        if (!adapter.cinemaStore.hasSeatGood(foretell, cinema)) {
            DialogUtils.showDialogNotCancelable(adapter.activity,
                    "\u672c\u5f71\u9662\u6682\u4e0d\u652f\u6301\u9500\u552e\u8ba2\u5ea7\u7968\uff0c\u60a8\u53ef\u4ee5\u9009\u62e9\u8d2d\u4e70\u672c\u5f71\u9662\u7684\u901a\u5151\u7968\u8fdb\u884c\u89c2\u5f71",
                    "\u7acb\u5373\u8d2d\u7968", new GoToCinemaDetailListener(this, cinema), "\u4e0d\u4e86", new CancelDialogListener(this));
        } else {
            CinemaGoodInfo goodInfo = adapter.cinemaStore.findGoodByTicketType(cinema.getGoodsInfo(), foretell);
            // commit writes synchronously, and it runs before the save. The flag is therefore
            // stored even when saveForetellInfo returns false and the method returns early.
            adapter.preferences.edit().putString("pay_ProcessPath", "1").commit();
            if (!AppUtils.saveForetellInfo(foretell, cinema, goodInfo, adapter.preferences,
                    (BelsalixApplication) adapter.activity.getApplication())) {
                Toast.makeText(adapter.context, "\u6570\u636e\u5f02\u5e38,\u8bf7\u4e0b\u62c9\u5237\u65b0\u6570\u636e", Toast.LENGTH_SHORT).show();
                return;
            }
            // The intent carries no extras. Seat selection only starts after saveForetellInfo
            // returned true.
            Intent intent = new Intent(adapter.context, SelectSeatActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
