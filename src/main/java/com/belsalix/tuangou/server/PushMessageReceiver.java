/*
 * Handles broadcasts from the push service according to their action. A message is shown as a
 * toast. A receive result has its user and channel IDs saved to the "Common" preferences. A
 * notification click opens EnterActivity. The saved thirdUserID and thirdChanneID values are the
 * ones PostTrackService later sends with each track upload. Any other action is ignored.
 */
package com.belsalix.tuangou.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belsalix.tuangou.EnterActivity;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.LogUtil;

import org.json.JSONObject;

/**
 * Push 消息Receiver<PushMessageReceiver>
 */

public class PushMessageReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug("sampleshop_PushMessageReceiver", ">>> Receive intent: \r\n" + intent);

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			LogUtil.debug("sampleshop_PushMessageReceiver", "====ACTION_MESSAGE===");
			String message = intent.getExtras().getString("message_string");
			
			LogUtil.info("sampleshop_PushMessageReceiver", "onMessage: " + message);
			Toast.makeText(context, "消息:" + message, Toast.LENGTH_SHORT).show();

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			LogUtil.debug("sampleshop_PushMessageReceiver", "====ACTION_RECEIVE===");
			String method = intent.getStringExtra("method");
			int result = intent.getIntExtra("error_msg", 0);
			// The content extra holds the JSON reply as bytes; it is decoded with the platform
			// default charset before parsing.
			String content = new String(intent.getByteArrayExtra("content"));
			
			try {
				JSONObject contentJson = new JSONObject(content);
				
				JSONObject response_params = contentJson.getJSONObject("response_params");
				// optString yields an empty string for a missing key, so an absent ID is saved as
				// empty rather than failing. A missing response_params object throws and is caught
				// below.
				String user_id_string = response_params.optString("user_id");
				String channel_id_string = response_params.optString("channel_id");
				LogUtil.info("sampleshop_PushMessageReceiver", "user_id:" + user_id_string);
				LogUtil.info("sampleshop_PushMessageReceiver", "channel_id:" + channel_id_string);
				
				SharedPreferences preferences = context.getSharedPreferences("Common", Context.MODE_PRIVATE);
				// Each value is written with its own editor and commit, so the two keys are saved
				// in two separate writes.
				preferences.edit().putString("thirdChanneID", channel_id_string).commit();
				preferences.edit().putString("thirdUserID", user_id_string).commit();
				
				preferences.getString("cityId", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			LogUtil.debug("sampleshop_PushMessageReceiver", "onMessage: method : " + method);
			LogUtil.debug("sampleshop_PushMessageReceiver", "onMessage: result : " + result);
			LogUtil.debug("sampleshop_PushMessageReceiver", "onMessage: content : " + content);

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			LogUtil.info("sampleshop_PushMessageReceiver", "====ACTION_RECEIVER_NOTIFICATION_CLICK===");
			LogUtil.info("sampleshop_PushMessageReceiver", "intent=" + intent.toUri(0));

			String msgJsonStr = intent.getStringExtra("msgJson");
			LogUtil.info("sampleshop_PushMessageReceiver", "msgJson=" + msgJsonStr);
			MsgJson msgJson = null;
			// Parsing is tried only for a non-empty extra. A failed parse leaves msgJson null, and
			// the activity still starts without it.
			if (msgJsonStr != null && !"".equals(msgJsonStr))
				try {
					msgJson = JsonUtil.fromJson3(msgJsonStr, MsgJson.class);
				} catch (Exception e1) {
					e1.printStackTrace();
					LogUtil.info("sampleshop_PushMessageReceiver", "Error=" + e1.getLocalizedMessage());
				}

			Intent jumpIntent = new Intent();
			jumpIntent.setClass(context, EnterActivity.class);
			// A receiver context has no activity task, so the new-task flag is needed to start the
			// activity from here.
			jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (msgJson != null) {
				jumpIntent.putExtra("msgJson", msgJson);
			}
			String notification_title = intent.getStringExtra("notification_title");
			String notification_content = intent.getStringExtra("notification_content");
			jumpIntent.putExtra("notification_title", notification_title);
			jumpIntent.putExtra("notification_content", notification_content);
			context.startActivity(jumpIntent);
		}
	}

}
