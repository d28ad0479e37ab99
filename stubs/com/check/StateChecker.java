// Stand-in for the payment plug-in readiness check (com.check): the plug-in is never ready here.
package com.check;

import android.content.Context;

public final class StateChecker {

	private StateChecker() {
	}

	public static boolean isReady(Context context) {
		return false;
	}
}
