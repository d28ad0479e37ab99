/*
 * Looks up a scanned card on the server in the background, sending the code encrypted as a type
 * "1" request. On success it opens CardInfoActivity with the code and the returned card. On
 * failure it shows a dialog whose OK button closes the scan screen.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

final class CardScanTask extends AsyncTask<String, Integer, Object> {
	/**
	 * Receives any server message from getCardInfo; used as the dialog text when the network is
	 * up.
	 */
	StringBuffer responseBuffer = new StringBuffer();
	String cardCode = null;
	final ScanActivity activity;

	CardScanTask(final ScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final String... params) {
		cardCode = params[0];
		BelsalixCardInfo belsalixCardInfo = null;
		if (cardCode != null && !"".equals(cardCode)) {
			ServerDataAccess serverDataAccess = new ServerDataAccess();
			PostBelsalixKa postBelsalixKa = new PostBelsalixKa();
			postBelsalixKa.setType("1");
			postBelsalixKa.setContent(AppUtils.rsaEncrypt(cardCode));
			belsalixCardInfo = serverDataAccess.getCardInfo(postBelsalixKa, responseBuffer);
		}
		return belsalixCardInfo;
	}

	@Override
	protected final void onPostExecute(final Object obj) {
		BelsalixCardInfo belsalixCardInfo = (BelsalixCardInfo) obj;
		activity.findViewById(R.id.scan_pb).setVisibility(View.GONE);
		final CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(activity);

		// A null result covers both a blank code and a failed lookup. The message picks no-network
		// first, then the server text, then a generic retry hint.
		if (null == belsalixCardInfo) {
			boolean isNetWork = false;
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					isNetWork = true;
				}
			}
			if (!isNetWork) {
				customDialogBuilder.setMessageText("查询出错，请检查您的网络情况后再重新扫描");
			} else {
				if (responseBuffer != null && responseBuffer.length() > 0) {
					customDialogBuilder.setMessageText(responseBuffer.toString());
				} else {
					customDialogBuilder.setMessageText("卖座卡查询失败,稍后再试");
				}
			}
			customDialogBuilder.setYesButton("确定", new CardScanErrorDialogListener(this));
			if (!activity.isFinishing()) {
				customDialogBuilder.show();
			}
		} else {
			// Copies cardNum into the display field before the card is passed on.
			belsalixCardInfo.setShowCardNum(belsalixCardInfo.getCardNum());
			if (!activity.isFinishing()) {
				Intent intent = new Intent(activity, CardInfoActivity.class);
				intent.putExtra("cardCode", cardCode);
				intent.putExtra("maizuokaInfo", belsalixCardInfo);
				activity.startActivity(intent);
			}
			// The scan screen closes after a successful lookup even when it was already finishing
			// and no intent was sent.
			activity.finish();
		}
	}

}
