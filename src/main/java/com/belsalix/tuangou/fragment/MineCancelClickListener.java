/*
 * Dialog button listener for the mine page whose onClick body is empty. A press runs no page code,
 * and the stored page reference is never read here.
 */
package com.belsalix.tuangou.fragment;

import android.content.DialogInterface;

/**
 * 取消按钮点击监听器
 *
 */
final class MineCancelClickListener implements
        DialogInterface.OnClickListener {
    /**
     * 取消按钮点击监听器
     *
     * @param minePage 所属页面
     */
    MineCancelClickListener(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
