// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): base of the requests.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
	public String openId;

	public abstract int getType();
}
