/*
 * Carries one loaded schedule, with the panel and cinema it belongs to, from the loading thread to
 * the adapter; MoviePaiQiActivity.loadPaiqi posts it through runOnUiThread.
 */
package com.belsalix.tuangou;

import android.view.ViewGroup;

import com.belsalix.tuangou.server.object.CinemaDataPaiqi;
import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.List;

/**
 * Shows the schedule that ActionThread loaded, on the UI thread.
 */
final class PaiqiShowRunnable implements Runnable {
    final MoviePaiQiActivity activity;
    final List<CinemaDataPaiqi> paiqis;
    final ViewGroup panel;
    final CinemaInfo cinema;

    PaiqiShowRunnable(MoviePaiQiActivity mpa, List<CinemaDataPaiqi> paiqis, ViewGroup panel, CinemaInfo cinema) {
        this.activity = mpa;
        this.paiqis = paiqis;
        this.panel = panel;
        this.cinema = cinema;
    }

    @Override
    public final void run() {
        // cinemaAdapter is read when this runs, so the result goes to whichever adapter the
        // activity holds at that time.
        this.activity.cinemaAdapter.showPaiqi(this.paiqis, this.panel, this.cinema);
    }
}
