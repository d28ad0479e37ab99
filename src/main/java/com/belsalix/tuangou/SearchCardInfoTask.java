/*
 * Queries card details by number and password in the background and opens the matching page with
 * the result. The request is type "2": the number, "|" and the Md5Util.md5 of the password, passed
 * through rsaEncrypt. On success the card's shown number is set from the activity's pendingQuery.
 * The card and the entered password then go to MaizuokaPayActivity when the activity came from
 * "belsalix_PayActivity", and to CardInfoActivity otherwise.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.AsyncTask;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.Md5Util;

/**
 * 优选卡数据加载AsyncTask类
 */
final class SearchCardInfoTask extends AsyncTask {

    final SearchCardActivity activity;
    // 查询的错误信息
    StringBuffer errorBuffer = new StringBuffer();

    SearchCardInfoTask(SearchCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        // params is the two-element array built by SearchSubmitListener, number first and password
        // second; e.g. {"12345678", "abc"} is sent as "12345678|" followed by the md5 of "abc".
        String[] queryArgs = (String[])params;
        ServerDataAccess serverData = new ServerDataAccess();

        PostBelsalixKa postBelsalixKa = new PostBelsalixKa();

        // 2为卡号密码
        postBelsalixKa.setType("2");
        postBelsalixKa.setContent(AppUtils.rsaEncrypt(queryArgs[0] + "|" + Md5Util.md5(queryArgs[1])));
        return serverData.getCardInfo(postBelsalixKa, errorBuffer);

    }

    // 查询结果处理
    @Override
    protected final void onPostExecute(Object result) {

        BelsalixCardInfo belsalixCardInfo = (BelsalixCardInfo) result;

        // Skips all UI work if the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        activity.hideLoading();
        if (belsalixCardInfo == null) {
            String errorMessage = "查询失败";
            if (errorBuffer != null && errorBuffer.length() > 0) {
                errorMessage = errorBuffer.toString();
            }
            // Errors stay on this page in errorText rather than a toast, so the user can correct
            // the input and retry.
            activity.errorText.setText(errorMessage);

        }else {
            belsalixCardInfo.setShowCardNum(activity.pendingQuery);
            if (activity.from != null && "belsalix_PayActivity".equals(activity.from)) {
                // 跳转到 卖座卡支付页面
                LogUtil.info(activity.pageName, "goto MaizuokaPayActivity");
                Intent intent = new Intent(activity, MaizuokaPayActivity.class);
                intent.putExtra("cardPass", activity.inputText);
                intent.putExtra("maizuokaInfo", belsalixCardInfo);
                activity.startActivity(intent);
            }else {
                // 跳转到 卡信息页面
                Intent intent = new Intent(activity, CardInfoActivity.class);
                intent.putExtra("cardPass", activity.inputText);
                intent.putExtra("maizuokaInfo", belsalixCardInfo);
                activity.startActivity(intent);
            }
            // The activity is finished once the next page has been started, and its error text is
            // cleared.
            activity.finish();
            activity.errorText.setText("");
            super.onPostExecute(belsalixCardInfo);
        }
    }


}
