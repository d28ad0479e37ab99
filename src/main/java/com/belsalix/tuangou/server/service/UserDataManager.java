/*
 * Process-wide single instance that stores user records in the local cache's track store and posts
 * JSON objects to the remote service.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.object.requestob.UserData;

import java.util.List;

import org.json.JSONObject;

/**
 * 用于user信息暂存(注册时,用户只填写一些简要的信息,系统将这些暂存的信息用于posdata)
 */
public final class UserDataManager extends BaseService {
	private static Context context;
	/**
	 * Created once when the class loads, using the static context field as it stands at that
	 * moment.
	 */
	private static final UserDataManager instance = new UserDataManager(context);
	
	private UserDataManager(Context context) {
		super(context);
	}
	
	public static UserDataManager getInstance(){
		return instance;
	}
	
	/**
	 * 数据补发
	 * @param jsonObject
	 */
	public final String postJson(JSONObject jsonObject) {
		return getRemote().putJsonInfo(jsonObject);
	}
	
	/**
	 * 从本地删除一个user数据
	 * @param tranrefno
	 */
	public final void removeUser(long tranrefno){
		// tranrefno is passed to deleteExpiredTracks on the same track store that saveUser writes
		// and getUsers reads.
		getCache().deleteExpiredTracks(tranrefno);
	}
	
	/**
	 * 向本地添加一个user数据
	 * @param userData
	 */
	public final void saveUser(UserData userData){
		getCache().addUserTrack(userData);
	}
	
	/**
	 * 获取本地所有user数据
	 */
	public final List<UserData> getUsers(){
		return getCache().getUserTracks();
	}
}
