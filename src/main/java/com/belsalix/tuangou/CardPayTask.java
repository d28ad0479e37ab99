/*
 * Runs a card payment check off the UI thread. The scanned code is joined with the cards already
 * held in the app's current payment, then sent to the server along with the order's goods and
 * cinema details read from common preferences. On success the reply replaces the app's stored
 * payment and MaizuokaPayActivity opens with it. Every other outcome shows a toast and closes
 * ScanActivity.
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

final class CardPayTask extends AsyncTask<String, Integer, Object> {
	/**
	 * Set from the first execute argument in doInBackground; stays null until the task runs.
	 */
	String cardCode = null;
	final ScanActivity activity;

	CardPayTask(final ScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final String... params) {
		cardCode = params[0];
		BelsalixCardPay belsalixCardPay = null;
		// A null or empty code skips the request entirely and returns null, which onPostExecute
		// reports with its generic failure text.
		if (cardCode != null && !"".equals(cardCode)) {
			QueryBelsalixCard queryBelsalixCard = new QueryBelsalixCard();
			List<ReqCardsList> list = new ArrayList<ReqCardsList>();

			if (activity.getApp().getBelsalixCardPay() != null && activity.getApp().getBelsalixCardPay().getCardList() != null
					&& activity.getApp().getBelsalixCardPay().getCardList().size() > 0) {
				for (BelsalixCardList belsalixCardList : activity.getApp().getBelsalixCardPay().getCardList()) {
					if (null != belsalixCardList) {
						// A code already in the payment is rejected before any network call. The
						// returned object carries only an error message and no card list, so
						// onPostExecute toasts that message.
						if (cardCode.equals(belsalixCardList.getCardCode())) {
							BelsalixCardPay belsalixCardPay1 = new BelsalixCardPay();
							belsalixCardPay1.setErrorMsg("同一张卡不可在订单使用多次");
							return belsalixCardPay1;
						}
						ReqCardsList cardsList = new ReqCardsList();
						// Cards known by code go as type "1" with the encrypted code. Others go as
						// type "2" with the encrypted string of card number, a bar, and the MD5 of
						// the password.
						if (!StringUtil.isBlank(belsalixCardList.getCardCode())) {
							cardsList.setType("1");
							cardsList.setContent(AppUtils.rsaEncrypt(belsalixCardList.getCardCode()));
						} else {
							cardsList.setType("2");
							cardsList.setContent(AppUtils.rsaEncrypt(belsalixCardList.getCardNO() + "|"
									+ Md5Util.md5(belsalixCardList.getCardPass())));
						}
						list.add(cardsList);
					}
				}
			}

			// The newly scanned card is always appended last, after the previously chosen cards.
			ReqCardsList currentCard = new ReqCardsList();
			currentCard.setType("1");
			currentCard.setContent(AppUtils.rsaEncrypt(cardCode));
			list.add(currentCard);
			queryBelsalixCard.setCardsList(list);
			queryBelsalixCard.setGoodsID(activity.getCommonPreferences().getString("goodIDs", ""));
			queryBelsalixCard.setGoodsCount(activity.getCommonPreferences().getString("count", ""));
			queryBelsalixCard.setGoodsPrice(activity.getCommonPreferences().getString("price", ""));
			queryBelsalixCard.setCinemaID(activity.getCommonPreferences().getString("cinemaId", ""));
			// Film and show date are sent only for the seat ticket type.
			if ("seat".equals(activity.getCommonPreferences().getString("seltickettype", ""))) {
				queryBelsalixCard.setFilmID(activity.getCommonPreferences().getString("filmId", ""));
				queryBelsalixCard.setFilmShowDate(activity.getCommonPreferences().getString("showdate", ""));
			}

			ServerDataAccess sDataAccess = new ServerDataAccess();
			belsalixCardPay = sDataAccess.getPayCardInfo(queryBelsalixCard);
		}
		return belsalixCardPay;
	}

	@Override
	protected final void onPostExecute(final Object obj) {
		BelsalixCardPay belsalixCardPay = (BelsalixCardPay) obj;
		// Does nothing once the screen is finishing. A null result or an empty card list toasts its
		// error message, else a failure, and closes the screen.
		if (!activity.isFinishing()) {
			activity.hideLoading();
			if (null == belsalixCardPay || null == belsalixCardPay.getCardList() || belsalixCardPay.getCardList().size() <= 0) {
				Toast.makeText(activity.appContext, belsalixCardPay != null && !StringUtil.isBlank(belsalixCardPay.getErrorMsg())
						? belsalixCardPay.getErrorMsg() : "查询失败", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				String error = "";
				// Keeps the message of the last card whose result code is not "0": with codes "0",
				// "3", "5" the message from the "5" card is shown.
				for (BelsalixCardList belsalixCardList : belsalixCardPay.getCardList()) {
					if (null != belsalixCardList && !"0".equals(belsalixCardList.getResultCode())) {
						error = belsalixCardList.getResultMsg();
					}
				}
				if (StringUtil.isBlank(error)) {
					error = "卖座卡信息查询失败";
				}

				// Success depends only on the overall result code, not on the per-card codes read
				// above.
				if ("0".equals(belsalixCardPay.getResultCode())) {
					activity.getApp().setBelsalixCardPay(belsalixCardPay);
					LogUtil.info(activity.pageName, "goto MaizuokaPayActivity");
					Intent intent = new Intent(activity, MaizuokaPayActivity.class);
					intent.putExtra("maizuokaInfo", belsalixCardPay);
					activity.startActivity(intent);
					activity.finish();
					super.onPostExecute(belsalixCardPay);
				} else {
					Toast.makeText(activity.appContext, error, Toast.LENGTH_LONG).show();
					activity.finish();
				}
			}
		}
	}

}
