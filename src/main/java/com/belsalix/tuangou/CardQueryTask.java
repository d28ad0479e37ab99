/*
 * Loads the user's cards in the background using the userId and sessionKey stored in common
 * preferences, then hands them to ScanNoteActivity for display. When that screen was opened from
 * one of the two pay pages, each card is first checked with a shared CardUsageChecker and marked
 * usable or not, with a reason.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.service.UserService;
import com.belsalix.tuangou.server.util.CardUsageChecker;

import java.util.List;

/**
 * 卖座卡查询与过滤
 */
final class CardQueryTask extends AsyncTask<Object, Integer, Object> {
	/**
	 * Filled by fetchCards with a server message; when non-empty it replaces the default failure
	 * toast.
	 */
	StringBuffer errorBuffer = new StringBuffer();
	/**
	 * Taken from the first execute argument, which must be a Boolean; when true, refreshCards runs
	 * after the list is shown.
	 */
	boolean refreshAfter = false;
	final ScanNoteActivity activity;
	
	CardQueryTask(final ScanNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		refreshAfter = (Boolean) params[0];
		activity.userId = activity.getCommonPreferences().getString("userId", null);
		activity.sessionKey = activity.getCommonPreferences().getString("sessionKey", null);
		// Missing credentials return null with no request, which onPostExecute treats like an
		// empty result and toasts the failure.
		if(activity.userId == null || "".equals(activity.userId) || activity.sessionKey == null || "".equals(activity.sessionKey)) {
			return null;
		} else {
			UserService userService = new UserService(activity.context);
			return userService.fetchCards(activity.userId, activity.sessionKey, errorBuffer);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(final Object object) {
		List<BelsalixCardInfo> cardInfos = (List<BelsalixCardInfo>) object;
		activity.cardListView.refreshComplete();
		if (null != cardInfos && cardInfos.size() > 0) {
			activity.getApp().setBelsalixCardList(cardInfos);
			activity.cardInfos = cardInfos;
			// 当从订单页来的时候，需要过滤
			if (activity.fromPage != null
					&& ("belsalix_PayActivity".equals(activity.fromPage) || "belsalix_MaizuokaPayActivity"
							.equals(activity.fromPage))) {
				for (BelsalixCardInfo belsalixCardInfo : cardInfos) {
					// The checker is built once and kept on the activity, so later queries reuse
					// it.
					if (activity.cardChecker == null) {
						StringBuffer tip = new StringBuffer();
						String goodIds = activity.getCommonPreferences().getString("goodIDs", "");
						activity.cardChecker = new CardUsageChecker(activity.getCommonPreferences(),
								activity.getApp(), tip, goodIds);
					}
					belsalixCardInfo.setCanUse(activity.cardChecker.checkCard(belsalixCardInfo));
					belsalixCardInfo.setCanUseErrorInfo(activity.cardChecker.getMessage());
					if (belsalixCardInfo.isCanUse()) { // 可用时再看当前卡是否已被选择
						// A card already in the app's current payment is marked unusable even if
						// the checker allowed it.
						if (ScanNoteActivity.indexOfCard(activity.getApp().getBelsalixCardPay(), belsalixCardInfo) >= 0) {
							belsalixCardInfo.setCanUse(false);
							belsalixCardInfo.setCanUseErrorInfo("已选择此卖座卡");
						}
					}
				}
				activity.updateAdapter(true);
			} else {
				activity.updateAdapter(false);
			}
			if (refreshAfter) {
				activity.refreshCards();
			}
			activity.hideLoading();
		} else {
			activity.hideLoading();
			String errorMsg = "卖座卡查询失败";
			if (errorBuffer != null && errorBuffer.length() > 0) {
				errorMsg = errorBuffer.toString();
			}
			Toast.makeText(activity.context, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
