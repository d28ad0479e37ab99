/*
 * The entry activity the SDK delivers requests and responses to. onCreate and onNewIntent pass
 * each incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp. An auth response
 * hands its code to the live LoginActivity, and a share response reports its error code to the
 * live WebActivity. A Toast then describes the result and the activity finishes. Both hand-offs go
 * through static instance fields and are skipped when the target is null or finishing.
 */
package com.belsalix.tuangou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belsalix.tuangou.LoginActivity;
import com.belsalix.tuangou.MainActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.WebActivity;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public BelsalixApplication app;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = ((BelsalixApplication) getApplication());
		WXApiHelper wxApiHelper = new WXApiHelper(this);
		this.api = wxApiHelper.getApi();
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current, and onReq copies extras from it.
		setIntent(intent);
		this.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("openid = " + req.openId);
		switch (req.getType()) {
		// Forwards the launch to MainActivity with this intent's extras, then closes this
		// activity.
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			// The casts below require a show-message request to carry a WXAppExtendObject as its
			// media object.
			ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
			WXMediaMessage wxMsg = showReq.message;
			WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;

			StringBuffer msg = new StringBuffer();
			msg.append("description: ");
			msg.append(wxMsg.description);
			msg.append("\n");
			msg.append("extInfo: ");
			msg.append(extendObject.extInfo);
			msg.append("\n");
			msg.append("filePath: ");
			msg.append(extendObject.filePath);

			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp == null) {
			finish();
		}else {
			String tran = resp.transaction;
			// Only an auth response carries a code, and the cast to SendAuth.Resp happens only
			// after this type check.
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				String code = ((SendAuth.Resp) resp).code;
				if (LoginActivity.instance != null
						&& !LoginActivity.instance.isFinishing()) {
					LoginActivity.instance.loginWithWeixinCode(code);
				}
			}
			// Transactions containing "Example_Share" mark share results. This check is independent
			// of the auth check above.
			if (tran != null && tran.contains("Example_Share")) {
				if (WebActivity.instance != null
						&& !WebActivity.instance.isFinishing()) {
					WebActivity.instance.onShareResult(resp.errCode);
				}
			}
			 // Holds the Toast text, and null means no Toast is shown. ERR_OK and ERR_SENT_FAILED
			 // produce text only for share transactions, so for example a successful login
			 // response shows nothing.
			 String result = null;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (tran != null&&tran.contains("Example_Share")) {
					result ="微信分享成功";	
				}
				
				break;
			case BaseResp.ErrCode.ERR_COMM:
				result = getResources().getString(R.string.wx_ERR_COMM);;
				
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (tran != null) {
					tran.contains("Example_Share");
				}
				result = getResources().getString(R.string.wx_ERR_USER_CANCEL);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = getResources().getString(R.string.wx_ERR_AUTH_DENIED);
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = getResources().getString(R.string.wx_ERR_UNSUPPORT);
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				
				if (tran != null&&tran.contains("Example_Share")) {
					result = "微信分享失败";
				}
				break;
			default:
				// Any error code not listed above falls back to the wx_ERR_OK string.
				result = getResources().getString(R.string.wx_ERR_OK);
				break;
			}
			if (result != null&&!"".equals(result)) {
				Toast.makeText(this.getApplicationContext(), result,
						Toast.LENGTH_LONG).show();	
			}
			// Runs for every non-null response, after any Toast; a null response already finished
			// the activity above.
			this.finish();
		}
		
	}
}
