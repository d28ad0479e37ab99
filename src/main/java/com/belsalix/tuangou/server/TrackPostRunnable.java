/*
 * Scheduled task that makes one track upload attempt by calling the service's synchronized
 * sendTrackData.
 */
package com.belsalix.tuangou.server;

final class TrackPostRunnable implements Runnable {

	final PostTrackService service;

	@Override
	public final void run() {
		service.sendTrackData();
	}
	
	TrackPostRunnable(PostTrackService service) {
        this.service = service;
	}
}
