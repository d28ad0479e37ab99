/*
 * When the MediaPlayer finishes preparing, posts what 2 to AdActivity's handler, so the reaction
 * runs on that handler's thread; then logs the event.
 */
package com.belsalix.tuangou;

import android.media.MediaPlayer;
import android.os.Message;

import com.belsalix.tuangou.server.util.LogUtil;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final AdActivity activity;

    VideoPreparedListener(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
        LogUtil.info("", "===setOnPreparedListener====");
    }

}
