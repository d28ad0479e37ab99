/*
 * Dialog button listener for the movie page whose onClick is empty. Pressing the button runs no
 * page code, and the stored page is unused.
 */
package com.belsalix.tuangou.fragment;

import android.content.DialogInterface;

/**
 * 电影取消
 * <p>
 */
final class MovieCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * 电影取消
     *
     * @param moviePage 所属页面
     */
    MovieCancelClickListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
