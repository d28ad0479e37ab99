/*
 * Posted to the UI thread by loadPaiqi. When run, it reads the loaded schedule, panel and cinema
 * from the activity's fields and passes them to the adapter.
 */
package com.belsalix.tuangou;

/**
 * Shows the schedule that ActionThread loaded, on the UI thread.
 */
final class PaiqiShowRunnable implements Runnable {
    final MoviePaiQiActivity activity;

    PaiqiShowRunnable(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void run() {
        this.activity.cinemaAdapter.showPaiqi(this.activity.loadedPaiqis, this.activity.paiqiPanel, this.activity.paiqiCinema);
    }
}
