/*
 * Refreshes the showing list adapter held by MyPagerAdapter whenever any message arrives, ignoring
 * the message contents.
 */
package com.belsalix.tuangou.adapter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{

    RefreshHandler(MyPagerAdapter myPagerAdapter) {
        adapter = myPagerAdapter;
    }

    public final void handleMessage(Message message) {
        adapter.foretellAdapter.notifyDataSetChanged();
    }

    final MyPagerAdapter adapter;
}
