/*
 * Adds nothing to BaseService beyond its context, cache and remote access.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

/**
 * 其它服务类
 */
public final class MiscService extends BaseService {
	public MiscService(Context context) {
		super(context);
	}

}
