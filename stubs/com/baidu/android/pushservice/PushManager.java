// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): no push service exists, so tags are stored
// nowhere and nothing is sent.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {

	public static void setTags(Context context, List<String> tags) {
	}
}
