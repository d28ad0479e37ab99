/*
 * Runs the scan loop on the main thread. The constructor builds the decode hints, starts a
 * "decode" HandlerThread with a DecodeHandler, starts the preview and arms the first frame and
 * focus requests. Frames go from the camera to DecodeHandler, and its verdict comes back here as
 * DECODE_SUCCEEDED or DECODE_FAILED. A failure asks for another frame; a success parks the loop in
 * STATE_SUCCESS and passes the Result to the activity. CameraManager must already be set up with
 * its driver open, and quitSynchronously has to be called when the screen goes away.
 */
package com.belsalix.tuangou.Zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belsalix.tuangou.ScanActivity;
import com.belsalix.tuangou.Zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描流程: runs the preview, sends one frame at a time to the decode thread, asks for the next
 * frame after a failed decode, and hands a decoded result to the scan screen.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared with DecodeHandler, which reads DECODE and QUIT and posts back
     * DECODE_SUCCEEDED and DECODE_FAILED.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;

    /**
     * Only in STATE_PREVIEW are focus requests renewed; the other states let the focus loop lapse.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_DONE = 2;

    private final ScanActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private int state;

    /**
     * With no formats given, QR codes are read. The charset, when given, decodes the code's text.
     */
    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
	this.activity = activity;
	if (decodeFormats == null || decodeFormats.isEmpty()) {
	    decodeFormats = new Vector<BarcodeFormat>();
	    decodeFormats.add(BarcodeFormat.QR_CODE);
	}
	Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
	if (characterSet != null) {
	    hints.put(DecodeHintType.CHARACTER_SET, characterSet);
	}
	decodeThread = new HandlerThread("decode");
	decodeThread.start();
	decodeHandler = new DecodeHandler(activity, hints, decodeThread.getLooper());
	// Starts in SUCCESS so that the guard in restartPreviewAndDecode lets the first round begin.
	state = STATE_SUCCESS;
	CameraManager.get().startPreview();
	restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
	switch (message.what) {
	case AUTO_FOCUS:
	    // Autofocus runs again and again while previewing.
	    if (state == STATE_PREVIEW) {
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
	    }
	    break;
	case DECODE_SUCCEEDED:
	    // No new frame is asked for here, and restartPreviewAndDecode is only called from the
	    // constructor, so scanning stops until a new handler is built.
	    state = STATE_SUCCESS;
	    activity.handleDecode((Result) message.obj);
	    break;
	case DECODE_FAILED:
	    // Decoding as fast as possible: ask for the next frame at once.
	    state = STATE_PREVIEW;
	    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
	    break;
	default:
	    break;
	}
    }

    public void quitSynchronously() {
	state = STATE_DONE;
	CameraManager.get().stopPreview();
	// Sent after the preview stops, so no further frame reaches the decode thread; the decode
	// looper quits when it reads this.
	Message.obtain(decodeHandler, QUIT).sendToTarget();
	try {
	    // Waits at most half a second; a decode still running after that is not waited for.
	    decodeThread.join(500L);
	} catch (InterruptedException e) {
	    // continue
	}
	// Results still queued are dropped.
	removeMessages(DECODE_SUCCEEDED);
	removeMessages(DECODE_FAILED);
	removeMessages(AUTO_FOCUS);
    }

    /**
     * Runs only from STATE_SUCCESS, so a call while previewing cannot arm a second set of
     * requests.
     */
    private void restartPreviewAndDecode() {
	if (state == STATE_SUCCESS) {
	    state = STATE_PREVIEW;
	    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
	    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
	    activity.drawViewfinder();
	}
    }
}
