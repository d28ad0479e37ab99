/*
 * Releases a previously locked seat order and then reloads the seat map. The constructor starts a
 * 3000 ms Timer. If RetryLoadTask fires first, it sets timedOut and reloads itself. Otherwise
 * onPostExecute cancels the timer and does the reload. A request goes out only when "seat_orderId"
 * is non-empty, and that key is cleared first, so a later run finds it empty and sends nothing.
 */
package com.belsalix.tuangou;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.LogUtil;

import java.util.Timer;

final class SeatUnlockTask extends AsyncTask {
	final SelectSeatActivity activity;
	/**
	 * Set by RetryLoadTask; when true, onPostExecute skips its own reload.
	 */
	boolean timedOut = false;
    /**
     * Runs RetryLoadTask on its own thread and is cancelled in onPostExecute.
     */
    Timer timer = new Timer();

    public SeatUnlockTask(final SelectSeatActivity selectSeatActivity) {
        this.activity = selectSeatActivity;
		//超过3秒，强制重新请求
        this.timer.schedule(new RetryLoadTask(SeatUnlockTask.this), 3000);
	}

	@Override
	protected final Object doInBackground(final Object... params) {
        final String orderid = activity.getCommonPreferences().getString(
                "seat_orderId", null);
        String userId = activity.getCommonPreferences().getString("userId",
                null);
        String sessionKey = activity.getCommonPreferences().getString(
                "sessionKey", null);
        final String uniquekey = activity.getCommonPreferences().getString(
                "Seat_UniqueKey", "");
		// Same fallback as SeatLockTask2: without a complete login, equipment_Id is sent as the
		// user id with an empty session key.
		if (userId == null || "".equals(userId) || sessionKey == null
				|| "".equals(sessionKey)) {
            userId = activity.getCommonPreferences().getString(
                    "equipment_Id", "");
			sessionKey = "";
		}
		String ret = null;
		// With no stored order id, nothing is sent and null is returned. onPostExecute logs that
		// as an unlock failure but still reloads.
		if (orderid != null && !"".equals(orderid)) {
            final SharedPreferences.Editor edit = activity.getCommonPreferences().edit();
			//把当前的seatOrderId置为空值
			edit.putString("seat_orderId", "");
			edit.commit();
			final OrderService os = new OrderService(activity);
			ret = os.recordPayment(orderid, userId, sessionKey, uniquekey);
		}
		return ret;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final String response = (String) result;
        // Cancelling drops a pending RetryLoadTask. If it has already run, timedOut is true and
        // the reload below is skipped.
        if (timer != null) {
            timer.cancel();
        }
		if (response == null) {
			//解锁失败
			LogUtil.debug("belsalix_SelectSeatActivity", "======unlock false");
			LogUtil.info("leo", "unlock false!");
		} else {
			//解锁成功
			LogUtil.debug("belsalix_SelectSeatActivity", "======unlock suc "
					+ response);
			LogUtil.info("leo", "unlock success!" + response);
        }
        if (!timedOut) {
            new SeatLoadTask2(activity).execute();
		}
	}
}
