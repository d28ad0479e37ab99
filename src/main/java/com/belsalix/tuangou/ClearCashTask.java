/*
 * Waits two seconds on a background thread, then hides the delete-cache progress bar if the
 * activity's hasCleared flag is set by then.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;

final class ClearCashTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... params) {
        return waitTwoSeconds();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (activity.hasCleared) {
            activity.findViewById(R.id.deletecash_pb).setVisibility(View.GONE);
        }
        super.onPostExecute((Boolean) result);
    }

    ClearCashTask(MoreActivity activity) {
        this.activity = activity;
    }

    private static Boolean waitTwoSeconds() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The result is always false, whether or not the sleep was interrupted.
        return Boolean.valueOf(false);
    }

    final MoreActivity activity;
}
