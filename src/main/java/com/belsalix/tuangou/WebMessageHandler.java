/*
 * Processes messages for WebActivity: code 4 shows the share button and stores a share object by
 * target, code 5 passes a MsgJson to handleMsgJson, and code 6 shows the share popup for one
 * object. Other codes only update handlerName.
 */
package com.belsalix.tuangou;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.WxShareObject;
import com.belsalix.tuangou.view.common.SharePopupWindow;

import java.util.HashMap;

final class WebMessageHandler extends Handler{

	final WebActivity activity;

	WebMessageHandler(WebActivity webactivity) {
		activity = webactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Runs for every message, so one without "handlerName" sets the field to null.
		activity.handlerName = bundle.getString("handlerName");
		switch (msg.what) {
		case 4://控制前端分享按钮是否可见
			activity.setShareVisible(true);
			WxShareObject sharedData = (WxShareObject) bundle.getSerializable("msg");
			if (sharedData != null) {
				// The map is created on first use; a later object with the same target replaces
				// the earlier one.
				if (activity.shareObjects == null) {
					activity.shareObjects = new HashMap<String, WxShareObject>();
				}
				activity.shareObjects.put(sharedData.getTarget(), sharedData);
			}
			break;
		case 5:
			MsgJson msgJson = (MsgJson) bundle.getSerializable("msg");
			activity.handleMsgJson(msgJson);
			break;
		case 6:
			activity.shareObject = (WxShareObject) bundle.getSerializable("msg");
			// The popup is built once and reused, bound to a ShareChannelClickListener that reads
			// shareObject at click time.
			if (activity.sharePopup == null) {
				ShareChannelClickListener shareChannelClickListener = new ShareChannelClickListener(this);
				activity.sharePopup = new SharePopupWindow(activity, shareChannelClickListener);
			}
			activity.sharePopup.showAtLocation((View) activity.findViewById(R.id.ll_web), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
}
