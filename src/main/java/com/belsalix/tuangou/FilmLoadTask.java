/*
 * Reloads one film's show times for SecretaryActivity. doInBackground copies the cinemas, time
 * window, client and channel from activity.secretary into a new query with filmID set. It then
 * picks the first returned FilterCinema whose filmID matches and which has a fortell list.
 * onPostExecute passes that list, the film id and the row holder to pagerAdapter.bindForetell.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.adapter.LoadingViewHolder;
import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.FilterCinema;
import com.belsalix.tuangou.server.object.SecretaryFortellList;
import com.belsalix.tuangou.server.object.requestob.Secretary;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the assistant query again for one film (same cinemas and time window) and shows its shows
 * on the film's page. Params are {filmID, LoadingViewHolder}. A failed request gives null, a film
 * without shows an empty list.
 */
final class FilmLoadTask extends AsyncTask {

    final SecretaryActivity activity;
    String filmID;
    LoadingViewHolder holder;

    FilmLoadTask(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // filmID and holder are kept in fields because onPostExecute receives only the result.
        filmID = (String) params[0];
        holder = (LoadingViewHolder) params[1];
        Secretary query = new Secretary();
        query.setCinemaIDs(activity.secretary.getCinemaIDs());
        query.setTimeBegin(activity.secretary.getTimeBegin());
        query.setTimeEnd(activity.secretary.getTimeEnd());
        query.setClientID(activity.secretary.getClientID());
        query.setChannelID(activity.secretary.getChannelID());
        query.setFilmID(filmID);
        List<FilterCinema> list = new ServerDataAccess().getSecretaryCinemas(activity.cityId, "0", query, null);
        if (list == null) {
            return null;
        }
        for (FilterCinema cinema : list) {
            // Entries for other films, or with a null list, are skipped.
            if (cinema != null && filmID != null && filmID.equals(cinema.getFilmID()) && cinema.getFortellList() != null) {
                return cinema.getFortellList();
            }
        }
        return new ArrayList<SecretaryFortellList>();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Results that arrive after the activity has begun finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        activity.pagerAdapter.bindForetell((List<SecretaryFortellList>) obj, filmID, holder);
    }
}
