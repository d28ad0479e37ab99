/*
 * Adds a scanned card to the current order and sends the whole order to the server for checking.
 * In the background it rebuilds a request entry for each card already in the app's
 * BelsalixCardPay, appends the scanned code, adds goods, price and cinema data from the common
 * preferences, and calls getPayCardInfo. On the main thread, an overall result code other than "0"
 * shows a toast and closes the page; "0" replaces the app's BelsalixCardPay and opens
 * MaizuokaPayActivity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.object.requestob.QueryBelsalixCard;
import com.belsalix.tuangou.server.object.requestob.ReqCardsList;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码后，支付优选卡数据加载AsyncTask类
 */
final class ScanCardPayTask extends AsyncTask {

    final ScanNoteActivity activity;
    // 扫描得到的卡编码
    String cardCode = null;

    ScanCardPayTask(ScanNoteActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * params[0] must be the scanned card code. If that code is null
     * or empty, no request is made and null is returned. If the code is already in the current
     * order, a BelsalixCardPay holding only an error message is returned. Otherwise the server
     * result is returned.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        BelsalixCardPay belsalixCardPay = null;
        cardCode = (String) params[0];
        if (cardCode != null && !"".equals(cardCode)) {
            QueryBelsalixCard queryBelsalixCard = new QueryBelsalixCard();
            List<ReqCardsList> cardsList = new ArrayList<ReqCardsList>();
            // 同一张卡不可在订单中重复使用
            if (activity.getApp().getBelsalixCardPay() != null && activity.getApp().getBelsalixCardPay().getCardList() != null && activity.getApp().getBelsalixCardPay().getCardList().size() > 0) {
                for (BelsalixCardList belsalixCardList : activity.getApp().getBelsalixCardPay().getCardList()) {
                    if (belsalixCardList != null) {
                        // Only card codes are compared, so a held card with no code never matches
                        // a scanned one.
                        if (cardCode.equals(belsalixCardList.getCardCode())) {
                            belsalixCardPay = new BelsalixCardPay();
                            belsalixCardPay.setErrorMsg("同一张卡不可在订单使用多次");
                            return belsalixCardPay;
                        }
                        // 组装list
                        ReqCardsList cardsData = new ReqCardsList();
                        // A held card that has a code is sent as type "1" with that code;
                        // otherwise it is sent as type "2" with its number, "|" and the
                        // Md5Util.md5 of its password, e.g. "12345678|" plus that md5, passed
                        // through rsaEncrypt either way.
                        if (!StringUtil.isBlank(belsalixCardList.getCardCode())) {
                            cardsData.setType("1");
                            cardsData.setContent(AppUtils.rsaEncrypt(belsalixCardList.getCardCode()));
                        }else {
                            cardsData.setType("2");
                            cardsData.setContent(AppUtils.rsaEncrypt(belsalixCardList.getCardNO() + "|" + Md5Util.md5(belsalixCardList.getCardPass())));
                        }
                        cardsList.add(cardsData);
                    }
                }
            }
            
            // The scanned card is appended last, as type "1".
            ReqCardsList cardsData = new ReqCardsList();
            cardsData.setType("1");
            cardsData.setContent(AppUtils.rsaEncrypt(cardCode));
            cardsList.add(cardsData);
            queryBelsalixCard.setCardsList(cardsList);
            // 商品ID(queryBelsalixCard)
            queryBelsalixCard.setGoodsID(activity.getCommonPreferences().getString("goodIDs", ""));
            // 商品数量(queryBelsalixCard)
            queryBelsalixCard.setGoodsCount(activity.getCommonPreferences().getString("count", ""));
            // 金额 (queryBelsalixCard)
            queryBelsalixCard.setGoodsPrice(activity.getCommonPreferences().getString("price", ""));
            // 影院编码(queryBelsalixCard)
            queryBelsalixCard.setCinemaID(activity.getCommonPreferences().getString("cinemaId", ""));
            // Film id and show date are added only when the stored ticket type is "seat";
            // otherwise those fields are not set.
            if ("seat".equals(activity.getCommonPreferences().getString("seltickettype", ""))) {
                // 场次编码(queryBelsalixCard)
                queryBelsalixCard.setFilmID(activity.getCommonPreferences().getString("filmId", ""));
                // 放映日期(queryBelsalixCard)
                queryBelsalixCard.setFilmShowDate(activity.getCommonPreferences().getString("showdate", ""));
            }
            ServerDataAccess serverData = new ServerDataAccess();
            belsalixCardPay = serverData.getPayCardInfo(queryBelsalixCard);
        }
        return belsalixCardPay;
    }

    // 扫描结果跳转处理
    @Override
    protected final void onPostExecute(Object result) {
        BelsalixCardPay belsalixCardPay = (BelsalixCardPay) result;

        // Stops if the activity is already closing, so a closed page gets no toast, navigation or
        // change to app state.
        if (activity.isFinishing()) {
            return;
        }

        activity.hideLoading();
        // A null result or one without cards shows the generic failure toast and leaves the page
        // open.
        if (belsalixCardPay == null || belsalixCardPay.getCardList() == null || belsalixCardPay.getCardList().size() <= 0) {
            Toast.makeText(activity.context, "卖座卡信息查询失败", Toast.LENGTH_SHORT).show();
        }else {
            String toastMag = "";
            // Keeps the message of the last card whose result code is not "0"; e.g. with per-card
            // codes "0", "5", "7", the message of the "7" card is used.
            for (BelsalixCardList belsalixCardList : belsalixCardPay.getCardList()) {
                if (belsalixCardList != null) {
                    if (!"0".equals(belsalixCardList.getResultCode())) {
                        toastMag = belsalixCardList.getResultMsg();
                    }
                }
            }
            // Falls back to the generic failure text when no card failed or the failing card gave
            // no message.
            if (StringUtil.isBlank(toastMag)) {
                toastMag = "卖座卡信息查询失败";
            }
            // The overall result code, not the per-card codes, decides between closing with a
            // toast and going on to payment.
            if (!"0".equals(belsalixCardPay.getResultCode())) {
                Toast.makeText(activity.context, toastMag, Toast.LENGTH_SHORT).show();
                // 关闭当前页面
                activity.finish();
            } else {
                // Stored on the app so that a later scan or search builds its request from this
                // updated card list.
                activity.getApp().setBelsalixCardPay(belsalixCardPay);
                // 跳转到 卖座卡支付页面
                LogUtil.info(activity.pageName, "goto MaizuokaPayActivity");
                Intent intent = new Intent(activity, MaizuokaPayActivity.class);
                intent.putExtra("maizuokaInfo", belsalixCardPay);
                activity.startActivity(intent);
                // This page is finished once the payment page has been started, so it does not
                // stay on the back stack.
                activity.finish();
                super.onPostExecute(belsalixCardPay);
            }
        }

    }


}
