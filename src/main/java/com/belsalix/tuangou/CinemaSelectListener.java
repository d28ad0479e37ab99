/*
 * Dialog click handler that opens CinemaDetailActivity for one chosen cinema. Before starting it,
 * the cinema's id and name are saved to the activity's common preferences, and the id is also
 * passed as the "cinemaId" intent extra.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class CinemaSelectListener implements DialogInterface.OnClickListener {
	
	final SecretaryActivity activity;

	private final CinemaInfo cinema;

	CinemaSelectListener(SecretaryActivity activity, CinemaInfo cinema) {
		this.activity = activity;
		this.cinema = cinema;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, CinemaDetailActivity.class);
		activity.getCommonPreferences().edit().putString("cinemaId", cinema.getCinemaID()).commit();
		activity.getCommonPreferences().edit().putString("cinemaName", cinema.getCinemaName()).commit();
		intent.putExtra("cinemaId", cinema.getCinemaID());
		activity.context.startActivity(intent);
	}
}
