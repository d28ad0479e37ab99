/*
 * Fetches the user's orders for the mine page off the UI thread and shows them. doInBackground
 * takes two Booleans, refresh and jumpToOrders. With no login held, it falls back to the stored
 * equipment_Id with an empty session key. It requests orders with page "-1" and type "0",
 * collecting error text in errorBuffer. onPostExecute clears both refresh flags and hides the
 * dialog. Unless loginRedirected is set, it then shows an error, zero counts, a login prompt, or
 * the order counts.
 */
package com.belsalix.tuangou.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.LoginActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PreferenceHelper;

/**
 * 用户订单信息加载任务
 *
 */
final class OrderLoadTask extends AsyncTask<Object, Void, MyOrder> {
    /**
     * 用户订单信息加载任务
     *
     * @param minePage 所属页面
     */
    OrderLoadTask(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    /**
     * 跳转标志
     */
    boolean jumpToOrders = false;

    /**
     * 记录订单错误信息
     */
    StringBuffer errorBuffer = new StringBuffer();

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final MyOrder doInBackground(final Object... args) {
        LogUtil.info("demo_MinePage",
                "Loading the ordertask");
        OrderService service = new OrderService(page.context);

        PostSearchOrder order = new PostSearchOrder();

        // 获取参数
        boolean refresh = (boolean) args[0];
        // Both args must be non-null Booleans; anything else fails on the unboxing cast in the
        // background thread.
        jumpToOrders = (boolean) args[1];

        // 如果用户没登录，则获取本机userId登录
        if (page.userId == null || "".equals(page.userId)
                || page.sessionKey == null || "".equals(page.sessionKey)) {
            // The fallback is written into page.userId itself, so later page code sees the
            // equipment id too.
            page.userId = page.getPrefs().getString(
                    "equipment_Id", "");
            page.sessionKey = "";
        }

        order.setUserId(page.userId);
        order.setSessionKey(page.sessionKey);
        order.setOrderID(null);
        order.setPage("-1");
        order.setOrderType("0");
        order.setUniqueKey("");
        // errorBuffer is filled by the service during this call and read in onPostExecute for the
        // failure toast.
        return service.getOrder(page.userId, order, refresh, errorBuffer);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final MyOrder result) {
        // 设置下拉刷新标志位false
        page.getPrefs().edit()
                .putBoolean("RefreshOrder", false)
                .commit();
        page.getPrefs().edit()
                .putBoolean("PullRefreshOrder",
                        false).commit();

        // 隐藏等待框
        page.hideLoading();
        // When loginRedirected is set, the result is dropped, but the preference flags and dialog
        // have already been cleared.
        if (!page.loginRedirected) {
            // 检查主界面用户图标是否需要显示
            page.hideHeadImgWay();

            // 如果请求返回空
            if (result == null || result.getOrderList() == null) {
                page.hideLoading();

                String errMsg = "订单信息拉取失败";
                // Service error text, when present, replaces the default failure message.
                if (errorBuffer != null && errorBuffer.length() > 0) {
                    errMsg = errorBuffer.toString();
                }
                Toast.makeText(page.context, errMsg, Toast.LENGTH_SHORT).show();

                // 如果订单为0，则刷新UI
            } else if (result.getOrderList().size() == 0 && !result.isLoginerr()) {
                // An empty list without the login error flag just shows zero counts; an expired
                // login reaches the isLoginerr branch below.
                page.hideLoading();

                LogUtil.info("demo_MinePage", "订单为空");
                ((TextView) page.findView(R.id.orders))
                        .setText(Html.fromHtml(MinePage.colorHtml("0", "张可用")));
                ((TextView) page.findView(R.id.payorders))
                        .setText(Html.fromHtml(MinePage.colorHtml("0", "单")));
            } else if (result != null && result.isLoginerr()) {
                page.hideLoading();

                // LoginActivity opens only when the app holds a user cache, but initialized is
                // reset in either case. fromtologin records that the mine page sent the user
                // there.
                Toast.makeText(page.context,
                        "登录过期,请注销之后重新登录", Toast.LENGTH_SHORT).show();
                if (page.getApp() != null && page.getApp().getUserCache() != null) {
                    Intent intent = new Intent(page.context,
                            LoginActivity.class);
                    page.initialized = false;
                    new PreferenceHelper(page.context).putString("fromtologin", "belsalix_MinePage");
                    page.startActivity(intent);
                }
                page.initialized = false;
            } else {
                // 加载用户头像
                MinePage.setNeedShowOrder(page);

                // 加载用户信息
                page.orderList = result.getOrderList();

                // orderList is assigned first because showOrderCounts receives only the page.
                MinePage.showOrderCounts(page);

                // 需要时直接点击订单按钮
                if (jumpToOrders) {
                    // With jumpToOrders, a finished load is followed by a simulated click on
                    // rl_orders.
                    page.findView(R.id.rl_orders).performClick();
                }
            }
        }
    }
}
