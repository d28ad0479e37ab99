package com.belsalix.tuangou;

final class ActionThread extends Thread {
    String filmId, date;
    final MoviePaiQiActivity activity;

    public ActionThread(MoviePaiQiActivity activity, String filmId, String date) {
        this.activity = activity;
        this.filmId = filmId;
        this.date = date;
    }

    @Override
    public final void run() {
        // Locks only this thread object, so separate ActionThread instances do not block each
        // other.
        synchronized (this) {
            this.activity.loadPaiqi(this.filmId, this.date);
        }
    }
}
