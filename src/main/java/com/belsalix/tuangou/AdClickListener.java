/*
 * Handles taps on AdActivity's ad. If the ad has no hit picture, it opens the ad target. Otherwise
 * the hit type chooses the outcome: "1" opens PlayerActivity with the resource URL, and "2" starts
 * media playback on a new worker thread.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.belsalix.tuangou.server.object.AdInfo;

final class AdClickListener implements View.OnClickListener {
    final AdActivity activity;

    AdClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdInfo adInfo = activity.ad.getAdInfo();

        // Null ad info, a null picture and an empty picture all fall back to openAdTarget().
        if (adInfo == null || adInfo.getHitPic() == null || "".equals(adInfo.getHitPic())) {
            activity.openAdTarget();
        } else {
        	//视频推广
            if ("1".equals(adInfo.getAdHitType())) {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("videoUrl", adInfo.getAdResUrl());
                activity.startActivity(intent);
            } else
            if ("2".equals(adInfo.getAdHitType())) {
                Message msg = new Message();
                //判断媒体是否正在播放
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    msg.what = 4;
                } else {
                    msg.what = 1;
                }
                activity.handler.sendMessage(msg);
                //开启线程播放推广媒体
                Runnable runnable = new AdHitRunnable(this, adInfo);
                Thread thread = new Thread(runnable);
                thread.start();
            } else if ("3".equals(adInfo.getAdHitType())) {
            }
        }

    }

}
