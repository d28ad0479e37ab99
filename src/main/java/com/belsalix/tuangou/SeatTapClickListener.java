/*
 * Click handler that turns the snapBox centre into a synthetic tap on the bs2_main layout, then
 * refreshes the price footer. The footer shows the total when the unit price times seatCount is
 * positive, for example 3500 times 2 seats gives 7000 through centsToYuan. Otherwise it shows the
 * unit price with the single-price label and background.
 */
package com.belsalix.tuangou;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.server.util.DensityUtil;
import com.belsalix.tuangou.server.util.PriceUtil;

final class SeatTapClickListener implements View.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    SeatTapClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.bs2_main);
        // 触摸点不在座位区域内时不处理
           if (activity.snapBox.getBoxCenterX() >= activity.seatAreaParams.width
                   || activity.snapBox.getBoxCenterX() <= 0
                   || activity.snapBox.getBoxCenterY() <= 0
                   || activity.snapBox.getBoxCenterY() >= activity.seatAreaParams.height) {
               // The bounds check runs before any dispatch, so a centre on an edge does nothing;
               // with width 300, x of 0 or 300 returns here.
               return;
           }
        int screen[] = new int[2];
        // The box's screen position supplies the vertical offset used below.
        activity.snapBox.getLocationOnScreen(screen);

        // Horizontal scroll is subtracted and scrollStartX added: a centre of 200 with scroll 50
        // and start 10 gives 160.
        int x = (int) (activity.snapBox.getBoxCenterX() - activity.seatScrollView.getScrollX())
                + activity.scrollStartX;
        // The box's screen top is added and the vertical scroll and status bar height are
        // subtracted: 100 + 300 - 0 - 25 gives 375.
        int y =
                (int) activity.snapBox.getBoxCenterY() + screen[1]
                        - activity.seatScrollView.getScrollY()
                        - DensityUtil.getStatusBarHeight(activity);

        // While locked, SeatSelectTouchListener ignores touches instead of moving the box;
        // SeatClickListener and SeatPanelClickListener unlock it again.
        activity.snapBox.setLocked(true);
        linearLayout.dispatchTouchEvent(MotionEvent.obtain(SystemClock
                .uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                // + 由触摸事件和滑动滚动视图组成
                x, y, 0));

        // A matching ACTION_UP at the same point completes the simulated tap.
        linearLayout.dispatchTouchEvent(MotionEvent.obtain(SystemClock
                .uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                // + 由触摸事件和滑动滚动视图组成
                x, y, 0));
        // 单价乘以已选座位数量
        int tempPrice = Integer.parseInt(activity.price) * activity.seatCount;

        // +单选和多选的显示支付价格
        if (tempPrice > 0) {
            // + 多选
            activity.totalPriceView.setText("￥" + PriceUtil.centsToYuan(tempPrice));
            // + 视图控制
            ((TextView) activity.findViewById(R.id.title_totalPrice))
                    .setText("总价");
        } else {
            // + 底导航背景
            activity.findViewById(R.id.ll_totalPrice)
                    .setBackgroundResource(
                            R.drawable.bg_seats_price);

            // + 视图控制
            activity.totalPriceView.setText("￥"
                    + PriceUtil.parseCentsToYuan(activity.price));
            // + 单选
            ((TextView) activity.findViewById(R.id.title_totalPrice))
                    .setText("单价");
        }

    }
}
