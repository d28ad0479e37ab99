// Stand-in for the Baidu map SDK (com.baidu.mapapi): engine state callbacks (the stand-in never reports a problem).
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
