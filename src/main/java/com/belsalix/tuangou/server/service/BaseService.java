/*
 * Gives every service lazy, per-instance access to the local cache helper and the remote data
 * client. Both are created on first use and reused afterwards, so subclasses should reach them
 * only through getCache and getRemote.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.db.cache.CacheDbHelper;

/**
 * 基础服务类，用于获取缓存表操作对象和远程服务对象
 */
public class BaseService {
	// 由内部缓存表操作
	private CacheDbHelper cache;
	// 由内部远程服务调用工具类操作
	private ServerDataAccess remote;
	// 上下文
	public Context context;

	/**
	 * 构造函数
	 */
	public BaseService(Context context) {
		super();
		this.context = context;

		cache = null;
	}

	/**
	 * 获取缓存表操作类CacheDbHelper的实例对象
	 * 
	 * @return
	 */
	public final CacheDbHelper getCache() {
		// The helper comes from CacheDbHelper.getInstance on first call and is kept for later
		// calls on this service.
		if (cache == null)
			cache = CacheDbHelper.getInstance(this.context);
		return cache;
	}

	/**
	 * 获取远程服务调用工具类ServerDataAccess的实例对象
	 * 
	 * @return
	 */
	protected final ServerDataAccess getRemote() {
		if (remote == null)
			remote = new ServerDataAccess();
		return remote;
	}
}
