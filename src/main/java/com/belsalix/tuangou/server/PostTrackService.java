/*
 * Periodically uploads recorded user track entries and drops them from the store once the server
 * replies OK. onStartCommand starts a single-thread scheduler that runs TrackPostRunnable
 * immediately and then 60 seconds after each run ends; that runnable calls sendTrackData.
 * sendTrackData builds the request from UserDataManager's users plus IDs read from the "Common"
 * preferences, posts it, and on success calls removeUser with the last entry's process time.
 * onCreate must run before the first build, because the preferences field is set there.
 */
package com.belsalix.tuangou.server;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.belsalix.tuangou.server.constants.ServerConstants;
import com.belsalix.tuangou.server.service.UserDataManager;
import com.belsalix.tuangou.server.object.requestob.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送用户轨迹Service<PostTrackService>
 */

public class PostTrackService extends Service {
	
	/**
	 * Delay, in seconds, between the end of one upload attempt and the start of the next.
	 */
	private final long intervalSeconds = 60;
	/**
	 * Process time of the last entry in the most recently built list; it is zero until a list has
	 * been built.
	 */
	private long lastProcessTime;
	private SharedPreferences preferences;
	private JSONObject requestJson, baseData;
	
	private ScheduledExecutorService executor;
	
	private JSONObject buildTrackJson() {
		JSONObject json = null, userJson = null;
		
		List<UserData> userDataList = new ArrayList<UserData>();
		
		userDataList = UserDataManager.getInstance().getUsers();
		
		if (userDataList != null && userDataList.size() > 0) {
			requestJson = new JSONObject();
			baseData = new JSONObject();
			
			try {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < userDataList.size(); i++) {
					userJson = new JSONObject();
					// Every entry shares the same baseData object, so the fields put into it
					// further down still appear in each entry.
					userJson.put("baseData", baseData);
					userJson.put("userData", userDataList.get(i).toJson());
					jsonArray.put(userJson);
				}
				requestJson.put("userID", preferences.getString("userId", ""));
				requestJson.put("sessionKey", preferences.getString("sessionKey", ""));
				requestJson.put("mobileUniqSession", preferences.getString("mobileUniqSession", ""));
				requestJson.put("type", "1");
				requestJson.put("3rdUserID", preferences.getString("thirdUserID", ""));
				requestJson.put("3rdChanneID", preferences.getString("thirdChanneID", ""));
				requestJson.put("uniqKey", preferences.getString("uniqKey", ""));
				
				requestJson.put("timeNow", System.currentTimeMillis());
				baseData.put("channelID", preferences.getString(ServerConstants.serverUrl, "0-sampleshop"));
				baseData.put("cityID", preferences.getString("cityId", ""));
				baseData.put("appType", "1");
				baseData.put("appVersion", preferences.getString("appVersion_ID", ""));
				
				requestJson.put("dataList", jsonArray);
				
				// Remembered so that sendTrackData can remove the sent entries by this time after
				// a successful post.
				lastProcessTime = userDataList.get(userDataList.size() - 1).getProcessTime();
				
				json = requestJson;
			} catch (JSONException e) {
				json = null;
			}
		}
		return json;
	}
	
	/**
	 * Synchronized, so overlapping calls on this instance do not interleave their writes to
	 * requestJson, baseData and lastProcessTime.
	 */
	final synchronized void sendTrackData() {
		JSONObject json = buildTrackJson();
		if (json != null) {
			// Only the data list is logged; the request also carries session credentials
			JSONArray dataList = json.optJSONArray("dataList");
			Log.i("PostTrackService-json", dataList == null ? "null" : dataList.toString());
			
			String result = UserDataManager.getInstance().postJson(json);
			
			Log.i("PostTrackService-result", result == null ? "null" : result);
			
			if (result != null && result.equalsIgnoreCase("OK")) {
				// A process time of zero skips removal.
				if (lastProcessTime != 0) {
					UserDataManager.getInstance().removeUser(lastProcessTime);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		preferences = getSharedPreferences("Common", MODE_PRIVATE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		executor.shutdownNow();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start commands reuse a running scheduler instead of adding another one.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadScheduledExecutor();
			executor.scheduleWithFixedDelay(new TrackPostRunnable(this), 0, intervalSeconds, TimeUnit.SECONDS);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
}
