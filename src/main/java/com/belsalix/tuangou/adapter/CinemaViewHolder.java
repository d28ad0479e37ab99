package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.view.SlideView;

/**
 * Holds the views of one CinemaListAdapter row: name, address and minimum price, goods
 * container, schedule panel, distance bar, divider line, the slide view and the collect area.
 */
final class CinemaViewHolder
{
    RelativeLayout itemLayout;

    TextView nameText;

    TextView addressText;

    TextView minPriceText;

    LinearLayout goodsContainer;

    ImageView arrowImage;

    LinearLayout scheduleLayout;

    TextView distanceText;

    LinearLayout distanceLayout;

    TextView collectButton;

    LinearLayout distanceInfoLayout;

    ImageView dividerLine;

    SlideView slideView;

    RelativeLayout collectHolder;

    CinemaViewHolder(CinemaListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final CinemaListAdapter adapter;

}
