// Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth): the sign-in screen. No QQ sign-in is available
// here, so it answers at once with an error broadcast (not signed in) and closes.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TAuthView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("com.tencent.auth.BROWSER");
		result.putExtra("error", "unavailable");
		sendBroadcast(result);
		finish();
	}
}
