/*
 * Reads device identifiers from the telephony service, secure settings and the Wi-Fi service
 * through the context given at construction. Each getter maps a null result to "", so callers
 * never get null from these four methods.
 */
package com.belsalix.tuangou.server.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** 终端信息助手*/
public final class DeviceInfoUtil {
	private Context context;
	
	public DeviceInfoUtil(Context context){
		this.context = context;
	}

	/**
	 * 获得IMEI
	 * */
	public final String getImei() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = telephonyManager.getDeviceId();
		// A null ID becomes "", so string operations on the result need no null check.
		IMEI = null == IMEI ? "" : IMEI;
		return IMEI;
	}
	
	/**获得IMSI
	 * */
	public final String getImsi(){
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		IMSI = null == IMSI ? "" : IMSI;
		return IMSI;
	}

	/**
	 * 获得AndroidID
	 * */
	public final String getAndroidId(){
		// ANDROID_ID is read from secure settings and, like the other values, is normalised to ""
		// when absent.
		String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		androidId = null == androidId ? "" : androidId;
		return androidId;
	}
	
	/**
	 * 获取物理地址mac
	 * */
	public final String getMacAddress(){
		String macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		macAddress = null == macAddress ? "" : macAddress;
		return macAddress;
	}
}
