/*
 * Adds a card entered by number and password to the current order and checks the whole order with
 * the server. doInBackground rebuilds each card of the app's BelsalixCardPay, appends the typed
 * card as type "2", fills goods and cinema data from the common preferences and calls
 * getPayCardInfo; it stops early if the number is already in the order. onPostExecute writes
 * problems into the activity's errorText, or stores the result on the app and opens
 * MaizuokaPayActivity. The typed password is put back on the returned entry so that later requests
 * can rebuild that card.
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
 * 支付优选卡数据加载AsyncTask类
 */
final class SearchCardPayTask extends AsyncTask {

    final SearchCardActivity activity;
    // 输入的卡号和密码
    String cardNum = null;
    String cardPass = null;

    SearchCardPayTask(SearchCardActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * params must be a String[] of card number, then password. If either is null or empty, no
     * request is made and null is returned. If the number is already in the current order, a
     * BelsalixCardPay holding only an error message is returned.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        BelsalixCardPay belsalixCardPay = null;
        // params is the String[] from SearchSubmitListener, so index 0 is the number and index 1
        // the password; both are kept in fields for onPostExecute.
        cardNum = ((String[]) params)[0];
        cardPass = ((String[]) params)[1];
        if (cardNum != null && !"".equals(cardNum) && cardPass != null && !"".equals(cardPass)) {
            QueryBelsalixCard queryBelsalixCard = new QueryBelsalixCard();
            List<ReqCardsList> cardsList = new ArrayList<ReqCardsList>();
            // 同一张卡不可在订单中重复使用
            if (activity.getApp().getBelsalixCardPay() != null && activity.getApp().getBelsalixCardPay().getCardList() != null && activity.getApp().getBelsalixCardPay().getCardList().size() > 0) {
                for (BelsalixCardList belsalixCardList : activity.getApp().getBelsalixCardPay().getCardList()) {
                    if (belsalixCardList != null) {
                        // Duplicates are found by card number only, e.g. typing "12345678" again
                        // when a held entry's getCardNO is "12345678".
                        if (cardNum.equals(belsalixCardList.getCardNO())) {
                            belsalixCardPay = new BelsalixCardPay();
                            belsalixCardPay.setErrorMsg("同一张卡不可在订单使用多次");
                            return belsalixCardPay;
                        }
                        // 组装list
                        ReqCardsList cardsData = new ReqCardsList();
                        // Each held card is resent in the form it carries: type "1" with its code,
                        // or type "2" with its number, "|" and the md5 of its stored password.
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

            // The typed card is appended last, after all held cards.
            ReqCardsList cardsData = new ReqCardsList();
            cardsData.setType("2");
            cardsData.setContent(AppUtils.rsaEncrypt(cardNum + "|" + Md5Util.md5(cardPass)));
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
            // Show date and film id are sent only when the stored "seltickettype" is "seat".
            if ("seat".equals(activity.getCommonPreferences().getString("seltickettype", ""))) {
                // 放映日期 (queryBelsalixCard)
                queryBelsalixCard.setFilmShowDate(activity.getCommonPreferences().getString("showdate", ""));
                // 场次编码(queryBelsalixCard)
                queryBelsalixCard.setFilmID(activity.getCommonPreferences().getString("filmId", ""));
            }
            
            ServerDataAccess serverData = new ServerDataAccess();
            belsalixCardPay = serverData.getPayCardInfo(queryBelsalixCard);
        }

        return belsalixCardPay;
    }

    // 查询结果处理
    @Override
    protected final void onPostExecute(Object result) {
        BelsalixCardPay belsalixCardPay = (BelsalixCardPay) result;

        // Nothing is shown if the activity is already closing.
        if (activity.isFinishing()) {
            return;
        }

        // The loading view is hidden before any branch, so each outcome ends it.
        activity.hideLoading();
        // A null result, or an empty card list with no error message, counts as a failure, and the
        // text is shown on this page.
        if (belsalixCardPay == null || StringUtil.isBlank(belsalixCardPay.getErrorMsg()) && (belsalixCardPay.getCardList() == null || belsalixCardPay.getCardList().size() <= 0)) {
            activity.errorText.setText("查询失败");
        }else {
            // A non-blank errorMsg, such as the duplicate-card message built in doInBackground, is
            // shown as it is, and nothing else happens.
            if (!StringUtil.isBlank(belsalixCardPay.getErrorMsg())) {
                activity.errorText.setText(belsalixCardPay.getErrorMsg());
            }else {
                String toastMag = null;
                boolean typedCardFailed = false;
                for (BelsalixCardList belsalixCardList : belsalixCardPay.getCardList()) {
                    if (belsalixCardList != null) {
                        // The typed password is stored on the matching entry because held cards
                        // without a code are later resent using getCardPass.
                        if (cardNum.equals(belsalixCardList.getCardNO())) {
                            belsalixCardList.setCardPass(cardPass);
                        }
                        // The message of the last failing card is kept. If the failing card is the
                        // one just typed, the loop stops and typedCardFailed records that.
                        if (!"0".equals(belsalixCardList.getResultCode())) {
                            toastMag = belsalixCardList.getResultMsg();
                            if (cardNum.equals(belsalixCardList.getCardNO())) {
                                typedCardFailed = true;
                                break;
                            }
                        }
                    }
                }
                if (StringUtil.isBlank(toastMag)) {
                    toastMag = "卖座卡信息查询失败";
                }
                // Worked cases: an overall code of "0" with the typed card fine opens payment; an
                // overall code other than "0" with only other cards failing shows a long toast and
                // closes the page; a failing typed card, whatever the overall code, keeps the page
                // open with its message in errorText.
                if (!"0".equals(belsalixCardPay.getResultCode()) && !typedCardFailed) {
                    Toast.makeText(activity.context, toastMag, Toast.LENGTH_LONG).show();
                    // 关闭当前页面
                    activity.finish();
                } else {
                    if (!typedCardFailed) {
                        // Only this branch replaces the app's order, so a failed typed card leaves
                        // the previous order as it was.
                        activity.getApp().setBelsalixCardPay(belsalixCardPay);
                        // 跳转到 卖座卡支付页面
                        LogUtil.info(activity.pageName, "goto MaizuokaPayActivity");
                        Intent intent = new Intent(activity, MaizuokaPayActivity.class);
                        intent.putExtra("maizuokaInfo", belsalixCardPay);
                        activity.startActivity(intent);
                        activity.errorText.setText("");
                        activity.finish();
                    }else {
                        activity.errorText.setText(toastMag);
                    }
                    super.onPostExecute(belsalixCardPay);
                }
            }
        }

    }

}
