/*
 * Click handler for the share popup: it dismisses the popup on every click, then passes the
 * activity's shareObject to shareToWeixin with 0 for the session button and 1 for the timeline
 * button; other views share nothing.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ShareChannelClickListener implements android.view.View.OnClickListener {
	final WebMessageHandler handler;

	ShareChannelClickListener(WebMessageHandler webmessagehandler) {
		handler = webmessagehandler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.sharePopup.dismiss();
		switch (v.getId()) {
		case R.id.btn_share_session://分享到微信好友
			handler.activity.shareToWeixin(handler.activity.shareObject, 0);
			break;
		case R.id.btn_share_timeline:// 分享到朋友圈
			handler.activity.shareToWeixin(handler.activity.shareObject, 1);
			break;
		default:
			break;
		}
	}
}
