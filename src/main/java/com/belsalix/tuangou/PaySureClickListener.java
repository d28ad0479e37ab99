/*
 * Pay button handler that logs an analytics event. If seats are already confirmed, it goes
 * straight to payment. Otherwise it confirms the stored seat selection, or shows a "select seats"
 * toast when none is stored.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

final class PaySureClickListener implements View.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    PaySureClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity, "btn_seat_paysure");
        if (activity.seatsConfirmed) {
            activity.continueToPay();
        } else {
            // 判断已经选择的座位
            String seats = activity.getCommonPreferences().getString("seatId", null);
            // The seatId preference holds the selection string; null or empty means no seat is
            // chosen.
            if (seats != null && !seats.equals("")) {
                activity.hideLoading();
                activity.confirmSeats();

            } else {
                Toast.makeText(activity, "请选择座位", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
