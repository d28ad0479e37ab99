/*
 * Loads one page of film reviews (Feed objects) for MovieDetailActivity and appends them to the
 * comments already shown. The parameters are a Boolean refresh flag, a page number string and a
 * page size string. On refresh the local cache is tried first, and the server is used when that
 * gives nothing. The commentsLoaded flag marks a running load, and commentsStart is lowered to one
 * below the smallest review id received.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.server.service.MiscService;
import com.belsalix.tuangou.server.util.LogUtil;

import java.util.List;

final class CommentLoadTask extends AsyncTask <Object, String, Object> {
    final MovieDetailActivity activity;

    CommentLoadTask(MovieDetailActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        String filmId;
        String sessionKey;
        String userId;
        String pageSize;
        String pageNo;
        boolean isRefresh;
        List<Feed> feeds = null;

        // This busy flag is set on the background thread and cleared in onPostExecute.
        this.activity.commentsLoaded = true;

        MiscService misc = new MiscService(this.activity);

        sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
        userId = this.activity.getCommonPreferences().getString("userId", "");

        if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
            userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
            sessionKey = "";
        }
        filmId = this.activity.filmId;
        pageNo = (String) params[1];
        pageSize = (String) params[2];
        isRefresh = (Boolean) params[0];

        ServerDataAccess dataAccess;
        // Without a film id or a user id, feeds stays null and onPostExecute treats the result as
        // no data.
        if ((filmId != null) && !"".equals(filmId)) {
            if ((userId != null) && !"".equals(userId)) {
                // The cache is read only on refresh; a non-refresh call always asks the server.
                if (isRefresh) feeds = misc.getCache().getFeeds(filmId, pageNo, pageSize);
                // An empty cache result also falls through to the server, and what the server
                // returns is added to the cache.
                if (feeds == null || feeds.size() == 0) {
                    dataAccess = new ServerDataAccess();
                    feeds = dataAccess.getFeeds(filmId, pageNo, pageSize, userId, sessionKey);
                    misc.getCache().addFeeds(feeds);
                }
            }
        }
        LogUtil.info("cinemaapp_MovieDetailActivity", "index:" + (String) params[1]);

        return feeds;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.commentsList.hideFooter();

        List<Feed> feeds = (List<Feed>) result;
        this.activity.commentsLoaded = false;
        if (this.activity.loadMoreView != null) {
            this.activity.loadMoreView.setVisibility(View.GONE);
        }

        if (feeds != null && (feeds.size() != 0)) {
            // 隐藏progress条
            this.activity.findViewById(R.id.ll_movie_comments_pb).setVisibility(
                    View.GONE);
            // The first page becomes the comments list itself, and later pages are appended to it.
            if (this.activity.comments == null) {
                this.activity.comments = feeds;
            } else {
                this.activity.comments.addAll(feeds);
            }
            long index = 0;
            try {
                // commentsStart must parse as a long, and 0 means no review seen yet. Example:
                // start 0 with ids 305, 298 and 301 gives index 298 and commentsStart "297"; a
                // next page with ids 290 and 285 gives "284".
                index = Long.parseLong(this.activity.commentsStart);
                for (Feed feed : feeds) {
                    long lastReviewId = Long
                            .parseLong(feed.getReviewId());
                    if (index == 0 || (lastReviewId < index)) {
                        index = lastReviewId;
                    }
                }
                this.activity.commentsStart = String.valueOf(index - 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }

            this.activity.showComments(this.activity.comments);
        } else if (this.activity.comments == null) {
            this.activity.findViewById(R.id.ll_movie_comments_pb).setVisibility(View.VISIBLE);

            this.activity.findViewById(R.id.movie_comments_pb).setVisibility(View.GONE);

            TextView textView = (TextView) this.activity.findViewById(R.id.movie_comments_pb_text);
            textView.setText("点击重新加载");
        } else {
            // Reviews are already shown but this page brought none, so a toast says there are no
            // more reviews.
            Toast.makeText(this.activity.context, "暂无更多影评", Toast.LENGTH_SHORT).show();
        }

    }
}
