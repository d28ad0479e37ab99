/*
 * Does no background work and returns null, then calls GoodsActivity.refreshGoods on the UI
 * thread, so the refresh happens after the current call.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

final class GoodsRefreshTask extends AsyncTask {
    final GoodsActivity activity;

    GoodsRefreshTask(GoodsActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        isCancelled();
        return null;
    }

    protected final void onPostExecute(Object result) {
        this.activity.refreshGoods();
    }
}
