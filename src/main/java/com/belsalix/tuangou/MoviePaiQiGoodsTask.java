/*
 * Loads one cinema's goods off the UI thread and shows them in its schedule panel. doInBackground
 * unpacks params {CinemaInfo, ViewGroup} into fields and fetches the goods for the activity's
 * city. onPostExecute stores the list on the cinema and passes it to the adapter together with the
 * panel.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.ViewGroup;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

/**
 * Loads the goods of one cinema (params[0]) and hands them, with the schedule panel (params[1]),
 * to the adapter.
 */
final class MoviePaiQiGoodsTask extends AsyncTask<Object, Void, Object> {
    final MoviePaiQiActivity activity;
    /**
     * The fields carry the cinema and panel from the background step to onPostExecute.
     */
    CinemaInfo cinema;
    ViewGroup panel;

    MoviePaiQiGoodsTask(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    protected Object doInBackground(Object... params) {
        cinema = (CinemaInfo) params[0];
        panel = (ViewGroup) params[1];
        return new CinemaService(this.activity).getGoods(cinema.getCinemaID(), this.activity.cityId, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        List<CinemaGoodInfo> goods = (List<CinemaGoodInfo>) result;
        // The list is stored on the cinema as returned, even when it is null, and then passed to
        // the adapter.
        cinema.setGoodsInfo(goods);
        this.activity.cinemaAdapter.showCinemaGoods(goods, panel, cinema);
    }
}
