/*
 * Receives the server's current time for the chosen coupon. It records the coupon, stores the time
 * left until its sale ends on DetailActivity, and starts the countdown handler.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.parser.ServerTimeParser;
import com.belsalix.tuangou.vo.AllShowdatas;

/**
 * Sets serverTime to the time left before the coupon's sale ends (negative once it has ended) and
 * lets the countdown handler act on it.
 */
final class ServerTimeCallback implements ResponseCallback<Long> {
	final DetailActivity activity;
	final String ticketTypeId;

	ServerTimeCallback(DetailActivity activity, String ticketTypeId) {
		this.activity = activity;
		this.ticketTypeId = ticketTypeId;
	}

	@Override
	public void onResponse(Long data, boolean success) {
		if (!success) {
			activity.showToast("获取服务器时间失败,请重试");
			return;
		}
		// Set before the time is worked out, so the countdown knows which coupon serverTime
		// belongs to.
		activity.selectedTicketTypeId = ticketTypeId;
		AllShowdatas showdatas = activity.app.showDatas.get(ticketTypeId);
		long endTime;
		try {
			endTime = ServerTimeParser.parseTime(showdatas.getEndTime());
		} catch (Exception e) {
			// No readable end time: the sale is taken as open.
			endTime = data;
		}
		// Example: an end time of 10000 and a server time of 4000 leave 6000, in parseTime's
		// units. The catch branch gives exactly 0.
		activity.serverTime = endTime - data;
		activity.sendCountdownMessage();
	}
}
