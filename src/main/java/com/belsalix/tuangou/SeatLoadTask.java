/*
 * Runs before the seat choice. It fetches the goods of the show's cinema for the activity's city
 * in the background and stores them on the passed CinemaInfo. It then hands that cinema and the
 * Foretell to SecretaryActivity.sellTicket on the main thread.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;

/**
 * Loads the goods of the show's cinema, then goes on to the seat choice through sellTicket. Params
 * are {CinemaInfo, Foretell}.
 */
final class SeatLoadTask extends AsyncTask {

    final SecretaryActivity activity;
    CinemaInfo cinema;
    Foretell foretell;

    SeatLoadTask(SecretaryActivity secretary) {
        activity = secretary;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // execute must get exactly these two objects in this order, or the casts throw.
        cinema = (CinemaInfo) params[0];
        foretell = (Foretell) params[1];
        // The goods are kept on the cinema, which is the entry of the app's cinema list.
        cinema.setGoodsInfo(new CinemaService(activity.context).getGoods(cinema.getCinemaID(), activity.cityId, null));
        return cinema;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A closing screen gets no callback, so the loading dialog and the seat flow are left
        // alone once the user has gone.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        // sellTicket tells the user when the cinema has no goods.
        activity.sellTicket(cinema, foretell);
    }
}
