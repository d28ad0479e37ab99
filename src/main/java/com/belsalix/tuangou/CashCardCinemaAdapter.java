/*
 * Feeds a list view with the cinemas that accept a cash card, showing each cinema's name and, when
 * present, its info line. setCinemas can swap the list, and a null list gives zero rows. Row views
 * are recycled through a CinemaViewHolder stored as the view's tag.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.SupportCinemaInfo;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.List;

final class CashCardCinemaAdapter extends BaseAdapter
{

	public CashCardCinemaAdapter(CashCardSupportInfoActivity activity, List cinemas)
	{
		this.activity = activity;
		this.cinemas = cinemas;
	}

	public final void setCinemas(List<SupportCinemaInfo> infos)
	{
		cinemas = infos;
	}

	public final int getCount()
	{
		return cinemas != null ? cinemas.size() : 0;
	}

	public final Object getItem(int position)
	{
		return cinemas != null ? cinemas.get(position) : null;
	}

	public final long getItemId(int position)
	{
		return cinemas == null ? 0 : position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The list is not null-checked here, because the list view only asks for positions below
		// getCount.
		SupportCinemaInfo cinema = cinemas.get(position);
		View view;
		if (cinema == null)
		{
			view = null;
		} else
		{
			CinemaViewHolder viewholder = null;
			// A new row is inflated and its two text views are looked up once. Recycled rows reuse
			// the holder from their tag, so findViewById runs only on inflation.
			if (convertView == null)
			{
				viewholder = new CinemaViewHolder(this);
				convertView = View.inflate(activity.context, R.layout.item_cashcardsupportcinema, null);
				viewholder.nameView = (TextView)convertView.findViewById(R.id.cinema_name);
				viewholder.addrView = (TextView)convertView.findViewById(R.id.cinema_addr);
				convertView.setTag(viewholder);
			} else
			{
				viewholder = (CinemaViewHolder)convertView.getTag();
			}
			viewholder.nameView.setText(cinema.getCinemaName());
			// The info view is hidden when blank and explicitly shown otherwise, because a
			// recycled row may still be hidden from an earlier cinema.
			if (StringUtil.isBlank(cinema.getInfo()))
				viewholder.addrView.setVisibility(View.GONE);
			else
			{
				viewholder.addrView.setVisibility(View.VISIBLE);
				viewholder.addrView.setText(cinema.getInfo());
			}
			view = convertView;
		}
		return view;
	}

	final CashCardSupportInfoActivity activity;
	private List<SupportCinemaInfo> cinemas;
}
