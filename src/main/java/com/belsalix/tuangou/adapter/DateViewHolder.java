/*
 * Holds the text view and layout of one date cell, plus a reference to its adapter; it has no
 * behavior of its own.
 */
package com.belsalix.tuangou.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class DateViewHolder {
    final CinemaExpandAdapter adapter;

    TextView textView;

    RelativeLayout layout;

    DateViewHolder(CinemaExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
