/*
 * Locks the chosen seats through OrderService and then opens the order page. The background step
 * reads everything from the common preferences: the "seatId" list, cinemaId, foretellId, login
 * data, price and fee. On the UI thread, a login error opens LoginActivity with request code 3. On
 * success the task saves the returned order id and unique key, which SeatUnlockTask reads later,
 * and then calls openOrderPage.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.object.requestob.SeatList;
import com.belsalix.tuangou.server.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class SeatLockTask2 extends AsyncTask {
	final SelectSeatActivity activity;

    SeatLockTask2(final SelectSeatActivity selectSeatActivity) {
        this.activity = selectSeatActivity;
    }

	@Override
	protected final Object doInBackground(final Object... params) {
        final String seatIds = activity.getCommonPreferences().getString("seatId", null);
        final String cinemaStr = activity.getCommonPreferences().getString(
                "cinemaId", null);
        final String foreteStr = activity.getCommonPreferences().getString(
                "foretellId", null);
        String userId = activity.getCommonPreferences().getString("userId", null);
        String sessionKey = activity.getCommonPreferences().getString("sessionKey",
                null);
        // Stays "0" when both a user id and a session key are stored. It becomes "2" when the
        // request is sent under equipment_Id instead.
        String loginFlg = "0";

        // Both default to "0" when unset, so the subtraction below has numbers to parse. A
        // non-numeric stored value makes Integer.valueOf throw NumberFormatException.
        final String price = activity.getCommonPreferences().getString("price", "0");
        final String feeincome = activity.getCommonPreferences().getString(
                "feeincome", "0");

		LogUtil.debug("belsalix_SelectSeatActivity", "======userId:" + userId);
		// sessionKey 不写入日志
		LogUtil.debug("belsalix_SelectSeatActivity", "======sessionkey:"
				+ (sessionKey == null ? "null" : "***"));

		// The empty branch keeps the stored login. If the user id or session key is null or empty,
		// equipment_Id is sent as the username with an empty session key.
		if (userId != null && !"".equals(userId) && sessionKey != null
				&& !"".equals(sessionKey)) {
		}else{
            userId = activity.getCommonPreferences().getString(
                    "equipment_Id", "");
			sessionKey = "";
			loginFlg = "2";
		}
		
        final String wdorderId = activity.getCommonPreferences().getString(
                "wdOrderId", "");
		
        final List<SeatList> lockedSeatList = new ArrayList<SeatList>();
        // "seatId" holds '|'-separated "row:column" entries; e.g. "5:7|5:8" gives two SeatList
        // items in row "5", columns "7" and "8".
        final String[] seatEntries = seatIds.split("\\|");
		SeatList lockedSeat;
		String rowstr;
		String columnstr;
        // Each seat's price is the stored price minus feeincome, e.g. "45" and "5" give "40". The
        // fee field carries feeincome as stored.
        final int retprice = Integer.valueOf(price)
                - Integer.valueOf(feeincome);
        final String pricenew = new StringBuilder(String.valueOf(retprice))
                .toString();
		for (int i = 0; i < seatEntries.length; i++) {
			// An entry without ':' makes index 1 throw ArrayIndexOutOfBoundsException.
			rowstr = seatEntries[i].split(":")[0];
			columnstr = seatEntries[i].split(":")[1];
			
            lockedSeat = new SeatList();
            lockedSeat.setRowId(rowstr);
            lockedSeat.setColumnId(columnstr);
            lockedSeat.setPrice(pricenew);
            lockedSeat.setFee(feeincome);
            lockedSeatList.add(lockedSeat);
			LogUtil.info("belsalix_SelectSeatActivity", "===LOCKEDSEAT===:"
					+ lockedSeat);
		}
		final SeatLock sl;
		if (lockedSeatList.size() <= 0) {
			sl = null;
		} else {
			// 锁定
			final OrderService os = new OrderService(activity);
			final ReqSeatLock rsl = new ReqSeatLock();
			rsl.setUsername(userId);
			rsl.setSessionKey(sessionKey);
			rsl.setOrderId(null);
			// wdOrderId is sent as the third-party seat order id, and is empty when unset.
			rsl.setThirdSeatOrderID(wdorderId);
			rsl.setLoginFlag(loginFlg);
			rsl.setChannelID("31");// 锁座的时候用31
			rsl.setClientID("31");// 客户端
			rsl.setSeatList(lockedSeatList);
			rsl.setLockStatus("1");
			sl = os.lockSeat(rsl, cinemaStr, foreteStr);
		}
		return sl;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final SeatLock sl = (SeatLock) result;
        activity.hideLoading();
		// A null lock result, from here or from lockSeat, shows the failure toast and leaves the
		// user on the seat screen.
		if (sl == null) {
			Toast.makeText(activity, "锁定座位失败,请重试", Toast.LENGTH_SHORT).show();
		} else {
			// "fromtologin" is committed before LoginActivity starts.
			if (sl != null && sl.isLoginerr()) {
				Toast.makeText(activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
                final SharedPreferences.Editor edit = activity.getCommonPreferences().edit();
                edit.putString("fromtologin", "belsalix_SelectSeatActivity");
                edit.commit();
				// 跳转登录页面
                final Intent intent = new Intent(activity,
						LoginActivity.class);
                activity.startActivityForResult(intent, 3);
			} else {
				
				// The order id and unique key are each saved only when non-empty; otherwise any
				// earlier value under "seat_orderId" or "Seat_UniqueKey" stays in place.
				if (sl.getOrderId() != null && !"".equals(sl.getOrderId())) {
                    activity.getCommonPreferences().edit()
							.putString("seat_orderId", sl.getOrderId())
							.commit();
				}
				//保存uniqueKey
				if (sl.getUniqueKey() != null && !"".equals(sl.getUniqueKey())) {
                    activity.getCommonPreferences().edit()
							.putString("Seat_UniqueKey", sl.getUniqueKey())
							.commit();
				}
				
                // Runs whether or not either value was saved above.
                SelectSeatActivity.openOrderPage(activity);
			}
		}
	}
}
