// Stand-in for the Baidu location SDK (com.baidu.location): each start() hands one fix (see
// com.baidu.standin.FixSource) to the registered listeners, posted on the main looper. No network, no service.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.standin.FixSource;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	/**
	 * The option is kept but never read, so scanSpan brings no repeated locations, unlike the real
	 * client, which repeats at that interval.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				Location fix = FixSource.current(context);
				BDLocation location = new BDLocation();
				location.setLatitude(fix.getLatitude());
				location.setLongitude(fix.getLongitude());
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
