/*
 * Reads the yinhua balance from the user info reply and passes it to the activity's handler as
 * message 0, with the count in arg1.
 */
package com.belsalix.tuangou.activity;

import android.os.Message;

import com.belsalix.tuangou.vo.UserSimpleInfo;

/**
 * The user's yinhua balance has arrived: hands it to the screen's handler.
 */
final class UseYinHuaCallback implements ResponseCallback<UserSimpleInfo> {
	final UseYinHuaActivity activity;

	UseYinHuaCallback(UseYinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserSimpleInfo data, boolean success) {
		if (!success || !"ok".equals(data.getResult()) || data.getUserInfo() == null) {
			activity.showToast("获取印花数量失败");
			return;
		}
		// obtainMessage binds the message to that handler, so sendMessage delivers it there.
		Message msg = activity.handler.obtainMessage(0);
		try {
			// The count text is trimmed and parsed, so " 7" gives 7. Null or non-numeric text
			// falls to 0.
			msg.arg1 = Integer.parseInt(data.getUserInfo().getYinHuaCount().trim());
		} catch (Exception e) {
			msg.arg1 = 0;
		}
		activity.handler.sendMessage(msg);
	}
}
