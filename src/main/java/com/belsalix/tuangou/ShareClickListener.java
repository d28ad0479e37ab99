/*
 * Handles the two share buttons of WebActivity's share dialog: it closes the dialog, looks up the
 * share object saved for the chosen target, and passes it to shareToWeixin with scene 0 for chat
 * or 1 for moments.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.WxShareObject;

final class ShareClickListener implements View.OnClickListener {
	final WebActivity activity;

	ShareClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.shareDialog != null) {
			activity.shareDialog.dismiss();
		}
		switch (v.getId()) {
		case R.id.btn_share_session: {
			WxShareObject shareObject = activity.shareObjects
					.get("wx:chat");
			// No share happens when the page supplied nothing for that key.
			if (shareObject != null) {
				//要分享到朋友/群
				activity.shareToWeixin(shareObject, 0);
			}
			break;
		}
		case R.id.btn_share_timeline: {
			WxShareObject shareObject = activity.shareObjects
					.get("wx:moment");
			if (shareObject != null) {
				//要分享到朋友圈
				activity.shareToWeixin(shareObject, 1);
			}
			break;
		}
		}
	}
}
