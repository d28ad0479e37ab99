package com.belsalix.tuangou.fragment;

import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.R;

final class RetryClickListener implements View.OnClickListener{

    final CinemaPage page;
    
    RetryClickListener(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onClick(View v) {
        ((TextView)page.findView(R.id.retry_tv)).setText((page.getResources().getString(R.string.reload_loading)));
        // The retry text is relabelled and the list loaded again behind the loading view; an open
        // search bar is closed through its toggle button.
        page.showLoading(null);
        page.reloadCinemas();
        if(page.searchLayout.isShown()){
            page.findView(R.id.search_channel).performClick();
        }
    }
}
