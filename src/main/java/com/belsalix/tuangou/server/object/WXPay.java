/*
 * Carries the payment fields the server returns and hands them out through getters when the pay
 * request is built. Only packageValue has a setter; the other fields have none here, so they take
 * their values only from parsing.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * Payment request for the WeChat pay SDK. The server's key "package" is a Java keyword, so
 * packageValue is filled in by hand after parsing.
 */
public class WXPay implements Serializable {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String app_signature;
	/**
	 * Null until setPackageValue is called.
	 */
	private String packageValue;

	public String getApp_signature() {
		return app_signature;
	}

	public String getAppid() {
		return appid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

}
