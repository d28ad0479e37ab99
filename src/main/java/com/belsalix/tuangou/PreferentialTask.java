/*
 * Asks the server for a payment preferential on the given OrderNew and applies the answer on the
 * UI thread. A null answer only logs, and toasts any message the service wrote into messageBuffer.
 * Discount flag "1" shows the discounted total, saves the offer's IDs, resets stamp, cash-card and
 * card-pay selections, refreshes the coupon note and offers a dialog to go and pay. Any other flag
 * falls back to initData2, with a lock warning for "-2".
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.object.Preferential;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

import java.util.List;

/**
 * 优惠信息获取异步任务。
 * 从服务器获取百度钱包活动优惠信息。
 */
final class PreferentialTask extends
        AsyncTask<Object, Void, Preferential> {

    PreferentialTask(final PayActivity activity) {
        this.activity = activity;
        this.messageBuffer = new StringBuffer();
    }

    @Override
    protected Preferential doInBackground(final Object... params) {
        final OrderService orderService = new OrderService(this.activity);
        // execute must receive the OrderNew as its first argument; messageBuffer is shared with
        // onPostExecute, which reads the service's error text from it.
        return orderService.getPreferential((OrderNew) params[0], this.messageBuffer);

    }

    @Override
    protected void onPostExecute(final Preferential preferential) {

        this.activity.hideLoading();
        if (preferential == null) {

            // Without a service message only the default text is logged; the toast appears only
            // when the buffer holds text.
            String message = "暂无活动信息";
            if ((this.messageBuffer != null) && (this.messageBuffer.length() > 0)) {
                message = this.messageBuffer.toString();
                Toast.makeText(this.activity.self, message, Toast.LENGTH_SHORT).show();
            }
            LogUtil.info("belsalix_PayActivity", message);

        } else {

            // The previous preferential is cleared first, so any flag other than "1" leaves the
            // activity with none.
            this.activity.preferential = null;

            if ("1".equals(preferential.getDiscountFlag())) {
                ((TextView) this.activity.findViewById(R.id.pay_payTotalPrice)).setText(PriceUtil.parseCentsToYuanFixed(preferential
                        .getDiscountPrice()));
                this.activity.preferential = preferential;
                // Each value gets its own edit() and synchronous commit, so every write reaches
                // storage separately before the next one starts.
                this.activity.getCommonPreferences().edit()
                .putString("activeID", preferential.getActiveID()).commit();
                this.activity.getCommonPreferences().edit()
                .putString("discountID", preferential.getDiscountID()).commit();

                // Stamp count, cash-card selection, card payment and the qualifying-card count are
                // all reset while the offer is applied.
                this.activity.getCommonPreferences().edit().putInt("stamp_num", 0).commit();
                this.activity.getCommonPreferences().edit().putString("cashCard_cardID", "")
                .commit();
                this.activity.getCommonPreferences().edit().putInt("cashCard_cardValue", 0)
                .commit();
                this.activity.getCommonPreferences().edit().putString("cashCard_cardType", "")
                .commit();

                this.activity.getApp().setBelsalixCardPay(null);
                this.activity.belsalixCardCount = 0;

                this.activity.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);

                final List<CouponCardInfo> couponCards = this.activity.getApp().getCouponCards();
                this.activity.hideLoading();
                // countCoupons is evaluated twice; e.g. a result of 2 sets the note to
                // "2张可用(请选择使用)", while 0 or a null list shows the bind prompt.
                if ((couponCards != null) && (this.activity.countCoupons(couponCards) > 0)) {
                    ((TextView) this.activity.findViewById(R.id.xianjinjuan_note)).setText(this.activity.countCoupons(couponCards)
                            + "张可用(请选择使用)");
                } else {
                    ((TextView) this.activity.findViewById(R.id.xianjinjuan_note)).setText("绑定现金卷");
                }

                this.activity.showMaizuokaAmount(false, 0f);

                // The offer dialog appears only while the activity is not finishing; its yes
                // button submits payment and its no button does nothing.
                if (!this.activity.isFinishing()) {
                    final CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
                    builder.setTitleText("百度钱包活动优惠");
                    builder.setMessageText(preferential.getDiscountDesc());
                    builder.setYesButton("去支付", new PreferentialGoPayListener(this));
                    builder.setNoButton("取消", new PreferentialCancelListener(this));
                    builder.show();
                }
            } else {
                // For "-2" a long toast reports the locked qualification before initData2 runs;
                // other non-"1" flags fall back without a message.
                if ("-2".equals(preferential.getDiscountFlag())) {
                    Toast.makeText(this.activity.self, "您的百度钱包活动资格暂被锁定15分钟,请稍候再试", Toast.LENGTH_LONG).show();
                }
                this.activity.initData2();
            }
        }
    }

    /**
     * Package-visible so PreferentialGoPayListener and PreferentialCancelListener can reach the
     * activity through this task.
     */
    final PayActivity activity;

    private StringBuffer messageBuffer;
}
