/*
 * Dialog listener that shows a "刷新数据" loading indicator and starts a ReleaseDiscountTask with an
 * empty String argument array, so the refresh continues in that task after the click.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 刷新数据对话框监听器。
 * 处理用户选择刷新数据后的操作。
 */
final class RefreshDataDialogListener implements DialogInterface.OnClickListener {

    RefreshDataDialogListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.showLoading("刷新数据");
        new ReleaseDiscountTask(this.activity).execute(new String[0]);
    }

    private final PayActivity activity;
}
