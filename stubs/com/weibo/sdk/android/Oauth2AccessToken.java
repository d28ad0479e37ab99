// Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): an access token with its expiry.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;
	private long expiresTime;

	/** expiresIn: seconds from now, as the sign-in answer gives it. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		if (expiresIn != null && !"".equals(expiresIn) && !"0".equals(expiresIn)) {
			try {
				expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
			} catch (NumberFormatException e) {
				expiresTime = 0;
			}
		}
	}

	public boolean isSessionValid() {
		return token != null && !"".equals(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
