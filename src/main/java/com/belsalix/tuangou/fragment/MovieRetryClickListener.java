/*
 * Retry button for the movie page. It runs the network check dialog, reloads films from offset
 * "0", and sets retry_tv to the loading text. Both reload flags are false here, unlike the swipe
 * path, which passes true.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.NetworkErrorDialog;

/**
 * 重试监听
 * <p>
 */
final class MovieRetryClickListener implements View.OnClickListener {
    /**
     * 重试监听器
     *
     * @param moviePage 所属页面
     */
    MovieRetryClickListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onClick(final View v) {
        // 检查网络
        new NetworkErrorDialog(page.context).checkNetwork();
        // 重新获取电影信息
        MoviePage.loadFilmsWithoutRefresh(page, "0", false, false);
        ((TextView) page.findView(R.id.retry_tv)).setText(page.getResources()
                .getString(R.string.reload_loading));
    }
}
