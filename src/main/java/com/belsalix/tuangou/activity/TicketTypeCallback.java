/*
 * Refreshes one coupon on MainActivity. The reply replaces the list entry with the same
 * ticketTypeId, and buildShowdatas then recomputes the shown data from the updated list.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.TuanCinemaInfo;

/**
 * Puts a freshly loaded coupon in place of the cached one with the same ticketTypeId and merges the
 * data again.
 */
final class TicketTypeCallback implements ResponseCallback<TuanCinemaInfo> {
	final MainActivity activity;

	TicketTypeCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TuanCinemaInfo data, boolean success) {
		// A reply without a ticketTypeId cannot be matched, so it is reported the same way as a
		// failed request.
		if (!success || data.getTicketTypeId() == null) {
			activity.showToast("团购信息加载失败");
			return;
		}
		// Only the first match is replaced. With no match, the reply is dropped without any
		// message.
		for (int i = 0; i < activity.tuanCinemaInfos.size(); i++) {
			if (data.getTicketTypeId().equals(activity.tuanCinemaInfos.get(i).getTicketTypeId())) {
				activity.tuanCinemaInfos.set(i, data);
				activity.buildShowdatas(activity.app);
				return;
			}
		}
	}
}
