/*
 * Click handler for one seat cell, bound to that seat's data, its price view and the full seat
 * list. A selectable seat toggles between selected and free. The selection lives as a string in
 * the seatId preference; removeSeat and addSeat change it, and updateSelectedSeats applies it.
 * Lover seats (LoveIndex "1" for the left half, "2" for the right) work as a pair: the partner
 * found through SeatUtil is repainted and toggled too. An unselectable seat only refreshes the
 * activity from the stored selection and count.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.SeatUtil;

import java.util.List;

final class SeatClickListener implements View.OnClickListener {

    /** The activity. */
    final SelectSeatActivity activity;

    /** The seat info. */
    private final SeatInfo seatInfo;

    /** The text view. */
    private final TextView priceView;

    /** The seat list. */
    private final List seatList;

    /**
     * Instantiates a new seat click listener.
     *
     * @param activity the activity
     * @param seatInfo the seat info
     * @param priceView the text view
     * @param seatList the seat list
     */
    SeatClickListener(SelectSeatActivity activity, SeatInfo seatInfo,
            TextView priceView, List seatList) {
        this.activity = activity;
        this.seatInfo = seatInfo;
        this.priceView = priceView;
        this.seatList = seatList;
    }

    @Override
    public final void onClick(View v) {

        // Unlocking snapBox lets SeatSelectTouchListener record touches again.
        // SeatTapClickListener locks it before dispatching its synthetic tap.
        activity.snapBox.setLocked(false);

        LogUtil.info("belsalix_SelectSeatActivity", "点击座位ColumnNum:"
                + seatInfo.getColumnNum());
        LogUtil.info("belsalix_SelectSeatActivity", "点击座位RowNum:"
                + seatInfo.getRowNum());
        LogUtil.info("belsalix_SelectSeatActivity", "点击座位LoveIndex:"
                + seatInfo.getLoveIndex());
        // Only a seat with RealtimeFlag "0" and DamagedFlag "N" can be toggled; any other seat
        // falls to the final branch.
        if ("0".equals(seatInfo.getRealtimeFlag())
                && "N".equals(seatInfo.getDamagedFlag())) {
            String selectedSeats = activity.getCommonPreferences().getString("seatId", null);
            // Seats are keyed as "rowId:columnId", so row 5, column 12 gives "5:12".
            String seatString = seatInfo.getRowId() + ":" + seatInfo.getColumnId();

            // 2.如果座位被选中则取消
            String result = activity.removeSeat(selectedSeats, seatString);
            // Whether the selection string already holds this seat decides between deselecting and
            // selecting.
            if (SelectSeatActivity.containsSeat(selectedSeats, seatString)) {
                // + 情侣座左边
                if ("1".equals(seatInfo.getLoveIndex())) {
                    // Deselecting a left half restores the free left drawing, then frees the right
                    // partner as well.
                    priceView.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.iv_lover_hasseat_left));
                    SeatInfo loverSeat = SeatUtil.findLoverSeat(seatList, seatInfo);
                    if (loverSeat != null) { // 情侣的右边
                        seatString = loverSeat.getRowId()
                                + ":" + loverSeat.getColumnId();
                        TextView tv = loverSeat.getTextView();
                        // The partner is freed only when it has a TextView. Without one, neither
                        // its drawing nor its place in the selection changes.
                        if (tv != null) {
                            tv.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.iv_lover_hasseat_right));
                            // The selection is read again from preferences, so the partner's
                            // removal starts from the stored value instead of the earlier local
                            // copy.
                            selectedSeats = activity.getCommonPreferences().getString("seatId", null);
                            result = activity.removeSeat(selectedSeats, seatString);
                        }
                    }
                } else if ("2".equals(seatInfo.getLoveIndex())) {
                    priceView.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.iv_lover_hasseat_right));
                    SeatInfo loverSeat = SeatUtil.findLoverSeat(seatList, seatInfo);
                    if (loverSeat != null) { // 情侣的左边
                        seatString = loverSeat.getRowId()
                                + ":" + loverSeat.getColumnId();
                        TextView tv = loverSeat.getTextView();
                        if (tv != null) {
                            tv.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.iv_lover_hasseat_left));
                            selectedSeats = activity.getCommonPreferences().getString("seatId", null);
                            result = activity.removeSeat(selectedSeats, seatString);
                        }
                    }
                } else {
                    priceView.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.z_seat_hasseat2_big));
                }

                // For a pair, this receives the result of removing the partner, which is the last
                // removeSeat call.
                activity.updateSelectedSeats(result);
            } else { // 3.选中座位
                // When removeSeat reports "error_num", the limit toast is shown and nothing is
                // added.
                if (result.equals("error_num")) {
                    Toast.makeText(activity, "最多只能选择" + activity.maxSeatCount + "个座位哦",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The count preference holds the number of seats already chosen and defaults
                    // to "0" when absent.
                    int num =
                            Integer.parseInt(
                                    activity.getCommonPreferences().getString("count", "0"));
                    // A lover seat adds two before the check. With max 4 and a count of 2, 2+2
                    // reaches 4, which is allowed. A plain seat is refused once the count
                    // itself reaches max.
                    if (!"0".equals(seatInfo.getLoveIndex())) { // 情侣当做两个座位来算
                        num += 2;
                        if (num > activity.maxSeatCount) {
                            Toast.makeText(activity,
                                    "最多只能选择" + activity.maxSeatCount + "个座位哦", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    } else if (num >= activity.maxSeatCount) {
                        Toast.makeText(activity, "最多只能选择" + activity.maxSeatCount + "个座位哦",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 记录选中的座位
                    result = activity.addSeat(selectedSeats, seatString);
                    if ("1".equals(seatInfo.getLoveIndex())) {
                        priceView.setBackgroundDrawable(activity.getResources()
                                .getDrawable(R.drawable.iv_lover_checkseat_left));
                        // A missing partner or a partner without a TextView leaves only this half
                        // added.
                        SeatInfo loverSeat = SeatUtil.findLoverSeat(seatList, seatInfo);
                        if (loverSeat != null) { // 情侣的右边
                            seatString = loverSeat.getRowId()
                                    + ":" + loverSeat.getColumnId();
                            TextView tv = loverSeat.getTextView();
                            if (tv != null) {
                                tv.setBackgroundDrawable(activity.getResources()
                                        .getDrawable(R.drawable.iv_lover_checkseat_right));
                                selectedSeats =
                                        activity.getCommonPreferences().getString("seatId", null);
                                result = activity.addSeat(selectedSeats, seatString);
                            }
                        }
                    } else if ("2".equals(seatInfo.getLoveIndex())) {
                        priceView.setBackgroundDrawable(activity.getResources()
                                .getDrawable(R.drawable.iv_lover_checkseat_right));
                        SeatInfo loverSeat = SeatUtil.findLoverSeat(seatList, seatInfo);
                        if (loverSeat != null) { // 情侣的左边
                            seatString = loverSeat.getRowId()
                                    + ":" + loverSeat.getColumnId();
                            TextView tv = loverSeat.getTextView();
                            if (tv != null) {
                                tv.setBackgroundDrawable(activity.getResources()
                                        .getDrawable(R.drawable.iv_lover_checkseat_left));
                                selectedSeats =
                                        activity.getCommonPreferences().getString("seatId", null);
                                result = activity.addSeat(selectedSeats, seatString);
                            }
                        }
                    } else {
                        // A plain seat gets the single selected drawing.
                        priceView.setBackgroundDrawable(activity.getResources()
                                .getDrawable(R.drawable.z_seat_checkseat2_big));
                    }

                    // For a pair, the result after adding the partner is the one applied.
                    activity.updateSelectedSeats(result); // 记录选中的座位
                }
            }
        } else {
            // 座位不可选(已被占用或损坏)
            String seats = activity.getCommonPreferences().getString("seatId", "");
            // For an unselectable seat, seatCount is reset from the stored count and the stored
            // selection is re-applied unchanged. Here the selection defaults to an empty string
            // rather than null.
            activity.seatCount = Integer.parseInt(activity.getCommonPreferences().getString("count", "0"));
            activity.updateSelectedSeats(seats);
        }
    }
}
