/*
 * Activates a card in the background for ActivateActivity. doInBackground builds a request from
 * the activity's cardPass, cardInfo and cardCode fields, asks ServerDataAccess for the card info
 * and gathers any error text in errorBuffer. onPostExecute then runs on the UI thread and hides
 * the loading view. On failure it shows an error toast and closes the activity; on success it
 * labels the button by caller, stores the new card info and calls backToCardInfo.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.Md5Util;

/**
 * 激活异步处理类
 */
final class ActivateTask2 extends AsyncTask<Object, Integer, Object> {
    final ActivateActivity activity;
    /**
     * Written during the background call and read later in onPostExecute; its text replaces the
     * default toast message when it is non-empty.
     */
    StringBuffer errorBuffer = new StringBuffer();

    ActivateTask2(ActivateActivity activity) {
	this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
	// 查询数据
	ServerDataAccess dataAccess = new ServerDataAccess();
	PostBelsalixKa maizuokaInfo = new PostBelsalixKa();
	// 有卡密码时按卡号和密码激活,否则按激活码激活
	maizuokaInfo.setType(activity.cardPass != null && !"".equals(activity.cardPass) ? "2" : "1");
	// Type 2 sends the card number and the MD5 of the password, joined by a bar and RSA-encrypted.
	// Type 1 sends only the RSA-encrypted activation code.
	maizuokaInfo.setContent(activity.cardPass != null && !"".equals(activity.cardPass) ? AppUtils.rsaEncrypt(activity.cardInfo.getCardNum() + "|" + Md5Util.md5(activity.cardPass)) : AppUtils.rsaEncrypt(activity.cardCode));
	LogUtil.info("belsalix_ActivateActivity", "cardNum:" + activity.cardInfo.getCardNum());
	LogUtil.info("belsalix_ActivateActivity", "cardPass:***");
	LogUtil.info("belsalix_ActivateActivity", "cardCode:***");
	return dataAccess.getCardInfo(maizuokaInfo, errorBuffer);
    }

    @Override
    protected final void onPostExecute(Object result) {
	BelsalixCardInfo cardInfo = (BelsalixCardInfo) result;
	activity.hideLoading();
	if (cardInfo == null) {
	    String errorInfo = "最新卖座卡信息拉取失败,请重新查询"; // 初始化错误消息
	    if (errorBuffer != null && errorBuffer.length() > 0) {
		errorInfo = errorBuffer.toString();
	    }
	    Toast.makeText(activity.getApplicationContext(), errorInfo, Toast.LENGTH_LONG).show();
	    activity.finish();
	    return;
	}
	// Only these two callers change the button text; any other fromActivity keeps the label
	// already set.
	if (activity.fromActivity != null && "belsalix_MaizuokaPayActivity".equals(activity.fromActivity)) {
	    activity.successBackButton.setText("返回继续购买");
	} else if (activity.fromActivity != null && "belsalix_CardInfoActivity".equals(activity.fromActivity)) {
	    activity.successBackButton.setText("查看卖座卡信息");
	}
	// 更新卡信息
	activity.cardInfo = cardInfo;
	// 激活成功
	activity.backToCardInfo();
    }
}
