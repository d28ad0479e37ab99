/*
 * Caches the start time, summary, price, divider and layout views of one showing row so
 * PaiQiAdapter.getView can rebind recycled rows.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PaiQiViewHolder
{

    TextView startTimeView;
    TextView endTimeView;
    TextView priceView;
    TextView originalPriceView;
    ImageView dividerView;
    LinearLayout itemLayout;

    public PaiQiViewHolder(PaiQiAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final PaiQiAdapter adapter;
}
