package com.belsalix.tuangou.fragment;

import android.content.DialogInterface;

/**
 * 退出登录按钮
 *
 */
final class MineLogoutClickListener implements
        DialogInterface.OnClickListener {
    /**
     * 退出登录按钮
     *
     * @param page 所属页面
     */
    MineLogoutClickListener(final MinePage page) {
        this.page = page;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        page.logout();
        page.hideLoading();
        // Set after clearing, so the avatar, order and user info callbacks that check loginRedirected
        // drop any late results.
        MinePage.setLoginRedirected(page);
    }

    /**
     * 所属页面
     */
    final MinePage page;
}
