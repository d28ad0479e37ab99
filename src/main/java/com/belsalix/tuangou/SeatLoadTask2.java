/*
 * Reloads the seat map after an unlock or its timeout. It fetches the same seat data as
 * SeatInitTask, then rebuilds seatLines, clears and redraws the seat container, and refreshes seat
 * state. It keeps the existing snap box and seat listeners. SeatUnlockTask starts it when
 * unlocking completes, or RetryLoadTask starts it after the timeout.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.SeatNew;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.SeatUtil;

final class SeatLoadTask2 extends AsyncTask {
	final SelectSeatActivity activity;

	SeatLoadTask2(final SelectSeatActivity selectSeatActivity) {
        this.activity = selectSeatActivity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		//采用新座位接口
        return new ServerDataAccess().getSeatNew(
                activity.cinemaId, activity.foretellId);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final SeatNew seatNew = (SeatNew) result;
        if (activity.isFinishing()) {
			return;
		}
		// Only a null result is treated as failure; the seat list inside a non-null result is
		// passed on unchecked.
		if (seatNew == null) {
			Toast.makeText(activity.getApplicationContext(), "拉取座位信息失败,请重试",
					Toast.LENGTH_SHORT).show();
            activity.showLoadError();
		} else {
            activity.showSeatContent();
            activity.seatLines = SeatUtil.buildSeatLines(seatNew.getSeatList());
            activity.seatContainer.removeAllViews();
            activity.seatContainer
					.setOnTouchListener(new LoadTouchListener(SeatLoadTask2.this));
            activity.initSeatLayout();
            activity.drawSeats();
            activity.refreshSeatState();
            activity.seatHandler.sendEmptyMessage(0);
            // Loading is hidden only on this success path, after the rebuild.
            activity.hideLoading();
			
			// Logs the "seatId" string in effect after the reload, or "" when unset.
			LogUtil.info("leo", "新的座位："
                    + activity.getCommonPreferences().getString("seatId", ""));
		}
	}
}
