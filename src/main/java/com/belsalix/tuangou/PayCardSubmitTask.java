/*
 * Re-queries card payment info for a list of cards in the background and shows it on the pay
 * screen. Each card becomes a request entry passed through AppUtils.rsaEncrypt: type "1" carries
 * the card code, and type "2" carries the card number and password hash when the code is blank.
 * Order details are read from common preferences. On the UI thread a result with cards replaces
 * the app's stored card payment and is displayed; otherwise a toast appears. Nothing changes on
 * screen once the activity is finishing.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.object.requestob.QueryBelsalixCard;
import com.belsalix.tuangou.server.object.requestob.ReqCardsList;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PayCardSubmitTask extends AsyncTask {

    @Override
    @SuppressWarnings("unchecked")
    protected final Object doInBackground(Object params[]) {
        // The first parameter must be a List of BelsalixCardList; a null or empty list skips the
        // request and returns null, which onPostExecute treats as failure.
        List cpcl = (List) params[0];
        BelsalixCardPay cardPay = null;
        if (cpcl != null && cpcl.size() > 0) {
            QueryBelsalixCard queryBelsalixCard = new QueryBelsalixCard();
            List cardsl = new ArrayList();
            for (Iterator iterator = cpcl.iterator(); iterator.hasNext(); ) {
                BelsalixCardList cp = (BelsalixCardList) iterator.next();
                if (cpcl != null) {
                    ReqCardsList cardsList = new ReqCardsList();
                    if (StringUtil.isBlank(cp.getCardCode())) {
                        cardsList.setType("2");
                        // Number and password hash are joined with "|" before encryption, e.g.
                        // number N and password P give N + "|" + Md5Util.md5(P).
                        cardsList.setContent(AppUtils.rsaEncrypt(cp.getCardNO() + "|" + Md5Util.md5(cp.getCardPass())));
                    } else {
                        cardsList.setType("1");
                        cardsList.setContent(AppUtils.rsaEncrypt(cp.getCardCode()));
                    }
                    cardsl.add(cardsList);
                }
            }

            queryBelsalixCard.setCardsList(cardsl);
            // Each order field falls back to an empty string when its preference is missing.
            queryBelsalixCard.setGoodsID(activity.getCommonPreferences().getString("goodIDs", ""));
            queryBelsalixCard.setGoodsCount(activity.getCommonPreferences().getString("count", ""));
            queryBelsalixCard.setGoodsPrice(activity.getCommonPreferences().getString("price", ""));
            queryBelsalixCard.setCinemaID(activity.getCommonPreferences().getString("cinemaId", ""));
            // Film id and show date are sent only when the selected ticket type is "seat".
            if ("seat".equals(activity.getCommonPreferences().getString("seltickettype", ""))) {
                queryBelsalixCard.setFilmID(activity.getCommonPreferences().getString("filmId", ""));
                queryBelsalixCard.setFilmShowDate(activity.getCommonPreferences().getString("showdate", ""));
            }
            ServerDataAccess serverDataAccess = new ServerDataAccess();
            cardPay = serverDataAccess.getPayCardInfo(queryBelsalixCard);
        }
        return cardPay;
    }

    @Override
    protected final void onPostExecute(Object result) {
        BelsalixCardPay paycard = (BelsalixCardPay) result;
        // A finishing activity gets no update, so neither the loading hide nor the toast runs on a
        // closing screen.
        if (!activity.isFinishing()) {
            activity.hideLoading();
            // A result with a null or empty card list is handled like a failed request.
            if (paycard != null && paycard.getCardList() != null &&
                    paycard.getCardList().size() > 0) {
                // The new payment is stored before display, so later card clicks in
                // PayCardClickListener work on the updated list.
                activity.getApp().setBelsalixCardPay(paycard);
                activity.showCardPay(paycard);
                super.onPostExecute(result);
            } else {
                Toast.makeText(activity.context, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    PayCardSubmitTask(MaizuokaPayActivity activity) {
        this.activity = activity;
    }

    final MaizuokaPayActivity activity;
}
