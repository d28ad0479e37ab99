/*
 * Forwards a click to the TextView given at construction by calling its performClick, so that
 * view's own click handler runs as if it were tapped directly.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

final class PerformClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View currentView) {
        textView.performClick();
    }

    PerformClickListener(MovieDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    final MovieDetailActivity activity;
    private final TextView textView;
}
