/*
 * Lists the user's unpaid orders, passed in through the intent, and lets one be resumed for
 * payment. onCreate reads the list from the orderList bundle and shows it through OrderListAdapter
 * in a pull-to-refresh list, or shows a reload hint when it is empty. loadGoods keeps the chosen
 * order in selectedOrder and runs LoadGoodsInfoTask. resumeOrder validates an order, clears and
 * rewrites the shared order preferences that OrderConfirmActivity and PayActivity read, then
 * starts one of those two screens.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.adapter.OrderListAdapter;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.StringUtil;
import com.belsalix.tuangou.view.PullDownrefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayForOrderActivity extends BaseActivity {
    public Context context;
    OrderListAdapter adapter;
    PullDownrefreshListView listView;
    String sessionKey;
    String userId;
    /**
     * Server order times use the full pattern, and the date and time patterns split them into the
     * showdate and showtime values that OrderConfirmActivity displays.
     */
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    OrderList selectedOrder;
    private List<OrderList> orders;

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and keeps only the date part; null, empty or unparsable
     * input returns null because parse errors are swallowed, and the null checks rebuild a format
     * if its field was cleared.
     */
    private String formatDate(String date) {
        String fmtDate = null;
        if (date != null && !"".equals(date)) {
            try {
                if (fullDateFormat == null) fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dt = fullDateFormat.parse(date);
                if (dateFormat == null) dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                fmtDate = dateFormat.format(dt);
            } catch (Exception e) {}
        }
        return fmtDate;
    }

    /**
     * Integer division of two numeric strings that truncates, so a total of "5000" over a count of
     * "3" gives "1666"; null, empty, non-numeric or zero values on either side give null, so a
     * zero total is also treated as invalid.
     */
    private static String quotient(String dividendText, String divisorText) {
        String quotient = null;
        if (dividendText != null && !"".equals(dividendText) && divisorText != null && !"".equals(divisorText)) {
            try {
                int dividend = Integer.parseInt(dividendText);
                int divisor = Integer.parseInt(divisorText);
                if (dividend != 0 && divisor != 0) quotient = String.valueOf(dividend / divisor);
            } catch (Exception e) {}
        }
        return quotient;
    }

    /**
     * Same parsing as formatDate but returns HH:mm, so a show time ending in 19:30:00 gives
     * "19:30".
     */
    private String formatTime(String date) {
        String fmtTime = null;
        if (date != null && !"".equals(date)) {
            try {
                if (fullDateFormat == null) fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dt = fullDateFormat.parse(date);
                if (timeFormat == null) timeFormat = new SimpleDateFormat("HH:mm");
                fmtTime = timeFormat.format(dt); } catch (Exception e) {}
        }
        return fmtTime;
    }

    /**
     * 隐藏重新加载提示
     */
    static void hideReloadHint(PayForOrderActivity activity) {
        activity.findViewById(R.id.ll_reload).setVisibility(View.GONE);
    }
    
    /**
     * A null or empty txt keeps the layout's default hint text.
     */
    final void showReloadHint(String txt) {
        findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
        if (txt != null && !"".equals(txt)) ((TextView) findViewById(R.id.retry_tv)).setText(txt);
    }

    /**
     * 重新进入支付
     */
    public final void resumeOrder(OrderList selectedOrder_, CinemaGoodInfo cinemaGoodInfo) {
        // 1.判断商品类型 是否是选座的电子票类型
        OrderGoodInfo orderGoodInfo = selectedOrder_.getGoodsInfo().get(0);
        // Only the first goods entry decides the type, and a type "2" order without extInfo is
        // rejected before any preference is touched.
        if ("2".equals(orderGoodInfo.getGoodType()) && orderGoodInfo.getExtInfo() == null) {
            // 只有选座的电子票类型才有extInfo
            Toast.makeText(context, "数据异常,请刷新数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // 2.由总价和数量计算单价
        String price = quotient(selectedOrder_.getTotal(), selectedOrder_.getGoodsCount());
        // The unit price comes from quotient, so an empty, unparsable or zero total or count
        // aborts with the refresh toast.
        if (price == null || "".equals(price)) {
            Toast.makeText(context, "数据异常,请刷新数据", Toast.LENGTH_SHORT).show();
            return;
        }
        //所有判断通过后再清理临时变量
        AppUtils.clearOrderPreferences(getCommonPreferences(), getApp());
        
        getApp().setCinemaGoodInfo(cinemaGoodInfo);
        // Any open SelectSeatActivity is finished through its static instance.
        if (SelectSeatActivity.instance != null && !SelectSeatActivity.instance.isFinishing()) SelectSeatActivity.instance.finish();

        // 所有临时信息都要备份
        // 商品编号
        getCommonPreferences().edit().putString("goodIDs", orderGoodInfo.getGoodID()).commit();
        // 商品类型
        getCommonPreferences().edit().putString("goodType", orderGoodInfo.getGoodType()).commit();
        // 商品数量
        getCommonPreferences().edit().putString("count", selectedOrder_.getGoodsCount()).commit();
        // count and price are stored as strings, and OrderConfirmActivity multiplies them back
        // into the total.
        getCommonPreferences().edit().putString("price", price).commit();
        
        // 商家信息
        getCommonPreferences().edit().putString("cinemaId", selectedOrder_.getBusinessID()).commit();
        getCommonPreferences().edit().putString("cinemaName", selectedOrder_.getBusinessName()).commit();
        getCommonPreferences().edit().putString("cinemaAddress", selectedOrder_.getBusinessAddr()).commit();

        // 其它临时信息
        if ("2".equals(orderGoodInfo.getGoodType())) { // 选座电子票
            // Seat orders store "seat" as the ticket type, while electronic orders store the goods
            // name, which OrderConfirmActivity shows as the type text.
            getCommonPreferences().edit().putString("seltickettype", "seat").commit();
            if (orderGoodInfo.getExtInfo() != null) {
                getCommonPreferences().edit().putString("filmId", orderGoodInfo.getExtInfo().getFilmID()).commit();
                // Show date and time both come from the one show time string, and an unparsable
                // value is stored as null.
                getCommonPreferences().edit().putString("showdate", formatDate(orderGoodInfo.getExtInfo().getShowTime())).commit();
                getCommonPreferences().edit().putString("showtime", formatTime(orderGoodInfo.getExtInfo().getShowTime())).commit();
                getCommonPreferences().edit().putString("seatId", orderGoodInfo.getExtInfo().getSeatList()).commit();
                getCommonPreferences().edit().putString("foretellId", orderGoodInfo.getExtInfo().getForetellId()).commit();
            } else {
                getCommonPreferences().edit().putString("filmId", "").commit();
                getCommonPreferences().edit().putString("showdate", "").commit();
                getCommonPreferences().edit().putString("showtime", "").commit();
                getCommonPreferences().edit().putString("seatId", "").commit();
                getCommonPreferences().edit().putString("foretellId", "").commit();
            }
            // 计算订单剩余支付时间
            Date orderTime = AppUtils.parseDatePlus15Minutes(selectedOrder_.getOrderDate());
            // The payment deadline is the order date plus 15 minutes; once it has passed only a
            // toast is shown and the flow continues, otherwise the remaining milliseconds go to
            // the app, so 10 minutes left stores 600000.
            if (orderTime != null) {
                Date now = new Date();
                if (now.getTime() >= orderTime.getTime())
                    Toast.makeText(this, "订单时间过期", Toast.LENGTH_SHORT).show();
                else {
                    long remainingTime = orderTime.getTime() - now.getTime();
                    getApp().setOrderRemainingTime(remainingTime);
                }
            }
            // 恢复相关变量
            getCommonPreferences().edit().putString("seat_orderId", selectedOrder_.getOrderId()).commit();
        } else {// 纯电子票 恢复相关变量
            getCommonPreferences().edit().putString("seltickettype", orderGoodInfo.getGoodName()).commit();
            getCommonPreferences().edit().putString("filmId", "").commit();
            getCommonPreferences().edit().putString("showdate", "").commit();
            getCommonPreferences().edit().putString("showtime", "").commit();
            getCommonPreferences().edit().putString("seatId", "").commit();
            getCommonPreferences().edit().putString("foretellId", "").commit();
            // Electronic orders keep the order ID under temp_orderId, while seat orders keep it
            // under seat_orderId.
            getCommonPreferences().edit().putString("temp_orderId", selectedOrder_.getOrderId()).commit();
        }

        // 标记从已有订单选择进入此次支付
        getCommonPreferences().edit().putString("PayForOrder", "PayForOrderActivity").commit();
        // Along with the PayForOrder marker, the order's process path is stored for the payment
        // step.
        getCommonPreferences().edit().putString("pay_ProcessPath", selectedOrder_.getProcessPath()).commit();

        Intent intent = new Intent();
        // With a stored mobile the confirm step is skipped and PayActivity opens directly;
        // otherwise OrderConfirmActivity collects the phone, and the from extra makes it keep the
        // order's count instead of resetting electronic tickets to 2.
        if (!StringUtil.isBlank(selectedOrder_.getMobile())) {
            intent.setClass(PayForOrderActivity.this, PayActivity.class);
            getCommonPreferences().edit().putString("phone", selectedOrder_.getMobile().trim()).commit();
        } else {
            intent.setClass(PayForOrderActivity.this, OrderConfirmActivity.class);
        }
        intent.putExtra("from", "PayForOrderActivity");
        startActivity(intent);
    }

    /**
     * 加载该订单下的商品信息
     */
    public final void loadGoods(OrderList selectedOrder_, String orderGoodIds, String orderGoodTypes) {
        // selectedOrder is kept on the activity while LoadGoodsInfoTask runs with the goods IDs
        // and types as its two parameters.
        this.selectedOrder = selectedOrder_;
        showLoading("商品数据加载中...");
        new LoadGoodsInfoTask(this).execute(orderGoodIds, orderGoodTypes);
    }

    /**
     * 展示订单数据
     */
    public final void showOrders(List<OrderList> orders_) {
        // The adapter is created once and then reused; later calls swap its orders and notify, and
        // they reattach the adapter only if the list view had to be looked up again.
        if (listView == null) listView = (PullDownrefreshListView) findViewById(R.id.ll_tickets_list);
        if (adapter == null) {
            adapter = new OrderListAdapter(this, context, orders_, getCommonPreferences(), getApp());
            if (listView == null) listView = (PullDownrefreshListView) findViewById(R.id.ll_tickets_list);
            listView.setAdapter(adapter);
        } else {
            adapter.setOrders(orders_);
            if (listView == null) {
                listView = (PullDownrefreshListView) findViewById(R.id.ll_tickets_list);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();}
        }
    }

    @Override
    public void onBackPressed() {
        // 按后退键 取消购票按钮
        findViewById(R.id.back_btn).performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 从订单列表传过来的
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payfororder);
        context = this;
        userId = getCommonPreferences().getString("userId", "");
        sessionKey = getCommonPreferences().getString("sessionKey", "");
        // The order list is expected under orderListTickets inside the orderList bundle extra.
        orders = (List<OrderList>) getIntent().getBundleExtra("orderList").getSerializable("orderListTickets");
        ((TextView) findViewById(R.id.show_text)).setText("待付订单");
        if (!AppUtils.hasMeizuSmartBar())
            findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.back_btn).setVisibility(View.GONE);
        listView = (PullDownrefreshListView) findViewById(R.id.ll_tickets_list);

        // 展示未完成的订单
        if (orders != null && orders.size() > 0) {
            listView.setPullEnabled(true);
            showOrders(orders);
        } else {
            listView.setPullEnabled(false);
            showReloadHint("暂无待付订单\n点击屏幕重新加载订单数据");
        }
        // 回退箭头
        findViewById(R.id.back_btn).setOnClickListener(new CloseOrderClickListener(this));
        // 刷新订单
        listView.setRefreshListener(new ReloadOrderCallback(this));
        //刷新按钮
        findViewById(R.id.ll_reload).setOnClickListener(new ReloadOrderClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
