/*
 * Shows the order confirmation screen for a ticket purchase, built entirely from order state that
 * earlier screens left in the common preferences. onCreate first resets that state (ticket count,
 * stamps, card payment info) unless the user is returning from PayActivity, then bindOrderView
 * fills either the seat-ticket or the electronic-ticket layout and calls updatePrice for the
 * totals. On confirm, checkLoginAndPay saves the phone and, for logged-in users, either locks
 * seats through SeatLockTask or moves on through goToPay, which starts PayActivity and finishes
 * this screen. onResume registers a SeatStateCallback as the app session for seat orders, and
 * goToPay clears it again.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.server.util.StringUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * The activity is published in the static instance from onCreate until onDestroy, and ticketType,
 * read once in onCreate, decides whether onResume does seat-session handling.
 */
public class OrderConfirmActivity extends BaseActivity {
    String[] notes;
    private Timer timer;
    private Context context;
    /**
     * Product of the stored count and price strings, set to 0 when either fails to parse, and
     * recomputed by updatePrice on every bind and resume.
     */
    private int totalPrice;
    String ticketType;
    public static OrderConfirmActivity instance;
    TextView titleView;
    /**
     * Receives message 0 from onResume while the app reports a seat lock still in progress.
     */
    Handler handler = new OrderConfirmHandler(this);

