// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): makes the API object. WeChat is never installed here: nothing is
// sent and the supported API level is 0. An intent that starts an entry activity with WeChat's answer carries it in the
// extras "wx_type" (a ConstantsAPI command), "wx_errCode", "wx_transaction", and "wx_code" (sign-in) or "wx_prepayId",
// "wx_returnKey", "wx_extData" (pay); handleIntent hands that answer to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true here; the library returns false when it cannot find the WeChat app.
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp;
				switch (intent == null ? 0 : intent.getIntExtra("wx_type", 0)) {
				case ConstantsAPI.COMMAND_SENDAUTH:
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("wx_code");
					resp = auth;
					break;
				case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
					resp = new SendMessageToWX.Resp();
					break;
				case ConstantsAPI.COMMAND_PAY_BY_WX:
					PayResp pay = new PayResp();
					pay.prepayId = intent.getStringExtra("wx_prepayId");
					pay.returnKey = intent.getStringExtra("wx_returnKey");
					pay.extData = intent.getStringExtra("wx_extData");
					resp = pay;
					break;
				default:
					return false;
				}
				resp.errCode = intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_OK);
				resp.transaction = intent.getStringExtra("wx_transaction");
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return false;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}
		};
	}
}
