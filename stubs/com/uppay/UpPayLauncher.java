// Stand-in for the UnionPay (UPPay) plug-in launcher (com.uppay): the plug-in is never installed here, so
// startPay answers -1 (plug-in missing) and starts nothing.
package com.uppay;

import android.app.Activity;

public final class UpPayLauncher {

	private UpPayLauncher() {
	}

	public static int startPay(Activity activity, String tn, String mode) {
		return -1;
	}
}
