/*
 * Sends stored third-party account information to the server off the main thread. It reads the
 * user id, session key and third-party ids from the common preferences. putInfo is called only
 * when all of them are non-empty; otherwise it returns null without a request. The gender code is
 * fixed at "1".
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.requestob.PostPutInfo;

final class SavedInfoSubmitTask extends AsyncTask<Void, Void, String> {
	final LoginActivity activity;

	SavedInfoSubmitTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result = null;
		// 判断sessionKey、userId和第三方信息是否已经存在，若存在则提交信息
		String userId1 = this.activity.getCommonPreferences().getString("userId", "");
		String sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
		String genderCode = "1";
		String thirdUserID = this.activity.getCommonPreferences().getString("thirdUserID", "");
		String thirdChanneID = this.activity.getCommonPreferences().getString("thirdChanneID", "");
		if (!"".equals(userId1) && !"".equals(sessionKey) && !"".equals(genderCode) && !"".equals(thirdChanneID)
				&& !"".equals(thirdUserID)) {
			// An empty device id does not block the request; it is sent as is.
			String deviceId = activity.getCommonPreferences().getString("equipment_Id", "");
			PostPutInfo postPutInfo = new PostPutInfo(userId1, sessionKey, genderCode, thirdUserID, thirdChanneID, deviceId);
			result = new ServerDataAccess().putInfo(postPutInfo);
		}
		return result;
	}
}
