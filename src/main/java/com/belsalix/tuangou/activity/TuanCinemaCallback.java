/*
 * Handles the city listing reply for MainActivity. On failure, the loading view shows the server's
 * error or a retry hint. On success, the cinemas and coupons are appended to the activity's lists
 * and shared through the application. They are then merged by buildShowdatas and shown.
 */
package com.belsalix.tuangou.activity;

import android.view.View;

import com.belsalix.tuangou.parser.TuanCinemaParser;

/**
 * Fills the home screen from the city's cinemas and coupons, and keeps them in the application.
 */
final class TuanCinemaCallback implements ResponseCallback<TuanCinemaParser.TuanCinemaList> {
	final MainActivity activity;
	final StringBuffer requestUrl;

	TuanCinemaCallback(MainActivity activity, StringBuffer requestUrl) {
		this.activity = activity;
		this.requestUrl = requestUrl;
	}

	@Override
	public void onResponse(TuanCinemaParser.TuanCinemaList data, boolean success) {
		activity.hideProgress();
		if (!success || !"ok".equals(data.result)) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.setText(success && data.errorMsg != null ? data.errorMsg : "数据加载失败,请刷新重试");
			return;
		}
		if (data.cinemaList != null) {
			// The lists are appended to, not replaced, so entries already in them stay.
			activity.cityTuanCinemas.addAll(data.cinemaList);
		}
		if (data.tuanList != null) {
			activity.tuanCinemaInfos.addAll(data.tuanList);
		}
		// The application holds the same list objects as the activity, so later changes to either
		// are seen by both.
		activity.app.cityCinemas = activity.cityTuanCinemas;
		activity.app.cinemas = activity.tuanCinemaInfos;
		activity.buildShowdatas(activity.app);
		// A null showDatas after merging means no coupons for this city; the lists are then left
		// unshown.
		if (activity.app.showDatas == null) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.setText("该城市暂无团购信息");
			return;
		}
		activity.showLists();
		activity.collectIds();
	}
}
