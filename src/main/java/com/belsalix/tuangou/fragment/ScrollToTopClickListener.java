/*
 * Smoothly scrolls MoviePage's film list to position 2 when clicked, but only when the list's
 * adapter has more than three items; shorter lists are left where they are.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {

    final MoviePage page;

    ScrollToTopClickListener(MoviePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.movieListView != null && page.movieListView.getAdapter() != null
                && page.movieListView.getAdapter().getCount() > 3) {
            if (page.movieListView != null) {
                page.movieListView.smoothScrollToPosition(2);
            }
        }
    }
}
