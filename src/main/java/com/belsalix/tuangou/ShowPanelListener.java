/*
 * Load-more trigger for MovieDetailActivity's comment list. When the clicked footer view is
 * hidden, it becomes loadMoreView, is made visible and the next review page is requested.
 * CommentLoadTask hides it again when the load ends.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.view.OnViewClickListener;

final class ShowPanelListener implements OnViewClickListener {
    final MovieDetailActivity activity;

    ShowPanelListener(MovieDetailActivity mda) {
        this.activity = mda;
    }

    @Override
    public final void onViewClick(View view) {
        // A visible footer means a load is already showing, so repeated clicks do nothing.
        if (!view.isShown()) {
            this.activity.loadMoreView = view;
            this.activity.loadMoreView.setVisibility(View.VISIBLE);
            this.activity.loadMoreComments();
        }
    }
}
