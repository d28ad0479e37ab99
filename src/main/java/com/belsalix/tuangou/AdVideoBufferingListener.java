/*
 * Reports buffering progress to the ad activity's handler as message 2. It is sent on every update
 * above 1 percent, so it can arrive many times.
 */
package com.belsalix.tuangou;

import android.media.MediaPlayer;
import android.os.Message;

final class AdVideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final AdActivity activity;

	AdVideoBufferingListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (percent > 1) {
			Message msg = new Message();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
