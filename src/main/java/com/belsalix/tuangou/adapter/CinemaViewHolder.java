package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.view.SlideView;

/**
 * Holds the views of one CinemaListAdapter row: name, current and old price, goods container,
 * three action areas, the slide view and the delete area.
 */
final class CinemaViewHolder
{
    RelativeLayout itemLayout;

    TextView nameText;

    TextView priceText;

    TextView oldPriceText;

    LinearLayout goodsContainer;

    ImageView arrowImage;

    LinearLayout actionLayout1;

    TextView actionText1;

    LinearLayout actionLayout2;

    TextView actionText2;

    LinearLayout actionLayout3;

    ImageView actionIcon;

    SlideView slideView;

    RelativeLayout deleteLayout;

    CinemaViewHolder(CinemaListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final CinemaListAdapter adapter;

}
