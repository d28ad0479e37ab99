/*
 * Wraps the private "Common" SharedPreferences file. One editor is created in the constructor and
 * reused for every write. Each write is committed at once and synchronously, so the value is
 * stored before the method returns.
 */
package com.belsalix.tuangou.server.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description 偏好工具类
 * */
public final class PreferenceHelper {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public PreferenceHelper(Context context){
		this.context = context;
		
		prefs = this.context.getSharedPreferences("Common", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * 将整型值重置为0
	 * */
	public final void resetInt(String key){
		editor.putInt(key, 0);
		editor.commit();
	}
	
	/**
	 * 记录字符串类型
	 * */
	public final void putString(String key,String value){
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 获取布尔类型
	 * */
	public final boolean getBoolean(String key,Boolean defBoolean){
		return prefs.getBoolean(key, defBoolean);
	}
}
