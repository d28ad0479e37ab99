// Stand-in for the payment plug-in presence check (com.payplugin): no payment plug-in is installed here.
package com.payplugin;

import android.content.Context;

public final class PluginChecker {

	private PluginChecker() {
	}

	public static boolean isInstalled(Context context) {
		return false;
	}
}
