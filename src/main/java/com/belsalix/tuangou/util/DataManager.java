package com.belsalix.tuangou.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据管理器: runs the network requests of the screens on a small thread pool.
 */
public final class DataManager {
	private static final DataManager instance = new DataManager();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private DataManager() {
	}

	public static DataManager getInstance() {
		return instance;
	}

	public final void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
