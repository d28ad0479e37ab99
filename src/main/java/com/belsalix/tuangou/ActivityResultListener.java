/*
 * Lets other objects receive an activity's result codes and returned intent.
 */
package com.belsalix.tuangou;

import android.content.Intent;

public interface ActivityResultListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
