/*
 * Handles the bind button on the card info screen. Each click reloads the user id and session key
 * from preferences. A user missing either one is sent to LoginActivity. A bound card needs
 * confirmation before unbinding, while binding starts BindCardTask directly.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

final class CardInfoBindListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoBindListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userId = activity.preferences.getString("userId", null);
		activity.sessionKey = activity.preferences.getString("sessionKey", null);
		if (activity.userId == null || activity.sessionKey == null || "".equals(activity.userId) || "".equals(activity.sessionKey)) {
			Intent intent = new Intent(activity.context, LoginActivity.class);
			activity.startActivity(intent);
		} else if (activity.bound) {
			CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
			dialog.setTitleText("解除绑定");
			dialog.setMessageText(Html.fromHtml("解除绑定后该卖座卡将不会出现在你的卖座卡列表中"));
			// Confirming runs BindCardTask, which sends bind type -1 because bound is true.
			dialog.setYesButton("确认解除", new CardInfoUnbindConfirmListener(this));
			dialog.setNoButton("取消", new CardInfoCancelListener(this));
			if (!activity.isFinishing()) {
				dialog.show();
			}
		} else {
			activity.showLoading("绑定卖座卡到账户");
			new BindCardTask(activity).execute();
		}
	}
}
