/*
 * Handles pull gestures on the movie page. Swipe start rebuilds the header and, when no load is
 * running, clears the current tab's result: hotFilmResult when tabType is "1", otherwise
 * upcomingFilmResult. It then reloads from offset "0". Swipe progress zooms the header image.
 * Swipe end, when idle, loads more from the count already held.
 */
package com.belsalix.tuangou.fragment;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.view.ClipImageView;
import com.belsalix.tuangou.view.OnSwipeListener;

/**
 * 电影下来刷新监听器
 *
 */
final class MovieClipListener implements OnSwipeListener {
    /**
     * 电影下来刷新监听器
     *
     * @param moviePage 所属页面
     */
    MovieClipListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onSwipeStart() {// 重新刷新页面
        page.buildHeaderView(page.headerView, null);
        if (!page.isLoading) {
            if ("1".equals(page.tabType)) {
                page.hotFilmResult = null;
            } else {
                page.upcomingFilmResult = null;
            }
            page.hideReloadView();
            MoviePage.loadFilmsWithoutRefresh(page, "0", true, true);
        }
    }

    @Override
    public final void onSwipeProgress(final float y) {// 滑动中
        // prepareSlide is called while the static slidingDistance is still 0, since the ratio
        // below divides by it.
        if (MoviePage.slidingDistance == 0) {
            page.prepareSlide();
        }
        float ratio;
        if (y > 0) {
            // With slidingDistance 10, y = 50 gives 1 + 50/200 = 1.25, and y = -50 gives 0.75.
            ratio = 1 + Math.abs(y) / (MoviePage.slidingDistance * 20);
        } else if (y < 0) {
            ratio = 1 - Math.abs(y) / (MoviePage.slidingDistance * 20);
        } else {
            ratio = y;
        }

        ((ClipImageView) page.findView(R.id.ll_belsalix_movie)).zoom(ratio);
    }

    @Override
    public final void onSwipeEnd() {// 滑动完成
        if (!page.isLoading) {
            int filmCount = 0;
            if ("1".equals(page.tabType)) {
                if (page.hotFilmResult != null
                        && page.hotFilmResult.getFilmList() != null
                        && page.hotFilmResult.getFilmList().size() > 0) {
                    filmCount = page.hotFilmResult.getFilmList().size();
                }
            } else {
                if (page.upcomingFilmResult != null
                        && page.upcomingFilmResult.getFilmList() != null
                        && page.upcomingFilmResult.getFilmList().size() > 0) {
                    filmCount = page.upcomingFilmResult.getFilmList().size();
                }
            }
            // The offset is the number of films already held for the tab. For example, 20 loaded
            // films request from "20", and a missing result requests from "0".
            MoviePage.loadFilmsWithoutRefresh(page, filmCount + "", true, false);
        }
    }
}
