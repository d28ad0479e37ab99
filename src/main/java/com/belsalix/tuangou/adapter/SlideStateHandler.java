/*
 * Closes the previously recorded slide view whenever a different row reports a slide change. It
 * records the reporting view as adapter.openSlideView when its state is 2, and other states leave
 * that record unchanged.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.view.OnSlideListener;
import com.belsalix.tuangou.view.SlideView;

final class SlideStateHandler implements OnSlideListener
{

    SlideStateHandler(CinemaListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onSlideStateChanged(View slideView, int slideState)
    {
        if (adapter.openSlideView != null && adapter.openSlideView != slideView)
            adapter.openSlideView.closeMenu();
        if (slideState == 2)
            adapter.openSlideView = (SlideView) slideView;
    }

    final CinemaListAdapter adapter;
}
