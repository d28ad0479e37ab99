/*
 * Caches a group header row's title layout and name TextView so CinemaListAdapter can rebind
 * recycled headers.
 */
package com.belsalix.tuangou.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class CityGroupViewHolder
{
    RelativeLayout titleLayout;

    TextView nameView;

    CityGroupViewHolder(CinemaListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final CinemaListAdapter adapter;
}
