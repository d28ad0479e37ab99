/*
 * Runnable that lets UpdateService.downloadApk be handed to a thread or executor.
 */
package com.belsalix.tuangou.engine;

final class DownloadTask implements Runnable {
	final UpdateService service;

	DownloadTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		UpdateService.downloadApk(service);
	}
}
