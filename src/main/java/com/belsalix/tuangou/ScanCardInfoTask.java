/*
 * Looks up a scanned card code on the server in the background and, on success, opens its details
 * in ScanNoteActivity. The request is type "1", with the code passed through AppUtils.rsaEncrypt,
 * and server error text is collected in errorBuffer. After a result arrives, each card already
 * held in the app whose number starts with the scanned card's number gets the scanned code and
 * goods list, the activity's adapter is refreshed, and the result is opened.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;
import com.belsalix.tuangou.server.util.AppUtils;

import java.util.ArrayList;

/**
 * 扫码后，查询优选卡数据加载AsyncTask类
 */
final class ScanCardInfoTask extends AsyncTask {

    final ScanNoteActivity activity;
    // 二维码卡信息数据
    BelsalixCardInfo cardInfo = null;
    // 二维码卡编码
    String cardCode = null;
    /**
     * Filled by getCardInfo; when it is non-empty, onPostExecute shows it instead of the default
     * failure text.
     */
    StringBuffer errorBuffer = new StringBuffer();

    ScanCardInfoTask(ScanNoteActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * params[0] must be a BelsalixCardInfo that holds the scanned code. If that
     * element is null or its code is empty, no request is made and null is returned.
     */
    @Override
    protected final Object doInBackground(Object... params) {

        BelsalixCardInfo belsalixCardInfo = null;
        cardInfo = (BelsalixCardInfo) params[0];
        ServerDataAccess serverData = new ServerDataAccess();

        PostBelsalixKa postBelsalixKa = new PostBelsalixKa();

        // 1为二维码查询
        postBelsalixKa.setType("1");
        if (cardInfo != null && !"".equals(cardInfo.getCardCode())) {
            cardCode = cardInfo.getCardCode();
            postBelsalixKa.setContent(AppUtils.rsaEncrypt(cardCode));
            belsalixCardInfo = serverData.getCardInfo(postBelsalixKa, errorBuffer);
        }
        return belsalixCardInfo;

    }

    // 扫描结果跳转处理
    @Override
    protected final void onPostExecute(Object result) {

        BelsalixCardInfo belsalixCardInfo = (BelsalixCardInfo) result;

        activity.hideLoading();
        if (belsalixCardInfo == null) {
            String errorMessage = "查询失败";
            if (errorBuffer != null && errorBuffer.length() > 0) {
                errorMessage = errorBuffer.toString();
            }
            Toast.makeText(activity.context, errorMessage, Toast.LENGTH_SHORT).show();

        }else {

            // 为已持有的同号卡补充卡编码和商品信息
            if (activity.getApp().getBelsalixCardList() != null && activity.getApp().getBelsalixCardList().size() > 0) {
                for (BelsalixCardInfo cardInfo : activity.getApp().getBelsalixCardList()) {
                    // Matching uses the first 8 characters of a held card's number: held
                    // "12345678ABCD" matches a scanned card number "12345678", and held numbers
                    // shorter than 8 characters are skipped. The loop variable here is each held
                    // card, not the cardInfo field.
                    if (cardInfo != null && cardInfo.getCardNum() != null && !"".equals(cardInfo.getCardNum()) && cardInfo.getCardNum().length() >= 8 && cardInfo.getCardNum().substring(0, 8).equals(belsalixCardInfo.getCardNum())) {
                        cardInfo.setCardCode(cardCode);
                        // A type "2" result with no goods gives the held card a new empty list; in
                        // every other case the held card gets the server's goods list.
                        if ("2".equals(belsalixCardInfo.getCardType()) && (belsalixCardInfo.getGoodsInfo() == null || belsalixCardInfo.getGoodsInfo().size() <= 0)) {
                            cardInfo.setGoodsInfo(new ArrayList<>());
                        }else {
                            // 使用查询出来的商品信息
                            cardInfo.setGoodsInfo(belsalixCardInfo.getGoodsInfo());
                        }

                    }
                }
            }
            if (activity.cardAdapter != null) {
                activity.cardAdapter.setCards(activity.getApp().getBelsalixCardList());
            }

            // Set after the loop, so the opened card carries the scanned code as well.
            belsalixCardInfo.setCardCode(cardCode);
            activity.openCardInfo(belsalixCardInfo);
            super.onPostExecute(belsalixCardInfo);
        }
    }


}
