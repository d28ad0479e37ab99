/*
 * First load of the seat map. It fetches seat data for the activity's cinemaId and foretellId off
 * the UI thread, then on the UI thread either shows the error state or builds the seat screen.
 * Unlike SeatLoadTask2, this path also prepares the layout, creates a new SnapBoxView, sets up
 * seat positions, refreshes the seat buttons and installs seat listeners, before it refreshes seat
 * state and sends message 0 to seatHandler.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.SeatNew;
import com.belsalix.tuangou.server.util.SeatUtil;
import com.belsalix.tuangou.view.SnapBoxView;

final class SeatInitTask extends AsyncTask {
	final SelectSeatActivity activity;

	SeatInitTask(final SelectSeatActivity selectSeatActivity) {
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
		final SeatNew sl = (SeatNew) result;
        // If the activity is already finishing, all UI work is skipped, including hideLoading.
        if (activity.isFinishing()) {
			return;
		}
        activity.hideLoading();
		// A null result, a null list and an empty list all count as failure here, whereas
		// SeatLoadTask2 checks only for a null result.
		if (sl == null || sl.getSeatList() == null || sl.getSeatList().size() <= 0) {
			Toast.makeText(activity.getApplicationContext(), "拉取座位信息失败,请重试",
					Toast.LENGTH_SHORT).show();
            activity.showLoadError();
		} else {
			// 成功加载座位
            activity.showSeatContent();
			SelectSeatActivity.prepareSeatLayout(activity);
            new SelectSeatActivity();
            activity.snapBox = new SnapBoxView(activity);
            activity.seatLines = SeatUtil.buildSeatLines(sl.getSeatList());
            activity.seatContainer.removeAllViews();
            activity.seatContainer
                    .setOnTouchListener(new InitTouchListener(SeatInitTask.this));
            activity.initSeatLayout();
            activity.initSeatPositions();
            activity.drawSeats();
            SelectSeatActivity.refreshSeatButtons(activity);
            activity.initSeatListener();
            activity.refreshSeatState();
            activity.seatHandler.sendEmptyMessage(0);
		}
	}
}
