/*
 * Caches a child row's name and address TextViews so CinemaExpandableAdapter.getChildView can
 * rebind recycled rows cheaply.
 */
package com.belsalix.tuangou.adapter;

import android.widget.TextView;

final class ChildViewHolder
{
    TextView nameView;
    TextView addressView;

    ChildViewHolder(CinemaExpandableAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final CinemaExpandableAdapter adapter;
}
