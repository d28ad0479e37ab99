/*
 * Dialog button handler that returns to the home screen. It finishes the static SelectPiaoActivity
 * instance if that is not already finishing, starts MainActivity, then finishes this seat
 * activity.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnHomeDialogClickListener implements
DialogInterface.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    ReturnHomeDialogClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 首页
        if (!SelectPiaoActivity.instance.isFinishing()) {
            SelectPiaoActivity.instance.finish();
        }
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
