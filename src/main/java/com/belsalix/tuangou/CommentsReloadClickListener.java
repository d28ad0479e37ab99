/*
 * Retries the comment load by showing the comments progress bar, blanking its status text and then
 * asking the activity to load more comments, so the spinner is visible before loading starts.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

/**
 * 电影详细页-评论
 */
final class CommentsReloadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        activity.findViewById(R.id.movie_comments_pb).setVisibility(View.VISIBLE);
        TextView textView = (TextView) activity.findViewById(R.id.movie_comments_pb_text);
        textView.setText("");
        activity.loadMoreComments();
    }

    CommentsReloadClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    final MovieDetailActivity activity;
}
