/*
 * Opens an activity entry's web page when its row is tapped. Only an open type of exactly "1"
 * together with a non-blank URL launches WebActivity, passing the URL and a fixed origin tag as
 * extras; any other entry ignores the tap.
 */
package com.belsalix.tuangou.adapter;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.WebActivity;
import com.belsalix.tuangou.server.object.ActiveList;
import com.belsalix.tuangou.server.util.StringUtil;

/**
 * 活动列表项，点击打开web页面的事件监听器
 */
final class OpenUrlClickListener implements View.OnClickListener {

    private final ActiveList activeList;
    final CinemaActiveAdapter adapter;

    OpenUrlClickListener(CinemaActiveAdapter adapter, ActiveList activeList) {
        this.adapter = adapter;
        this.activeList = activeList;
    }

    public final void onClick(View view) {
        if (!StringUtil.isBlank(activeList.getOpenType())
                && "1".equals(activeList.getOpenType())
                && !StringUtil.isBlank(activeList.getOpenUrl())) {
            Intent intent = new Intent(adapter.activity, WebActivity.class);
            intent.putExtra("from", "belsalix_CinemaDetailActivity");
            intent.putExtra("url", activeList.getOpenUrl());
            adapter.activity.startActivity(intent);
        }
    }
}
