/*
 * Keeps one camera for the scan screen as a process-wide singleton. init creates the manager once,
 * openDriver opens the camera and sets it up on a surface, and startPreview and stopPreview
 * bracket the preview. Between those two calls, requestPreviewFrame and requestAutoFocus arm
 * one-shot callbacks that post their results to a caller's Handler. The preview size is chosen
 * once per open and kept in cameraResolution. getFramingRect is static, so the viewfinder and the
 * decoder each work out the same centred square from their own sizes. Calls must go init,
 * openDriver, startPreview; a request made while not previewing does nothing.
 */
package com.belsalix.tuangou.Zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.belsalix.tuangou.server.util.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头管理: opens the back camera, shows its preview on the scan screen's surface, and hands
 * single preview frames and autofocus results to a Handler. The scan area is a centred square
 * of three quarters of the short side, in the viewfinder and in the preview frame alike.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    /**
     * Null until init runs, so get returns null before that.
     */
    private static CameraManager cameraManager;

    private final Point screenResolution;
    private final CameraPreviewHandler previewCallback;
    private final AutoFocusHandler autoFocusCallback;
    /**
     * Null whenever the driver is closed; closeDriver resets it so a later openDriver opens the
     * camera again.
     */
    Camera camera;
    private Point cameraResolution;
    /**
     * Makes startPreview and stopPreview act once per change of state, and gates both kinds of
     * request.
     */
    private boolean previewing;

    /**
     * Later calls keep the first instance, so the context given first decides the screen size for
     * good.
     */
    public static void init(Context context) {
	if (cameraManager == null) {
	    cameraManager = new CameraManager(context);
	}
    }

    public static CameraManager get() {
	return cameraManager;
    }

    private CameraManager(Context context) {
	Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	// Measured once here; a later rotation does not change it, and it decides both the preview
	// size and the display orientation.
	screenResolution = new Point(display.getWidth(), display.getHeight());
	// One-shot callbacks: each requestPreviewFrame delivers exactly one frame.
	previewCallback = new CameraPreviewHandler(this, true);
	autoFocusCallback = new AutoFocusHandler();
    }

    /**
     * Does nothing while a camera is open, so a second call with another holder keeps the first
     * surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
	if (camera == null) {
	    // With no argument this opens the first back-facing camera and returns null when there is
	    // none, which becomes the IOException below.
	    camera = Camera.open();
	    if (camera == null) {
		throw new IOException("No camera");
	    }
	    camera.setPreviewDisplay(holder);
	    Camera.Parameters parameters = camera.getParameters();
	    // The size must be chosen before setParameters applies it; it is also kept for
	    // getCameraResolution and for the log line.
	    cameraResolution = findPreviewSize(parameters);
	    parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
	    camera.setParameters(parameters);
	    // The sensor is landscape; a portrait screen shows the preview turned upright.
	    if (screenResolution.x < screenResolution.y) {
		camera.setDisplayOrientation(90);
	    }
	    LogUtil.debug(TAG, "Camera resolution: " + cameraResolution);
	}
    }

    public void closeDriver() {
	if (camera != null) {
	    // The preview is stopped before release so the callbacks and their handlers are detached
	    // first.
	    stopPreview();
	    camera.release();
	    camera = null;
	}
    }

    public void startPreview() {
	if (camera != null && !previewing) {
	    camera.startPreview();
	    previewing = true;
	}
    }

    public void stopPreview() {
	if (camera != null && previewing) {
	    // Drops any repeating preview callback as well as the one-shot ones before the preview
	    // halts.
	    camera.setPreviewCallback(null);
	    camera.stopPreview();
	    previewCallback.setHandler(null, 0);
	    autoFocusCallback.setHandler(null, 0);
	    previewing = false;
	}
    }

    /**
     * The next preview frame goes to the handler as message what, with the frame size in arg1 and
     * arg2 and the bytes in obj.
     */
    public void requestPreviewFrame(Handler handler, int what) {
	if (camera != null && previewing) {
	    previewCallback.setHandler(handler, what);
	    // The camera delivers a single frame to this callback and then drops it, so each decode
	    // round has to ask again.
	    camera.setOneShotPreviewCallback(previewCallback);
	}
    }

    public void requestAutoFocus(Handler handler, int what) {
	if (camera != null && previewing) {
	    autoFocusCallback.setHandler(handler, what);
	    // Each call yields one focus result; CaptureActivityHandler asks again on every AUTO_FOCUS
	    // to keep focusing.
	    camera.autoFocus(autoFocusCallback);
	}
    }

    /**
     * Null until openDriver has run.
     */
    Point getCameraResolution() {
	return cameraResolution;
    }

    /**
     * The scan square of a preview frame of the given size.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
	// The square rule is applied to the frame's own size, not the screen's: a 640x480 frame gives
	// a 360x360 crop at (140, 60).
	Rect rect = getFramingRect(width, height);
	return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * The scan square of an area: the viewfinder's view or a preview frame.
     */
    public static Rect getFramingRect(int width, int height) {
	// Integer math, e.g. 1080x1920 gives side 810, left 135 and top 555; a zero side gives an
	// empty rect.
	int side = Math.min(width, height) * 3 / 4;
	int left = (width - side) / 2;
	int top = (height - side) / 2;
	return new Rect(left, top, left + side, top + side);
    }

    /**
     * The supported preview size nearest the screen's size (taken in landscape), else the
     * camera's current size, else the screen's.
     */
    private Point findPreviewSize(Camera.Parameters parameters) {
	// Sorting the screen sides into long and short lets a portrait screen be matched against the
	// landscape sizes the camera lists.
	int screenLong = Math.max(screenResolution.x, screenResolution.y);
	int screenShort = Math.min(screenResolution.x, screenResolution.y);
	Point best = null;
	int bestDiff = Integer.MAX_VALUE;
	List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
	if (sizes != null) {
	    for (Camera.Size size : sizes) {
		// Sum of absolute differences. For a 1920x1080 screen, 1280x720 scores 640+360=1000 and
		// 1920x1080 scores 0. The test is strict, so on a tie the size listed earlier wins.
		int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
		if (diff < bestDiff) {
		    bestDiff = diff;
		    best = new Point(size.width, size.height);
		}
	    }
	}
	// Reached only when the camera listed no supported sizes.
	if (best == null && parameters.getPreviewSize() != null) {
	    best = new Point(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
	}
	if (best == null) {
	    // Rounds each side down to a multiple of 8, e.g. 1921 becomes 1920.
	    best = new Point((screenLong >> 3) << 3, (screenShort >> 3) << 3);
	}
	return best;
    }
}
