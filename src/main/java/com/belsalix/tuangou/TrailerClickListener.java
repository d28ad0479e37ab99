/*
 * Plays the movie trailer, first asking when on mobile data, and logs every click as an analytics
 * event. With a non-empty trailerUrl it checks all networks for connected ones. On mobile a
 * confirm dialog appears, and TrailerWifiConfirmListener starts playback on yes; otherwise
 * PlayerActivity starts at once.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.belsalix.tuangou.server.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 预告片
 */
final class TrailerClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    @Override
    public final void onClick(View arg0) {
        MobclickAgent.onEvent(activity, "trailer");
        if (activity.trailerUrl != null && !"".equals(activity.trailerUrl)) {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService("connectivity");
            NetworkInfo info[] = connectivity.getAllNetworkInfo();
            // Starts as wifi, so with no connected network at all the trailer plays without
            // asking.
            int networkType = ConnectivityManager.TYPE_WIFI;
            int i = 0;
            // The last connected mobile or wifi entry decides the type: [mobile, wifi] gives wifi,
            // while [wifi, mobile] gives mobile.
            do {
                if (i >= info.length)
                    break;
                if (info[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
                    if (info[i].getType() == ConnectivityManager.TYPE_MOBILE)
                        networkType = ConnectivityManager.TYPE_MOBILE;
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI)
                        networkType = ConnectivityManager.TYPE_WIFI;
                }
                i++;
            } while (true);

            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // A finishing activity gets neither the dialog nor playback.
                if (!activity.isFinishing()) {
                    DialogUtils.showConfirmDialog(activity, "当前使用的不是wifi网络,观看预告片将消耗较多的流量,是否继续?", "", new TrailerWifiConfirmListener(this));
                }
            } else {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("", activity.trailerUrl);
                intent.putExtra("type", "");
                activity.startActivity(intent);
            }
        }
    }

    TrailerClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }
}
