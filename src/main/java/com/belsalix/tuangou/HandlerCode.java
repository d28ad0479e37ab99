package com.belsalix.tuangou;

/**
 * Message codes of AdActivity's handler (AdMessageHandler); 1 to 4 drive the media progress dialog.
 */
final class HandlerCode {
	/** Open the ad's target. */
	static final int OPEN_AD = 5;
	/** Start the ad countdown. */
	static final int INIT_TIME_COUNT = 6;
}
