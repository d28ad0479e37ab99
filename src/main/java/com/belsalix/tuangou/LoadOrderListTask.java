/*
 * Fetches bank information in the background through ServerDataAccess and, back on the UI thread,
 * stores the list in the application object.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.api.ServerDataAccess;

import java.util.List;

final class LoadOrderListTask extends AsyncTask<Object, String, Object> {

    final OrderConfirmActivity activity;

    LoadOrderListTask(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        ServerDataAccess dataAccess = new ServerDataAccess();
        return dataAccess.getBankInfos("0", "0");
    }

    @Override
    protected final void onPostExecute(Object result) {
        List banks = (List) result;

        // A null result leaves any earlier bank list in the app as it was rather than replacing it
        // with null.
        if (banks != null) {
            activity.getApp().setBanksInfo(banks);
        }
    }
}
