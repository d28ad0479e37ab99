/*
 * Decodes on the decode thread's looper. For each DECODE message it crops the frame to the scan
 * square through CameraManager, binarises it with HybridBinarizer and runs a MultiFormatReader
 * limited to the hints from CaptureActivityHandler. The verdict is posted to the activity's
 * handler, which asks for a new frame after a failure. QUIT stops the looper and so ends the
 * thread.
 */
package com.belsalix.tuangou.Zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsalix.tuangou.ScanActivity;
import com.belsalix.tuangou.Zxing.camera.CameraManager;
import com.belsalix.tuangou.server.util.LogUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 解码: runs on the decode thread and decodes the scan square of one preview frame.
 */
final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final ScanActivity activity;
    /**
     * Used only from the decode thread, so it is never shared between threads.
     */
    private final MultiFormatReader multiFormatReader;

    /**
     * The looper decides which thread runs handleMessage; giving it the decode thread's looper
     * keeps decoding off the main thread.
     */
    DecodeHandler(ScanActivity activity, Hashtable<DecodeHintType, Object> hints, Looper looper) {
	super(looper);
	this.activity = activity;
	multiFormatReader = new MultiFormatReader();
	// Set once; every later decodeWithState call reuses these hints without reading them again.
	multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
	switch (message.what) {
	case CaptureActivityHandler.DECODE:
	    // arg1 and arg2 are the frame width and height, and obj is the raw preview bytes, as
	    // requestPreviewFrame documents.
	    decode((byte[]) message.obj, message.arg1, message.arg2);
	    break;
	case CaptureActivityHandler.QUIT:
	    // Ending the looper lets the HandlerThread finish, which is what quitSynchronously waits
	    // for with join.
	    Looper.myLooper().quit();
	    break;
	default:
	    break;
	}
    }

    /**
     * The result, or the failure, goes back to the scan screen's handler; none is sent once the
     * screen has let go of it.
     */
    private void decode(byte[] data, int width, int height) {
	Result rawResult = null;
	BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
		CameraManager.get().buildLuminanceSource(data, width, height)));
	try {
	    rawResult = multiFormatReader.decodeWithState(bitmap);
	} catch (ReaderException re) {
	    // no code in this frame
	} finally {
	    // Runs after success and failure alike, so no reader state carries over into the next
	    // frame.
	    multiFormatReader.reset();
	}
	// Read after decoding, so a screen that let go of its handler during the decode gets no
	// message.
	Handler handler = activity.getHandler();
	if (handler == null) {
	    return;
	}
	if (rawResult != null) {
	    LogUtil.debug(TAG, "Found barcode: " + rawResult.getText());
	    Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
	} else {
	    Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
	}
    }
}
