/*
 * Runs submitted Runnables on one shared pool of three daemon threads, so at most three requests
 * run at once and the rest wait in the queue.
 */
package com.belsalix.tuangou.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 数据管理器: runs the network requests of the screens on a small thread pool.
 */
public final class DataManager {
	private static final DataManager instance = new DataManager();
	// Daemon threads: an idle pool does not keep the process alive.
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "DataManager");
			thread.setDaemon(true);
			return thread;
		}
	});

	private DataManager() {
	}

	public static DataManager getInstance() {
		return instance;
	}

	public final void execute(Runnable runnable) {
		// The queue has no bound; if a task throws, its thread ends and the pool starts a new one.
		executor.execute(runnable);
	}
}
