/*
 * Opens a showtime when a row of the schedule list is tapped. The item at that position is passed
 * to selectForetell only when it has a non-empty film id, so other rows do nothing.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.AdapterView;

import com.belsalix.tuangou.server.object.Foretell;

final class ForetellItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	ForetellItemClickListener(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Foretell foretell = (Foretell)parent.getItemAtPosition(position);
		if (foretell != null && foretell.getFilmId() != null && !"".equals(foretell.getFilmId()))
			activity.selectForetell(foretell);
	}

	final CinemaPaiqiActivity activity;
}
