// Stand-in for the Baidu location SDK (com.baidu.location): receiver of location results.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
