/*
 * Creates an order on the server from the OrderNew passed as the first execute argument and routes
 * the outcome on the UI thread. A login error records the pay screen as origin in preferences and
 * opens LoginActivity; result code "10" shows a notice whose button re-triggers the payway_baidu
 * view; any other non-null result goes to PayActivity.handlePayResult with the current pay way; a
 * null result offers retry or cancel. The activity field is package-visible so the dialog
 * listeners created here can reach the activity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.OrderNewResult;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

/**
 * 订单提交异步任务。
 * 提交订单到服务器并处理响应结果。
 */
final class OrderSubmitTask extends AsyncTask<Object, Void, OrderNewResult> {

    OrderSubmitTask(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected OrderNewResult doInBackground(Object... params) {
        final OrderService orderService = new OrderService(this.activity);
        return orderService.createOrder((OrderNew) params[0]);

    }

    @Override
    protected void onPostExecute(final OrderNewResult result) {
        // The self-pay button is deselected and made clickable again before branching, so every
        // outcome, failure included, leaves it usable for another attempt.
        this.activity.findViewById(R.id.payway_self).setSelected(false);
        this.activity.findViewById(R.id.payway_self).setClickable(true);
        this.activity.hideLoading();
        if ((result != null) && result.isLoginerr()) {
            Toast.makeText(this.activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();

            SharedPreferences.Editor editor = this.activity.getCommonPreferences().edit();
            // The origin is stored before LoginActivity starts; this pay activity is not finished,
            // so it stays beneath the login screen.
            editor.putString("fromtologin", "belsalix_PayActivity");
            editor.commit();

            Intent in = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(in);

        } else if ((result != null) && "10".equals(result.getResultCode())) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
            builder.setTitleText("小麦提醒");
            builder.setMessageText("手慢啦！今天的19元秒杀抢光了!(您仍可以享受立减20元优惠)");
            builder.setYesButton("知道了", new RetryBaiduPayListener(this));
            if (!this.activity.isFinishing()) {
                builder.show();
            }

        } else if (result != null) {
            this.activity.handlePayResult(result, this.activity.payWay);
        } else if (!this.activity.isFinishing()) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
            builder.setTitleText("小麦提醒");
            builder.setMessageText("支付失败，如有疑问请联系乐看客服：4000000000");
            builder.setYesButton("重试", new RetryPaymentDialogListener(this));
            builder.setNoButton("取消", new DismissOrderDialogListener(this));
            builder.show();
        }
    }

    final PayActivity activity;
}
