/*
 * Binds or unbinds a card for the logged-in account in the background, then updates the app's
 * shared card list and the screen. doInBackground reads the user id, session key, card info, code
 * and password from CardInfoActivity. It builds a BindBelsalixKa request with RSA-encrypted
 * content and calls the server, which writes any error text into message. It returns null to skip
 * the request when required card data is missing, and onPostExecute treats null like false.
 * onPostExecute runs on the UI thread, hides the loading view, and then shows an error toast or
 * edits the card list depending on bound.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.requestob.BindBelsalixKa;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.Md5Util;

import java.util.ArrayList;

final class BindCardTask extends AsyncTask<String, Void, Boolean> {

	final CardInfoActivity activity;
	/**
	 * Filled by the server call with error text and shown as the toast on failure; an empty buffer
	 * falls back to the generic failure text.
	 */
	StringBuffer message = new StringBuffer();;
	/**
	 * Set in the background before the request and read in onPostExecute to find the card to
	 * remove on unbind.
	 */
	String cardNum = null;
	/**
	 * Set only when binding; it is stored on the card info after success.
	 */
	String bindType = null;

	BindCardTask(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		ServerDataAccess api = new ServerDataAccess();
		BindBelsalixKa bindRequest = new BindBelsalixKa();
		bindRequest.setUsername(activity.userId);
		bindRequest.setSessionkey(activity.sessionKey);
		// A password gives type 2 with content cardNum|md5(password); for example, number 12345678
		// and password p encrypt "12345678|" + md5("p"). Without a password, the request is type 1
		// with the encrypted card code.
		if (activity.cardPass != null && !"".equals(activity.cardPass)) {
			bindRequest.setType("2");

			if (activity.cardInfo != null && activity.cardInfo.getCardNum() != null
					&& !"".equals(activity.cardInfo.getCardNum())) {
				bindRequest.setContent(AppUtils.rsaEncrypt(activity.cardInfo.getCardNum() + "|" + Md5Util.md5(activity.cardPass)));
			} else {
				return null;
			}

		} else {
			bindRequest.setType("1");

			if (activity.cardCode != null && !"".equals(activity.cardCode)) {
				bindRequest.setContent(AppUtils.rsaEncrypt(activity.cardCode));
			} else {
				return null;
			}

			// The code path still needs a card number, because cardNum and the counts below are
			// read from cardInfo.
			if (activity.cardInfo != null && activity.cardInfo.getCardNum() != null
					&& !"".equals(activity.cardInfo.getCardNum())) {

			} else {
				return null;
			}
		}
		cardNum = activity.cardInfo.getCardNum();

		// Both counts are strings; a non-numeric value throws NumberFormatException in the
		// background. For example, count "10" and used "7" give 3.
		int remainCount = Integer.parseInt(activity.cardInfo.getCardCount().trim())
				- Integer.parseInt(activity.cardInfo.getCardUsedCount().trim());

		// "-1" unbinds; otherwise the type depends on the shown card number length and the remaining uses
		if (activity.bound) {
			bindRequest.setBindType("-1");
		} else {
			// A shown number longer than 8 characters gives bind type 3 while uses remain and 4 at
			// zero; a shorter one gives 1 or 2. Any nonzero remainder, even a negative one, counts
			// as remaining.
			if (activity.cardInfo != null && activity.cardInfo.getShowCardNum() != null
					&& !"".equals(activity.cardInfo.getShowCardNum()) && activity.cardInfo.getShowCardNum().length() > 8) {
				if (remainCount != 0) {
					bindRequest.setBindType("3");
				} else {
					bindRequest.setBindType("4");
				}
			} else {
				if (remainCount != 0) {
					bindRequest.setBindType("1");
				} else {
					bindRequest.setBindType("2");
				}
			}
			bindType = bindRequest.getBindType();
		}

		return api.bindBelsalixKa(bindRequest, message);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.hideLoading();
		// null means the request was skipped for missing card data.
		if (result == null || !result) {
			if (message != null && message.length() > 0) {
				String msg = message.toString();
				if (!activity.isFinishing()) {
					Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.context, "操作失败", Toast.LENGTH_SHORT).show();
			}
		} else {

			if (activity.bound) {
				if (activity.getApp().getBelsalixCardList() != null && activity.getApp().getBelsalixCardList().size() > 0) {
					int removeIndex = -1;
					// A card matches when the first 8 characters of its number equal cardNum. If
					// several cards match, the last one found is removed.
					for (int i = 0; i < activity.getApp().getBelsalixCardList().size(); i++) {
						BelsalixCardInfo card = activity.getApp().getBelsalixCardList().get(i);
						if (card != null && card.getCardNum() != null && !"".equals(card.getCardNum()) && card.getCardNum().length() >= 8
								&& card.getCardNum().substring(0, 8).equals(cardNum)) {
							removeIndex = i;
						}
					}
					if (removeIndex >= 0) {
						activity.getApp().getBelsalixCardList().remove(removeIndex);
					}
				}
				Toast.makeText(activity.context, "解绑成功", Toast.LENGTH_SHORT).show();
				activity.updateBindButton();
			} else {
				// Binding records the bind type on the card and appends it to the app's card list,
				// creating the list when it is absent.
				if (activity.cardInfo != null) {
					activity.cardInfo.setBindCardFlag(bindType);
					if (activity.getApp().getBelsalixCardList() != null) {
						activity.getApp().getBelsalixCardList().add(activity.cardInfo);
					} else {
						activity.getApp().setBelsalixCardList(new ArrayList<BelsalixCardInfo>());
						activity.getApp().getBelsalixCardList().add(activity.cardInfo);
					}
					if (!activity.isFinishing()) {
						CardInfoActivity.showBindSuccessDialog(activity);
					}

					activity.updateBindButton();
				}
			}
			super.onPostExecute(result);
		}
	}

}
