/*
 * When the scan sound finishes, rewinds the player to the start so the same MediaPlayer plays from
 * the beginning next time.
 */
package com.belsalix.tuangou;

import android.media.MediaPlayer;

/**
 * 媒体播放完成
 */
final class ScanCompletionListener implements MediaPlayer.OnCompletionListener {
	final ScanActivity scanActivity;

	ScanCompletionListener(final ScanActivity scanActivity) {
		this.scanActivity = scanActivity;
	}

	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
