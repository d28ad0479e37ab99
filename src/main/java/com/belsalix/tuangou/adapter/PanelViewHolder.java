/*
 * Caches a city header's title layout and name TextView so CinemaExpandableAdapter.getGroupView
 * can rebind recycled panels.
 */
package com.belsalix.tuangou.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class PanelViewHolder
{
    RelativeLayout titleLayout;
    TextView nameView;

    PanelViewHolder(CinemaExpandableAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final CinemaExpandableAdapter adapter;
}
