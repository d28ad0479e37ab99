/*
 * Confirm-button handler of the no-seat dialog. It saves the cinema's ID and name to preferences
 * and opens the cinema detail screen, passing the ID as an intent extra as well.
 */
package com.belsalix.tuangou.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.CinemaDetailActivity;
import com.belsalix.tuangou.server.object.CinemaInfo;

final class GoToCinemaDetailListener implements DialogInterface.OnClickListener {
    final BuyTicketListener parent;

    private final CinemaInfo cinema;

    GoToCinemaDetailListener(BuyTicketListener parent, CinemaInfo cinema) {
        this.parent = parent;
        this.cinema = cinema;
    };

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.adapter.context, CinemaDetailActivity.class);
        // Each commit writes synchronously, so both values are stored before startActivity runs.
        // The ID reaches the detail screen both through preferences and through the extra.
        parent.adapter.preferences.edit().putString("cinemaId", cinema.getCinemaID()).commit();
        parent.adapter.preferences.edit().putString("cinemaName", cinema.getCinemaName()).commit();
        intent.putExtra("cinemaId", cinema.getCinemaID());
        parent.adapter.context.startActivity(intent);
    }
}
