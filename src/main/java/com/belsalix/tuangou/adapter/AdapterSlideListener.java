/*
 * Handles a row's slide-state change: a remembered row other than this one is closed first, and a
 * row reporting state 2 becomes the adapter's remembered slideView.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.view.OnSlideListener;
import com.belsalix.tuangou.view.SlideView;

final class AdapterSlideListener implements OnSlideListener {
    final CinemaExpandAdapter adapter;

    AdapterSlideListener(CinemaExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSlideStateChanged(View view, int state) {
        if (adapter.slideView != null && adapter.slideView != view) {
            adapter.slideView.closeMenu();
        }
        if (state == 2) {
            adapter.slideView = (SlideView) view;
        }
    }
}
