package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.view.SlideView;

/**
 * Holds the views of one cinema row. expandLayout receives the schedule panel, distanceLayout is
 * hidden while the row is expanded, and slideView is the sliding row.
 */
final class CinemaViewHolder2 {
    final CinemaExpandAdapter adapter;

    TextView collectButton;

    TextView addressText;

    TextView distanceText;

    TextView nameText;

    TextView priceText;

    ImageView arrowImage;

    ImageView dividerLine;

    RelativeLayout rootLayout;

    LinearLayout distanceLayout;

    LinearLayout expandLayout;

    LinearLayout distanceInfoLayout;

    LinearLayout cinemaLayout;

    RelativeLayout collectHolder;

    SlideView slideView;

    CinemaViewHolder2(CinemaExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
