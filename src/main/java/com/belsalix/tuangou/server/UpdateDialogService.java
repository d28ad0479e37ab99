/*
 * Bound service that returns the same UpdateDialogBinder, created with this service, to every
 * client that binds.
 */
package com.belsalix.tuangou.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 升级新版本更新Service<UpdateDialogService>
 */

public class UpdateDialogService extends Service {
	
	private final IBinder binder = new UpdateDialogBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
}
