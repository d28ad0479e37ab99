/*
 * Runs MoviePaiQiActivity.loadPaiqi off the UI thread for one film, date, cinema and target panel,
 * all captured when the thread is built.
 */
package com.belsalix.tuangou;

import android.view.ViewGroup;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class ActionThread extends Thread {
    String filmId, date;
    final MoviePaiQiActivity activity;
    final CinemaInfo cinema;
    final ViewGroup panel;

    public ActionThread(MoviePaiQiActivity activity, String filmId, String date, CinemaInfo cinema, ViewGroup panel) {
        this.activity = activity;
        this.filmId = filmId;
        this.date = date;
        this.cinema = cinema;
        this.panel = panel;
    }

    @Override
    public final void run() {
        // The call holds this thread object's own monitor for as long as loadPaiqi runs.
        synchronized (this) {
            this.activity.loadPaiqi(this.filmId, this.date, this.cinema, this.panel);
        }
    }
}
