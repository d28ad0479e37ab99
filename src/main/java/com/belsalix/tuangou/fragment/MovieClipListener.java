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
        // The click target is reset before any reload.
        page.resetView(page.clickTarget, null);
        // Swipes during a load are ignored. Otherwise only the cache for the current listType ("1"
        // or other) is dropped and fetched again from "0".
        if (!page.isLoading) {
            if ("1".equals(page.listType)) {
                page.typeOneList = null;
            } else {
                page.otherList = null;
            }
            page.refresh();
            page.getMovieList("0", true, true);
        }
    }

    @Override
    public final void onSwipeProgress(final float y) {// 滑动中
        if (MoviePage.slidingDistance == 0) {
            // slidingDistance is static and is initialised by prepareSlide while it is still 0.
            page.prepareSlide();
        }
        float ratio;
        if (y > 0) {
            // Example: slidingDistance 10 and y = 50 give 1 + 50/200 = 1.25. y = -50 gives 0.75.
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
            // The current film count becomes the first argument, for example 20 films sends "20".
            // An empty or missing list sends "0".
            int operation = 0;
            if ("1".equals(page.listType)) {
                if (page.typeOneList != null
                        && page.typeOneList.getFilmList() != null
                        && page.typeOneList.getFilmList().size() > 0) {
                    operation = page.typeOneList.getFilmList().size();
                }
            } else {
                if (page.otherList != null
                        && page.otherList.getFilmList() != null
                        && page.otherList.getFilmList().size() > 0) {
                    operation = page.otherList.getFilmList().size();
                }
            }
            page.getMovieList(operation + "", true, false);
        }
    }
}
