package com.belsalix.tuangou;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses a playing ad when a call rings and resumes it when the line goes idle.
 */
final class AdPhoneStateListener extends PhoneStateListener {

	final AdActivity activity;

	AdPhoneStateListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			// pausedByCall marks that this listener paused the ad, so idle resumes only in that case
			// and then clears the mark.
			if (activity.pausedByCall) {
				activity.resumeAd();
				activity.pausedByCall = false;
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				activity.pauseAd();
				activity.pausedByCall = true;
			}
			break;
		default:
			break;
		}
	}
}
