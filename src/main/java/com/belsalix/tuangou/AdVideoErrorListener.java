/*
 * Forwards any media player error to the ad activity's handler as message 3 and logs it. Returning
 * false tells MediaPlayer the error was not handled, so its completion listener is then called.
 */
package com.belsalix.tuangou;

import android.media.MediaPlayer;
import android.os.Message;

import com.belsalix.tuangou.server.util.LogUtil;

final class AdVideoErrorListener implements MediaPlayer.OnErrorListener {

	final AdActivity activity;

	AdVideoErrorListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
		LogUtil.info("belsalix_AdActivity", "===setOnErrorListener====");
		return false;
	}
}
