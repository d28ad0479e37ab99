// Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): an error of a Weibo request.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
