/*
 * Carries a request's outcome from the background back to the UI thread. The sender posts SUCCESS
 * or NET_FAILED; handleMessage closes the activity's progress window and then calls the callback
 * exactly once, with the reply or null.
 */
package com.belsalix.tuangou.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.belsalix.tuangou.vo.RequestVo;

/**
 * Brings the result of a RequestRunnable back to the UI thread: closes the progress window, then
 * hands the parsed reply to the callback.
 */
final class RequestTask extends Handler {
	/** The reply (or null) is in obj. */
	static final int SUCCESS = 1;
	/** No network was available. */
	static final int NET_FAILED = 2;

	private final Context context;
	private final BaseActivity activity;
	private final ResponseCallback callback;
	private final RequestVo requestVo;

	RequestTask(Context context, BaseActivity activity, ResponseCallback callback, RequestVo requestVo) {
		// Bound to the main looper whichever thread builds the task, so handleMessage and the
		// callback always run on the UI thread and may touch views.
		super(Looper.getMainLooper());
		this.context = context;
		this.activity = activity;
		this.callback = callback;
		this.requestVo = requestVo;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		if (msg.what == NET_FAILED) {
			Toast.makeText(context, "网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
			callback.onResponse(null, false);
		} else {
			callback.onResponse(msg.obj, msg.obj != null);
		}
	}
}
