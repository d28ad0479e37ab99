/*
 * Toggles the synopsis between a 3-line and a 15-line limit and swaps the arrow image to match,
 * with expanded deciding which way the next click goes.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.FilmDetialInfo;

final class SynopsisToggleListener implements View.OnClickListener {
    @Override
    public final void onClick(View currentView) {
        // When expanded is true the click allows up to 15 lines and clears the flag; when false it
        // limits the text to 3 lines and sets it. The flag starts true, so the first click always
        // opens to 15 lines.
        if (expanded) {
            textView.setMaxLines(15);
            expanded = false;
            textView.setText(filmInfo.getSynopsis());
            arrowView.setImageResource(R.drawable.bg_text_close);
        } else {
            textView.setMaxLines(3);
            expanded = true;
            textView.setText(filmInfo.getSynopsis());
            arrowView.setImageResource(R.drawable.bg_text_open);
        }
    }

    SynopsisToggleListener(MovieDetailActivity activity, TextView textView, FilmDetialInfo filmInfo, ImageView arrowView) {
        this.activity = activity;
        this.textView = textView;
        this.filmInfo = filmInfo;
        this.arrowView = arrowView;
        expanded = true;
    }

    final MovieDetailActivity activity;
    private final TextView textView;
    private final FilmDetialInfo filmInfo;
    private final ImageView arrowView;
    boolean expanded;
}
