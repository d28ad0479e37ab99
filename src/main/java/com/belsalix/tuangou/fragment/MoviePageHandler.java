/*
 * Handles messages for the movie page on the thread that owns this handler's looper. A message
 * whose what is 1 simulates a click on headerView when that view exists, and every other code is
 * ignored.
 */
package com.belsalix.tuangou.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理handler
 *
 */
final class MoviePageHandler extends Handler {
    /**
     * 消息处理handler
     *
     * @param moviePage 所属页面
     */
    MoviePageHandler(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) { // 获取消息
            case 1:

                if (page.headerView != null) {
                    // 模拟点击事件
                    page.headerView.performClick();
                }
                break;
        }
    }
}