    /**
     * 弹出提醒对话框，未指定取消监听时使用默认的取消监听
     */
    static void showRemindDialog(OrderConfirmActivity activity, String message, String positiveText, String negativeText,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setTitleText("小麦提醒");
        builder.setMessageText(message);
        builder.setPositiveButton(positiveText, positiveListener);
        // A null negative listener falls back to RemindDialogCancelListener, so callers may pass
        // null to get the default cancel behaviour.
        if (negativeListener == null) builder.setNegativeButton(negativeText, new RemindDialogCancelListener(activity));
        else builder.setNegativeButton(negativeText, negativeListener);
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!activity.isFinishing()) builder.show();
    }

    /**
     * Rebuilds every order field from the common preferences, so it can run again after another
     * screen changes them, as onActivityResult does, and it ends with updatePrice so the totals
     * match the current count.
     */
    private void bindOrderView() {
        if (!AppUtils.hasMeizuSmartBar()) findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        else findViewById(R.id.back_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.show_text)).setText("确认订单");
        String cinemaName = getCommonPreferences().getString("cinemaName", null);
        ((TextView) findViewById(R.id.orderconfirm_cinemaName)).setText(cinemaName);
        String tickettype = getCommonPreferences().getString("seltickettype", "");
        // Only the value "seat" takes the seat branch; any other value, including the empty
        // default, takes the electronic branch and is shown as the ticket type text.
        if ("seat".equals(tickettype)) {
            findViewById(R.id.ll_orderconfirm_electronic).setVisibility(View.GONE);
            findViewById(R.id.ll_orderconfirm_seat).setVisibility(View.VISIBLE);
            String filmName = getCommonPreferences().getString("filmName", null);
            ((TextView) findViewById(R.id.orderconfirm_filmName)).setText(filmName);
            String showdate = getCommonPreferences().getString("showdate", null);
            String showtime = getCommonPreferences().getString("showtime", null);
            String hallName = getCommonPreferences().getString("hallName", null);
            String foretellInfo = DateUtils.formatMonthDay(showdate) + " " + DateUtils.formatTimeHHmm(showtime) + "(" + hallName + ")";
            ((TextView) findViewById(R.id.orderconfirm_foretellInfo)).setText(foretellInfo);

            String seatName = getCommonPreferences().getString("seatId", "");
            // seatId holds '|'-separated row:column entries, so "3:5|3:6" becomes "3排5号    3排6号
            // ", and any entry without a colon is skipped.
            String[] strs = seatName.split("\\|");
            String seatText = "";
            for (int i = 0; i < strs.length; i++) {
                String[] splitStart = strs[i].split(":");
                if (splitStart.length < 2) continue;
                seatText = seatText + splitStart[0] + "排" + splitStart[1] + "号" + "    ";
            }
            ((TextView) findViewById(R.id.orderconfirm_seatInfo)).setText(seatText);
            // The formatted seat text is written back under seatInfo.
            getCommonPreferences().edit().putString("seatInfo", seatText).commit();
        } else {
            findViewById(R.id.ll_orderconfirm_seat).setVisibility(View.GONE);
            findViewById(R.id.ll_orderconfirm_electronic).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.orderconfirm_ticketType)).setText(tickettype);

            TextView orderconfirm_ticket_validity = (TextView) findViewById(R.id.orderconfirm_ticket_validity);
            String datevalidity = getCommonPreferences().getString("enddate", null);
            // With no stored end date the validity shown is three months from now; Calendar clamps
            // the day of month, so a start on the 31st that lands in a 30-day month shows the
            // 30th.
            if (StringUtil.isBlank(datevalidity)) {
                Calendar ca = Calendar.getInstance();// 得到当前日历
                ca.setTime(new Date());// 把当前时间赋给日历
                ca.add(Calendar.MONTH, 3);  // 加3个月
                Date end = ca.getTime(); // 结束时间
                orderconfirm_ticket_validity.setText(DateUtils.formatTimestamp(end.getTime(), "yyyy年MM月dd日"));
            } else {
                // A stored end date is expected as yyyy-MM-dd and is only re-rendered in the
                // longer display pattern.
                orderconfirm_ticket_validity.setText(DateUtils.convertDateFormat(datevalidity, "yyyy-MM-dd", "yyyy年MM月dd日"));
            }

            String count = getCommonPreferences().getString("count", "");
            ((TextView) findViewById(R.id.bookpiao_confirm_count)).setText(count + "张");

            // The timeout note and the seat prompt are hidden for non-seat tickets only.
            findViewById(R.id.orderconfirm_timeout_note).setVisibility(View.GONE);
            findViewById(R.id.orderconfirm_seat_promt).setVisibility(View.GONE);
        }
        LinearLayout notesLayout = (LinearLayout) findViewById(R.id.orderconfirm_dianz_note);
        // Cleared first because bindOrderView can run more than once and would otherwise append
        // duplicate notes.
        notesLayout.removeAllViews();

        String descs = getCommonPreferences().getString("descs", "");
        Type type = new DescsTypeToken(this).getType();
        // descs is a JSON array of strings parsed through DescsTypeToken; a null result leaves the
        // notes area empty.
        String[] notes = (String[]) JsonUtil.fromJson2(descs, type);

        if (notes != null && notes.length > 0) for (int i = 0; i < notes.length; i++) {
            String note = notes[i];
            LinearLayout noteView = (LinearLayout) View.inflate(this, R.layout.inflate_goupiao_note, null);
            noteView.findViewById(R.id.inflate_goupiao_icon).setVisibility(View.GONE);
            TextView tv = (TextView) noteView.findViewById(R.id.inflate_goupiao_text);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // Left margin is zeroed because the icon beside the text is hidden.
            llp.leftMargin = 0;

            // 选座票的第一条说明用橙色突出显示
            if ("seat".equals(tickettype)) {
                if (i == 0) {
                    tv.setTextColor(getResources().getColor(R.color.orange));
                }
            }
            tv.setTextSize(12);
            // Null or empty notes are inflated but never added, so they leave no gap in the list.
            if (note != null && !"".equals(note)) {
                tv.setText("* " + note);
                notesLayout.addView(noteView);
            }
        }
        EditText phone = (EditText) this.findViewById(R.id.order_pay_phone);
        String savedPhone = getCommonPreferences().getString("phone", "");
        if (!"".equals(savedPhone)){
            phone.setText(savedPhone);
        }
        Editable editable = phone.getText();
        // 把光标移到文字末尾
        if(editable instanceof Spannable) Selection.setSelection((Spannable) editable, editable.length());
        updatePrice();
    }

    /**
     * 锁座
     */
    final void lockSeats() {
        // The loading indicator is shown before SeatLockTask starts, and the task runs
        // asynchronously.
        showLoading("正在锁定座位");
        new SeatLockTask(this).execute();
    }

    /**
     * 处理选座超时事件
     */
    public final void handleSeatTimeout() {
        // seat_orderId is set to the marker "unlock" before the dialog appears, and the dialog
        // cannot be dismissed, so the user must either reselect seats or go back home.
        getCommonPreferences().edit().putString("seat_orderId", "unlock").commit();
        DialogUtils.showDialogNotCancelable(this, "订单超时，请返回重新选择座位", "重新选座", new ReselectSeatClickListener(this), "返回首页", new BackToHomeClickListener(this));
    }

    /**
     * 验证登陆状态
     *
     * @param isLockSeat 是否需要锁座
     */
    public final void checkLoginAndPay(boolean isLockSeat) {
        // The logged-in path needs both userId and sessionKey to be non-empty.
        String userId = this.getCommonPreferences().getString("userId", null);
        String sessionKey = this.getCommonPreferences().getString("sessionKey", null);
        EditText phone = (EditText) this.findViewById(R.id.order_pay_phone);
        String phoneText = phone.getText().toString();
        // The trimmed phone is saved before either path, so both the dialog listeners and the lock
        // or pay step see the latest entry.
        this.getCommonPreferences().edit().putString("phone", phoneText.trim()).commit();
        if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitleText("小麦提醒");
            // Guest purchase: the dialog offers login or confirming the phone, and
            // ConfirmPhoneClickListener is handed isLockSeat to carry the same lock-or-pay choice.
            builder.setMessageText(Html.fromHtml("您正在无登录购票，成功后可使用您的手机号码：<font color='red'>" + phoneText + "</font> 登录查看订单."));
            builder.setPositiveButton("已有账户登录", new OrderLoginClickListener(this));
            builder.setNegativeButton("好", new ConfirmPhoneClickListener(this, isLockSeat));
            if (!this.isFinishing()) builder.show();
        } else {
            // Logged in: seats are locked first when requested, otherwise payment starts at once.
            if (isLockSeat) lockSeats();
            else goToPay();
        }
    }

    public final void updatePrice() {
        // Both parses share one catch, and Integer.valueOf throws NumberFormatException on empty
        // or non-numeric text, so count "2" with price "3500" gives 7000, while an empty price
        // gives 0.
        String count = getCommonPreferences().getString("count", "0");
        try {
            int price = Integer.valueOf(getCommonPreferences().getString("price", "0"));
            totalPrice = Integer.valueOf(count) * price;
        } catch (NumberFormatException e) {
            totalPrice = 0;
        }
        ((TextView) findViewById(R.id.orderconfirm_initTotalPrice)).setText(PriceUtil.centsToYuanFixed(totalPrice));
        ((TextView) findViewById(R.id.orderconfirm_payTotalPrice)).setText(PriceUtil.centsToYuanFixed(totalPrice));
    }

    /**
     * 跳转至支付界面
     */
    public final void goToPay() {
        EditText phone = (EditText) findViewById(R.id.order_pay_phone);
        // The field's current trimmed text is stored before leaving, so the saved phone matches
        // what is on screen.
        getCommonPreferences().edit().putString("phone", phone.getText().toString().trim()).commit();
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("from", "belsalix_orderconfirmActivity");
        startActivity(intent);
        // The session callback registered in onResume is cleared, then this screen finishes, so
        // back navigation from payment does not return here.
        if (getApp() != null)
            getApp().setSession(null);
        finish();
    }

    /**
     * 验证手机号
     */
    public final boolean validatePhone() {
        EditText phone = (EditText) findViewById(R.id.order_pay_phone);
        // The phone must be non-empty and pass DateUtils.isPhoneNumber; a valid number is saved
        // only when no phone is stored yet, so an earlier saved value is kept.
        if (!TextUtils.isEmpty(phone.getText()) && DateUtils.isPhoneNumber(phone.getText().toString())) {
            String savedPhone = getCommonPreferences().getString("phone", "");
            if (savedPhone == null || "".equals(savedPhone))
                getCommonPreferences().edit().putString("phone", phone.getText().toString().trim()).commit();
        } else {
            Toast.makeText(getApplicationContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public final boolean checkSeatValid() {
        EditText phone = (EditText) findViewById(R.id.order_pay_phone);
        // The stored phone is compared with the field's untrimmed text; a guest whose field
        // differs from it, for example after editing the number, gets the expired-seat dialog and
        // false.
        String phoneNumber = getCommonPreferences().getString("phone", "");
        String userId = getCommonPreferences().getString("userId", null);
        String sessionKey = getCommonPreferences().getString("sessionKey", null);
        String strPhone = phone.getText().toString();
        // loggedIn is true only when both userId and sessionKey are non-empty.
        boolean loggedIn = (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) ? false : true;
        if (!loggedIn && !phoneNumber.equals(strPhone)) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitleText("小麦提醒");
            builder.setMessageText("您的选座已失效，请重新选座");
            builder.setPositiveButton("好", new SeatExpiredClickListener(this));
            if (!isFinishing()) builder.show();
            return false;
        }
        return true;
    }

    /**
     * 清除卡信息
     */
    public final void clearCardInfo() {
        //清除印花数量和代金卡信息（卡号、卡类型、卡值）
        getCommonPreferences().edit().putInt("stamp_num", 0).commit();
        // The card ID and type are set to empty strings and the counts to 0 rather than removed.
        getCommonPreferences().edit().putString("cashCard_cardID", "").commit();
        getCommonPreferences().edit().putString("cashCard_cardType", "").commit();
        getCommonPreferences().edit().putInt("cashCard_cardValue", 0).commit();

        // The app-wide card payment object is dropped along with the per-card preferences.
        if (getApp().getBelsalixCardPay() != null) {
            //清除麦卡信息
            getApp().setBelsalixCardPay(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view is rebound before delegating, so preference changes made by the returning
        // screen show at once.
        bindOrderView();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is routed through the back button's listener, so the key and the button share
     * OrderConfirmBackClickListener.
     */
    @Override
    public void onBackPressed() {
        // 按后退键 取消购票按钮
        findViewById(R.id.back_btn).performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orderconfirm);
        // instance is published here and cleared in onDestroy.
        instance = this;
        this.context = getApplicationContext();
        ticketType = getCommonPreferences().getString("seltickettype", "");

        String from = getIntent().getStringExtra("from");
        LogUtil.info("belsalix_orderconfirmActivity", "from:" + from);
        // Arriving from PayActivity skips the reset below, so the count, stamp and card state set
        // during payment stay as they are.
        if (from == null || !"belsalix_PayActivity".equals(from)) {

            String count_ = getCommonPreferences().getString("count", null);

            if (!"seat".equals(getCommonPreferences().getString("seltickettype", ""))) {// 电子票
                String from_ = getIntent().getStringExtra("from");
                // Electronic tickets default to a count of 2 unless the order came from
                // PayForOrderActivity, which has already stored the order's own count.
                if (!"2".equals(count_) && !"PayForOrderActivity".equals(from_)) {
                    // 不是从待付订单进入时，电子票数量重置为2
                    getCommonPreferences().edit().putString("count", "2").commit();
                }
            } else {// 选座
                // The seat count is the number of '|' entries, and an empty seatId still splits
                // into one element, giving a count of 1.
                String[] strs = getCommonPreferences().getString("seatId", "").split("\\|");
                if (!String.valueOf(strs.length).equals(count_))
                    getCommonPreferences().edit().putString("count", String.valueOf(strs.length)).commit();
            }

            // 印花数量恢复为可用印花数
            int yinhua = getCommonPreferences().getInt("yinhua", 0);
            // Stamps in use are reset to the available stamp count stored under yinhua.
            getCommonPreferences().edit().putInt("stamp_num", yinhua).commit();

            String price = getCommonPreferences().getString("price", null);
            int count = 0;
            try {
                // parseInt of a null or non-numeric count throws NumberFormatException and leaves
                // 0; count_ was read before the reset above, and bindOrderView's updatePrice later
                // recomputes the total from the stored value.
                count = Integer.parseInt(count_);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int price_ = 0;
            try {
                price_ = Integer.parseInt(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            totalPrice = count * price_;
            LogUtil.info("belsalix_orderconfirmActivity", "====initData====");
            LogUtil.info("belsalix_orderconfirmActivity", "====initData==count_==" + count);
            LogUtil.info("belsalix_orderconfirmActivity", "====initData==price_==" + price_);

            // App-wide card and extra payment info are dropped before clearCardInfo clears the
            // per-card preferences.
            if (getApp().getBelsalixCardPay() != null) {
                LogUtil.info("belsalix_orderconfirmActivity", "clear the maizuokaInfo");
                getApp().setBelsalixCardPay(null);
            }
            if (getApp().getExtraPayInfo() != null) {
                getApp().setExtraPayInfo(null);
            }
            clearCardInfo();

            getApp().setOrderFlag(false);

            new LoadOrderListTask(this).execute();
        }
        // The view is bound on every create, including the return from PayActivity.
        bindOrderView();
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new OrderConfirmBackClickListener(this));
        findViewById(R.id.orderconfirm_gotoConfirm).setOnClickListener(new ConfirmOrderClickListener(this));
        findViewById(R.id.bookpiao_confirm_add).setOnClickListener(new TicketCountIncreaseListener(this));
        findViewById(R.id.bookpiao_confirm_minus).setOnClickListener(new TicketCountDecreaseListener(this));
        findViewById(R.id.order_pay_clear_phone).setOnClickListener(new ClearPhoneClickListener(this));
        getCommonPreferences().edit().putBoolean("cleanYouHui",false).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // Only seat orders register a SeatStateCallback as the app session, and goToPay clears it
        // again.
        if ("seat".equals(ticketType)) {
            if (getApp().seatLocking) {
                handler.sendEmptyMessage(0);
            }
            getApp().setSession(new SeatStateCallback(this));
        }
        // Prices are recomputed on each resume, so count changes made on another screen show up.
        updatePrice();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        // The timer is cancelled and dropped on stop, so no scheduled task keeps running while the
        // screen is hidden.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }
}
