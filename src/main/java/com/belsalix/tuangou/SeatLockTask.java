/*
 * Locks the chosen seats with the server in the background and routes the outcome on the UI
 * thread. doInBackground reads the seats, prices and login details from the common preferences,
 * builds a ReqSeatLock and calls OrderService.lockSeat. onPostExecute sends a login error to
 * LoginActivity, stores the order id and unique key on result code 0 before moving on to payment,
 * and shows a reminder dialog with its own listeners for codes 1 to 5. A missing result or result
 * code gets a retry-or-back dialog instead.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.EditText;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.object.requestob.SeatList;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

final class SeatLockTask extends AsyncTask<Object, String, Object> {

    /**
     * The order-confirm screen that supplies preferences and views and receives the outcome; every
     * dialog listener built below reaches it through this field.
     */
    final OrderConfirmActivity activity;

    SeatLockTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // seatId must be present and holds entries separated by a pipe, each a row and column
        // joined by a colon; for example 3:5|3:6 gives two seats, row 3 columns 5 and 6.
        String seatIds = activity.getCommonPreferences().getString("seatId", null);
        String cinemaId = activity.getCommonPreferences().getString("cinemaId", null);
        String foretellId = activity.getCommonPreferences().getString("foretellId", null);
        String userId = activity.getCommonPreferences().getString("userId", null);
        String sessionkey = activity.getCommonPreferences().getString("sessionKey", null);
        // Price and fee default to 0, so a missing value sends a zero amount; both must be integer
        // strings for Integer.valueOf below.
        String price = activity.getCommonPreferences().getString("price", "0");
        String feeincome = activity.getCommonPreferences().getString("feeincome", "0");

        LogUtil.debug("belsalix_orderconfirmActivity", "======userId:" + userId);
        // the session key itself is a credential and is not written to the log
        LogUtil.debug("belsalix_orderconfirmActivity", "======sessionkey:" + (sessionkey != null ? "***" : null));

        List<SeatList> seatList = new ArrayList<SeatList>();
        String[] seatEntries = seatIds.split("\\|");
        // Each seat is sent with its price minus the fee, and the fee separately; price 45 and
        // feeincome 5 give a seat price of 40 on every seat.
        int netPrice = Integer.valueOf(price).intValue() - Integer.valueOf(feeincome).intValue();
        String seatPrice = netPrice + "";

        for (int n = 0; n < seatEntries.length; n++) {
            // Every entry needs a colon, since index 1 of the split is read as the column.
            String[] rowColumn = seatEntries[n].split(":");
            SeatList lockedSeat = new SeatList();
            lockedSeat.setRowId(rowColumn[0]);
            lockedSeat.setColumnId(rowColumn[1]);
            lockedSeat.setPrice(seatPrice);
            lockedSeat.setFee(feeincome);
            seatList.add(lockedSeat);
            LogUtil.info("belsalix_orderconfirmActivity", "===LOCKEDSEAT===:" + lockedSeat);
        }

        if (seatList.size() <= 0) {
            return null;
        }

        // loginFlag 0 sends the stored user id and session key; if either is missing, flag 1 is
        // sent with an empty session key and the device's equipment_Id in place of the user name.
        String loginFlag = "0";
        if (userId == null || "".equals(userId) || sessionkey == null || "".equals(sessionkey)) {
            loginFlag = "1";
            sessionkey = "";
            userId = activity.getCommonPreferences().getString("equipment_Id", "");
        }

        // The mobile number is taken as typed from the phone field on the order-confirm screen.
        EditText pay_phone = (EditText) activity.findViewById(R.id.order_pay_phone);
        String phone = pay_phone.getText().toString();

        // An order id and unique key stored by an earlier code-0 result in onPostExecute are sent
        // back with this request; both default to empty.
        String orderId = activity.getCommonPreferences().getString("seat_orderId", "");
        String uniquekey = activity.getCommonPreferences().getString("Seat_UniqueKey", "");

        OrderService orderService = new OrderService(activity);
        String thirdseatorderId = activity.getCommonPreferences().getString("", "");

        // setOrderId is called twice; the later call with the stored order id decides the value
        // the request carries.
        ReqSeatLock rs = new ReqSeatLock();
        rs.setUsername(userId);
        rs.setSessionKey(sessionkey);
        rs.setOrderId(null);
        rs.setThirdSeatOrderID(thirdseatorderId);
        rs.setLoginFlag(loginFlag);
        rs.setMobile(phone);
        rs.setChannelID("31");
        rs.setClientID("31");
        rs.setSeatList(seatList);
        rs.setLockStatus("2");
        rs.setOrderId(orderId);
        rs.setUniqueKey(uniquekey);

        return orderService.lockSeat(rs, cinemaId, foretellId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        SeatLock sl = (SeatLock) result;
        Intent intent;

        // The loading indicator is hidden before any branch, so it also goes away when a dialog or
        // the login screen follows.
        activity.hideLoading();

        // A login error records which screen asked for login and opens LoginActivity, so its
        // result comes back to the order-confirm activity under request code 3.
        if (sl != null && sl.isLoginerr()) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = activity.getCommonPreferences().edit();
            editor.putString("fromtologin", "belsalix_orderconfirmActivity");
            editor.commit();
            intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 3);
            return;
        }

        // Only a non-empty result code is acted on; a null result or an empty code falls through
        // to the retry-or-back dialog at the end.
        if (sl != null && sl.getResultCode() != null && !"".equals(sl.getResultCode())) {
            if ("0".equals(sl.getResultCode())) {
                SharedPreferences.Editor editor = activity.getCommonPreferences().edit();
                // ConfirmOrderClickListener and OrderConfirmBackClickListener later check this
                // saved order id to tell that seats are already locked.
                editor.putString("seat_orderId", sl.getOrderId());
                LogUtil.debug("belsalix_orderconfirmActivity", "Constants.BELSALIX_seat_orderId:" + sl.getOrderId());
                editor.putString("seltickettype", "seat");
                editor.commit();

                // The unique key is overwritten on every success, with an empty string when the
                // server sent none, so a key from an earlier lock never survives.
                if (sl.getUniqueKey() != null && !"".equals(sl.getUniqueKey())) {
                    editor.putString("Seat_UniqueKey", sl.getUniqueKey());
                    editor.commit();
                } else {
                    editor.putString("Seat_UniqueKey", "");
                    editor.commit();
                }

                String offerId = activity.getCommonPreferences().getString("offerId", null);
                // offerId 3 or 10 puts the app in special mode and any other value, including
                // none, in normal mode; this is set before goToPay runs.
                if ("3".equals(offerId) || "10".equals(offerId)) {
                    activity.getApp().setSpecialMode();
                } else {
                    activity.getApp().setNormalMode();
                }

                activity.goToPay();

            } else if ("1".equals(sl.getResultCode())) {

                // Codes 1 and 2 get a single listener that leaves the flow; codes 3 to 5 offer a
                // retry through lockSeats, where 3 can also mark the order unlock, 4 can close
                // every booking screen and 5 has no second action. Any other non-empty code shows
                // nothing.
                OrderConfirmActivity.showRemindDialog(activity, "您的座位已被占或无效，请重新选择座位", "", "", new SeatTakenDialogListener(this), null);

            } else if ("2".equals(sl.getResultCode())) {

                OrderConfirmActivity.showRemindDialog(activity, "该场次已经关闭或无效，请重新选座场次", "", "", new SessionClosedDialogListener(this), null);

            } else if ("3".equals(sl.getResultCode())) {

                OrderConfirmActivity.showRemindDialog(activity, "", "", "", new SeatLockRetryListener(this), new SeatLockFailUnlockListener(this));

            } else if ("4".equals(sl.getResultCode())) {

                OrderConfirmActivity.showRemindDialog(activity, "", "", "", new SeatLockRetryListener2(this), new CinemaClosedDialogListener(this));

            } else if ("5".equals(sl.getResultCode())) {

                OrderConfirmActivity.showRemindDialog(activity, "", "", "", new SeatLockRetryListener3(this), null);
            }

        } else {
            CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
            dialog.setTitleText("");
            dialog.setMessageText(Html.fromHtml(""));
            dialog.setYesButton("", new LockErrorRetryListener(this));
            dialog.setNoButton("", new LockErrorBackListener(this));

            // The dialog is shown only while the activity is not finishing, so no dialog is
            // attached to a closing window.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
