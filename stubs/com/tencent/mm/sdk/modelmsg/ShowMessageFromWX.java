// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the request WeChat sends to show a message in the app.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

	private ShowMessageFromWX() {
	}

	public static class Req extends BaseReq {
		public WXMediaMessage message;

		@Override
		public int getType() {
			return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
		}
	}
}
