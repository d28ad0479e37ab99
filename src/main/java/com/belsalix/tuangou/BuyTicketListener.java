/*
 * Dialog button handler that saves the chosen cinema's ID and name to preferences and opens
 * CinemaDetailActivity with the ID as extra "cinemaId"; selectSeat attaches it when the cinema has
 * no seat goods.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class BuyTicketListener implements DialogInterface.OnClickListener {

	final CinemaOrderHelper owner;
	private final CinemaInfo cinema;

	BuyTicketListener(CinemaOrderHelper helper, CinemaInfo cinemaInfo) {
		owner = helper;
		cinema = cinemaInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.context, CinemaDetailActivity.class);
		owner.prefs.edit().putString("cinemaId", cinema.getCinemaID()).commit();
		owner.prefs.edit().putString("cinemaName", cinema.getCinemaName()).commit();
		intent.putExtra("cinemaId", cinema.getCinemaID());
		// Started through owner.context rather than owner.startIntent, so canStartActivity is not
		// consulted.
		owner.context.startActivity(intent);
	}
}
