/*
 * Handles a tap on one date option in the schedule screen. It makes that date current, moves the
 * given layout to the stored left margin, and moves the orange highlight from the previous date
 * view to the tapped one. Then it shows the showtimes filtered by the current film and that date.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.LinearLayout;

import com.belsalix.tuangou.view.CustomTextView;

import java.util.List;

final class FilterOptionClickListener implements android.view.View.OnClickListener
{
	FilterOptionClickListener(CinemaPaiqiActivity activity, String option, LinearLayout layout, int margin, List foretells)
	{
		this.activity = activity;
		value = option;
		this.layout = layout;
		this.margin = margin;
		this.foretells = foretells;
	}

	public final void onClick(View view)
	{
		// A null or empty option ignores the tap entirely.
		if (value != null && !"".equals(value))
		{
			activity.firstDate = value;
			android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)layout.getLayoutParams();
			layoutParams.setMargins(margin, 0, 0, 0);
			layout.setLayoutParams(layoutParams);
			activity.selectedDateView.setTextColor(activity.activityContext.getResources().getColor(R.color.eighty_black));
			((CustomTextView)view).setTextColor(activity.activityContext.getResources().getColor(R.color.orange));
			activity.selectedDateView = (CustomTextView)view;
			activity.filteredForetells = activity.foretellFilter.filterForetellsByFilmAndDate(foretells, activity.filmId, value);
			activity.showForetells(activity.filteredForetells);
		}
	}

	final CinemaPaiqiActivity activity;
	private final String value;
	private final int margin;
	private final List foretells;
	private final LinearLayout layout;
}
