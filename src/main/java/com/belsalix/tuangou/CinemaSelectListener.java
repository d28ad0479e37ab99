package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class CinemaSelectListener implements DialogInterface.OnClickListener {
	
	final SecretaryActivity activity;

	private final CinemaInfo cinema;

	CinemaSelectListener(SecretaryActivity secretaryactivity, CinemaInfo cinema) {
		this.activity = secretaryactivity;
		this.cinema = cinema;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int item) {
		// Saves the chosen cinema's ID and name to common preferences, where the card queries read
		// cinemaId. It then opens the cinema's detail page.
		Intent i = new Intent(activity.context, CinemaDetailActivity.class);
		activity.getCommonPreferences().edit().putString("cinemaId", cinema.getCinemaID()).commit();
		activity.getCommonPreferences().edit().putString("cinemaName", cinema.getCinemaName()).commit();
		i.putExtra("cinemaId", cinema.getCinemaID());
		activity.context.startActivity(i);
	}
}
