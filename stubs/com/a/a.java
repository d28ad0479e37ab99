// Stand-in for the obfuscated UnionPay plug-in launcher com.a.a: the plug-in is never installed here, so a(..)
// answers -1 (plug-in missing) and starts nothing.
package com.a;

import android.app.Activity;

public final class a {

	private a() {
	}

	public static int a(Activity activity, String tn, String mode) {
		return -1;
	}
}
