/*
 * Refreshes CinemaPage's cinema list: it prepares the page, starts LoadCinemaListTask without
 * force-refresh, and closes an open search bar by clicking the bar's toggle button.
 */
package com.belsalix.tuangou.fragment;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.view.OnActionListener;

final class CinemaRefreshCallback implements OnActionListener{

    final CinemaPage page;
    
    CinemaRefreshCallback(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onAction() {
        page.prepareRefresh();
        // Passing false makes the task drop the app's cached list and fetch a new one.
        new LoadCinemaListTask(page).execute(false);
        if(page.searchLayout.isShown()){
            page.findView(R.id.search_channel).performClick();
        }
    }
}
