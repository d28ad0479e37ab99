/*
 * Holds one cash card cinema row's name and info views, so recycled rows skip the lookups.
 */
package com.belsalix.tuangou;

import android.widget.TextView;

final class CinemaViewHolder
{

	CinemaViewHolder(CashCardCinemaAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView nameView;
	TextView addrView;
	final CashCardCinemaAdapter adapter;
}
