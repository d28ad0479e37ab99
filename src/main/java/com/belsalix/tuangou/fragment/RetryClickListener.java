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
        // This only relabels the retry text and shows loading; an open search bar is closed
        // through its toggle button.
        page.showLoading();
        if(page.searchLayout.isShown()){
            page.findView(R.id.search_channel).performClick();
        }
    }
}
