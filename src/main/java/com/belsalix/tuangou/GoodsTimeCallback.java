/*
 * Receives countdown updates, stores the time array in GoodsActivity.remainingTime, and sends
 * empty message 0 to the activity's handler so the display is redrawn on the handler's thread.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.app.AppSession;
import com.belsalix.tuangou.server.util.LogUtil;

final class GoodsTimeCallback implements AppSession {
    final GoodsActivity activity;

    GoodsTimeCallback(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeUpdated(String[] time) {
        LogUtil.info("belsalix_GoodsActivity", "=========setTimeCallBackInterface======");
        this.activity.remainingTime = time;
        this.activity.handler.sendEmptyMessage(0);
    }
}
