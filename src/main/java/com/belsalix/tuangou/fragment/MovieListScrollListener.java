/*
 * Ties movie list scrolling to the title bar and the grade buoy. Moving from item 0 to item 1 sets
 * the title alpha to 0. Past position 1, on a list with more than 3 adapter items, the title
 * becomes fully opaque and the buoy shows the current film's grade. Otherwise the title alpha
 * follows how far the first child has scrolled off the top, and titleFadeStart holds the
 * complement.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.view.OnItemEventListener;

/**
 * 影片列表滚动监听器
 *
 */
final class MovieListScrollListener implements OnItemEventListener {

    /**
     * 影片列表滚动监听器
     *
     * @param moviePage 所属页面
     */
    MovieListScrollListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onScrollChanged(final int previous, final int current) {
        // Only the step from item 0 to item 1 resets the title here; other scroll changes are
        // ignored.
        if (previous == 0 && current == 1) {
            page.titleFadeStart = 1;
            MoviePage.setTitleAlpha(page, 0);
        }
    }

    @Override
    public final void onScrollPosition(final int position, final View buoyView) {
        // Scroll passes during list animation are ignored.
        if (page.movieListView.isHeaderExpanded()) {
            return;
        }

        if (position > 1) {
            // 列表超过一页时显示所点影片的评分浮标
            if (page.movieListView == null
                    || page.movieListView.getAdapter() == null
                    || page.movieListView.getAdapter().getCount() > 3) {
                if (position > 1) {
                    // The title is raised to full alpha only while titleAlpha is below 255, so
                    // later passes leave it alone.
                    if (page.titleAlpha < 255) {
                        page.titleFadeStart = 0;
                        MoviePage.setTitleAlpha(page, 1.0f);
                    }
                    FilmInfo film = (FilmInfo) page.movieListView.getAdapter()
                            .getItem(position);
                    if (film != null) {
                        String grade = film.getGrade();
                        buoyView.setVisibility(View.VISIBLE);
                        TextView gradeView = (TextView) buoyView
                                .findViewById(R.id.buoy_position);
                        gradeView.setText(grade);
                        page.movieListView.setBuoyText(grade);
                    }
                }
            } else {
                // A first child 200 px tall with top -50 gives alpha 0.25 and titleFadeStart 0.75.
                // A top of 0 or more gives alpha 0 and titleFadeStart 1.
                View v = page.movieListView.getChildAt(0);
                float top = v.getTop();
                float height = v.getMeasuredHeight();
                if (top < 0) {
                    page.titleFadeStart = (1 - Math.abs(top) / height);
                    MoviePage.setTitleAlpha(page, Math.abs(top) / height);
                } else {
                    page.titleFadeStart = 1;
                    MoviePage.setTitleAlpha(page, 0);
                }
                page.previousTitleAlpha = page.titleFadeStart;
            }
        } else {
            // Same calculation as the short-list branch: alpha is the fraction of the first child
            // scrolled above the top.
            View v = page.movieListView.getChildAt(0);
            float top = v.getTop();
            float height = v.getMeasuredHeight();
            if (top < 0) {
                page.titleFadeStart = (1 - Math.abs(top) / height);
                MoviePage.setTitleAlpha(page, Math.abs(top) / height);
            } else {
                page.titleFadeStart = 1;
                MoviePage.setTitleAlpha(page, 0);
            }
            // previousTitleAlpha keeps the last computed fade start for other page code to compare
            // against.
            page.previousTitleAlpha = page.titleFadeStart;
        }
    }
}
