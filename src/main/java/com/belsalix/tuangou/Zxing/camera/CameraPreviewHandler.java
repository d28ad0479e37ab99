/*
 * Preview callback that hands a camera frame to a handler. The message carries the camera
 * resolution's x and y as its arguments and the raw frame bytes as its object. The handler is
 * cleared after each delivery, so setHandler must be called for each frame wanted.
 */
package com.belsalix.tuangou.Zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 拍照预览
 */
final class CameraPreviewHandler implements Camera.PreviewCallback {
    private static final String TAG = CameraPreviewHandler.class.getSimpleName();
    private final CameraManager cameraManager;
    private Handler handler;
    private int what;
    private final boolean oneShot;

    CameraPreviewHandler(CameraManager cameraManager, boolean oneShot) {
	this.cameraManager = cameraManager;
	this.oneShot = oneShot;
    }

    final void setHandler(Handler previewHandler, int previewMessage) {
	this.handler = previewHandler;
	this.what = previewMessage;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
	Point cameraResolution = cameraManager.getCameraResolution();
	// When oneShot is false, the callback unregisters itself after the first frame. When it is
	// true, it stays registered, and frames with no handler are only logged.
	if (!oneShot) {
	    camera.setPreviewCallback(null);
	}
	if (handler != null) {
	    // The frame array is passed as is, with the width in arg1 and the height in arg2.
	    Message message = handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data);
	    message.sendToTarget();
	    handler = null;
	} else {
	    LogUtil.debug(TAG, "Got preview callback, but no handler for it");
	}
    }
}
