/*
 * Autofocus callback that passes each focus result to a handler. The result goes as message what,
 * carrying a Boolean for success, and is delayed 1500 ms. setHandler must be called before each
 * focus request, because the handler is cleared after one message.
 */
package com.belsalix.tuangou.Zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 自动对焦,重新设定
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusHandler.class.getSimpleName();
    private Handler handler;
    private int what;

    final void setHandler(Handler autoFocusHandler, int focusMessage) {
	this.handler = autoFocusHandler;
	this.what = focusMessage;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
	if (handler != null) {
	    Message message = handler.obtainMessage(what, (success) ? Boolean.TRUE : Boolean.FALSE);
	    // Simulate continuous autofocus by sending a focus request every
	    // 1500 milliseconds.
	    handler.sendMessageDelayed(message, 1500L);
	    // Cleared so that one setHandler call yields one message. Later callbacks only log until
	    // setHandler is called again.
	    handler = null;
	} else {
	    LogUtil.debug(TAG, "Got auto-focus callback, but no handler for it");
	}
    }

}
