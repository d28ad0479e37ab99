/*
 * Receives payment results from the SDK the same way WXEntryActivity does, through handleIntent in
 * onCreate and onNewIntent. Each result's error code is relayed to the Handler stored in the
 * static handler field, the pay details are logged, and the activity finishes. Incoming requests
 * are ignored.
 */
package com.belsalix.tuangou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	public BelsalixApplication app;
	/**
	 * This field is assigned from outside this class; while it is null, a result is only logged.
	 */
	public static Handler  handler = null;
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = ((BelsalixApplication) getApplication());
		WXApiHelper wxApiHelper = new WXApiHelper(this);
		this.api = wxApiHelper.getApi();
		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		this.api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("Belsalix_WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		if (handler!=null) {
			Message msg= new Message();
			// Receivers identify the pay result by what = 10 and read resp.errCode from arg1,
			// whose values follow BaseResp.ErrCode.
			msg.what = 10;
			msg.arg1 = resp.errCode;
			handler.sendMessage(msg);
		}
		      // The cast requires every response delivered to this activity to be a PayResp.
		      PayResp payresp = (PayResp)resp;
		      Log.d("Belsalix_WXPayEntryActivity", "onPayFinish, payresp.prepayId = " + payresp.prepayId);
		      Log.d("Belsalix_WXPayEntryActivity", "onPayFinish, payresp.returnKey = " + payresp.returnKey);
		      Log.d("Belsalix_WXPayEntryActivity", "onPayFinish, payresp.extData = " + payresp.extData);
		      Log.d("Belsalix_WXPayEntryActivity", "onPayFinish, payresp.errCode = " + payresp.errCode);
		    finish();
	}

}
