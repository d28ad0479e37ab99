// Stand-in for the Baidu map SDK (com.baidu.mapapi): location updates. A listener gets one fix when it
// registers while the engine runs, or when the engine starts (all listeners of that moment, one check of the
// engine); callbacks are posted on the main looper.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.standin.FixSource;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

	private final BMapManager manager;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	MKLocationManager(BMapManager manager) {
		this.manager = manager;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener == null || listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
		if (manager.started) {
			deliver(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * One fix to every listener registered when it is delivered, the engine checked once: a listener that stops
	 * the engine on its fix does not keep the fix from the others.
	 */
	void deliverAll() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!manager.started) {
					return;
				}
				for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
					if (listeners.contains(listener)) {
						listener.onLocationChanged(FixSource.current(manager.context));
					}
				}
			}
		});
	}

	private void deliver(final LocationListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Removed listeners and a stopped engine get nothing.
				if (manager.started && listeners.contains(listener)) {
					listener.onLocationChanged(FixSource.current(manager.context));
				}
			}
		});
	}
}
