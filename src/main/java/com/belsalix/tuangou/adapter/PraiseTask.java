/*
 * Sends a like ("1") or unlike ("2") for a feed through FilmService.updateFeedReview on a
 * background thread, taking the feed and the type as its two parameters; onPostExecute ignores the
 * result.
 */
package com.belsalix.tuangou.adapter;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.server.service.FilmService;

final class PraiseTask extends AsyncTask {
	final FeedListAdapter owner;

	@Override
	protected final Object doInBackground(Object... params) {
		Feed feed = (Feed) params[0];
		String likeType = (String) params[1];
		String cookies = owner.prefs.getString("sessionKey", "");
		String userId = owner.prefs.getString("userId", "");
		// 未登录时使用设备ID提交
		if (userId == null || "".equals(userId) || cookies == null || "".equals(cookies)) {
			userId = owner.prefs.getString("equipment_Id", "");
			cookies = "";

		}

		FilmService service = new FilmService(owner.context);
		return service.updateFeedReview(feed, userId, cookies, likeType);
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

	PraiseTask(FeedListAdapter adapter) {
		owner = adapter;
	}
}
