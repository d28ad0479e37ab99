/*
 * Validates the search form and starts the matching card query. With searchType "1" the
 * exchange-code field is split into a number and a password; otherwise the card-number and
 * password fields are used. Either way the pair is stored on the activity as pendingQuery and
 * inputText, a UserData record is saved and the loading view is shown. SearchCardPayTask or
 * SearchCardInfoTask is then started, depending on which page opened the activity, and the
 * keyboard is hidden.
 */
package com.belsalix.tuangou;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belsalix.tuangou.server.object.requestob.UserData;

final class SearchSubmitListener implements View.OnClickListener {
	
	final SearchCardActivity activity;

	SearchSubmitListener(SearchCardActivity searchCardActivity) {
		activity = searchCardActivity;
	}

	@Override
	public final void onClick(View view) {
		String queryArgs[] = null;
		activity.errorText.setText("");
		if ("1".equals(activity.searchType)) {
			if (TextUtils.isEmpty(activity.exchangeCodeEdit.getText()
					.toString())) {
				activity.errorText.setText("电子兑换码不能为空");
				return;
			}
			String exchangeCode = activity.exchangeCodeEdit.getText().toString();
			if (exchangeCode.length() < 9) {
				activity.errorText.setText("验证错误");
				return;
			}
			// The first 8 characters are the number and everything after index 8 is the password,
			// so the ninth character is dropped: "12345678-9999" gives "12345678" and "9999", and
			// a code of exactly 9 characters gives an empty password.
			activity.pendingQuery = exchangeCode.substring(0, 8);
			activity.inputText = exchangeCode.substring(9, exchangeCode.length());
			queryArgs = (new String[] { activity.pendingQuery, activity.inputText });
			activity.userData = new UserData("卖座卡查询-使用电子卖座卡验证", "",
					System.currentTimeMillis());
			SearchCardActivity.saveUserData(activity.userData);
		} else {
			if (TextUtils.isEmpty(activity.cardNoEdit.getText().toString())) {
				activity.errorText.setText("卡号不能为空");
				return;
			}
			if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
				activity.errorText.setText("密码不能为空");
				return;
			}
			activity.pendingQuery = activity.cardNoEdit.getText().toString();
			activity.inputText = activity.passwordEdit.getText().toString();
			queryArgs = (new String[] { activity.pendingQuery, activity.inputText });
			activity.userData = new UserData("卖座卡查询-使用卡号、密码验证", "",
					System.currentTimeMillis());
			SearchCardActivity.saveUserData(activity.userData);
		}
		activity.showLoading("卖座卡数据查询中");
		// 从支付页面进入时查询卡的支付信息，否则查询卡信息
		if (activity.from != null
				&& ("belsalix_PayActivity".equals(activity.from) || "belsalix_MaizuokaPayActivity"
						.equals(activity.from))) {
			new SearchCardPayTask(activity).execute(queryArgs);
		} else {
			new SearchCardInfoTask(activity).execute(queryArgs);
		}
		InputMethodManager inputmethodmanager = (InputMethodManager) activity
				.getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
