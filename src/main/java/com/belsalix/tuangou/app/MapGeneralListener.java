/*
 * Receives the Baidu map engine's status callbacks and only writes each error code to the warning
 * log under one tag; nothing is retried or shown to the user.
 */
package com.belsalix.tuangou.app;

import com.baidu.mapapi.MKGeneralListener;
import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 地图引擎状态回调: logs network and key-permission problems.
 */
public class MapGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		LogUtil.warn("belsalix_MapGeneralListener", "network error:" + error);
	}

	@Override
	public void onGetPermissionState(int error) {
		LogUtil.warn("belsalix_MapGeneralListener", "map key error:" + error);
	}
}
