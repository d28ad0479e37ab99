// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): base of the responses, with the SDK's error codes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_COMM = -1;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_SENT_FAILED = -3;
		public static final int ERR_AUTH_DENIED = -4;
		public static final int ERR_UNSUPPORT = -5;
	}

	public int errCode;
	public String transaction;

	public abstract int getType();
}
