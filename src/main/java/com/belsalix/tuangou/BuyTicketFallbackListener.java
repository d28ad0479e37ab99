/*
 * Dialog button handler that opens CinemaDetailActivity for the given cinema; selectSeat attaches
 * it when no good matches the schedule's ticket type.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class BuyTicketFallbackListener implements android.content.DialogInterface.OnClickListener
{

    final CinemaOrderHelper owner;
    private final CinemaInfo cinema;

    BuyTicketFallbackListener(CinemaOrderHelper owner, CinemaInfo cinema)
    {
        this.owner = owner;
        this.cinema = cinema;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(owner.context, CinemaDetailActivity.class);
        // The cinema ID and name are committed to preferences before launch, and the ID also goes
        // as an extra; the launch uses owner.context directly, so canStartActivity is not checked
        // and progress is not hidden.
        owner.prefs.edit().putString("cinemaId", cinema.getCinemaID()).commit();
        owner.prefs.edit().putString("cinemaName", cinema.getCinemaName()).commit();
        intent.putExtra("cinemaId", cinema.getCinemaID());
        owner.context.startActivity(intent);
    }
}
