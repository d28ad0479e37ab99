// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 2.x API): the map engine. While started, its
// location manager hands a fix (see com.baidu.standin.FixSource) to the registered listeners. No network.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	final Context context;
	private final MKLocationManager locationManager;
	boolean started;

	public BMapManager(Context context) {
		this.context = context;
		this.locationManager = new MKLocationManager(this);
	}

	public boolean init(String key, MKGeneralListener listener) {
		// Returns true for any key and never calls the listener; the real SDK checks the key.
		return true;
	}

	/** Starting delivers one fix to every registered listener. */
	public boolean start() {
		if (!started) {
			started = true;
			locationManager.deliverAll();
		}
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
