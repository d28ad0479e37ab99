/*
 * Opens the seat-selection help. It records a "seatHelper" analytics event and a UserData entry
 * stamped with foretellId and the current time. It then calls toggleSeatHelp(false), the opposite
 * flag to the one the close button uses when the help is showing.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.requestob.UserData;
import com.umeng.analytics.MobclickAgent;

final class HelperClickListener implements View.OnClickListener {
	final SelectSeatActivity activity;
	HelperClickListener(final SelectSeatActivity selectSeatActivity) {
		this.activity = selectSeatActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		//保存选座帮助的统计
		MobclickAgent.onEvent(activity, "seatHelper");
		final UserData userData = new UserData("选座帮助", activity.foretellId, System.currentTimeMillis());
        SelectSeatActivity.saveUserData(userData);
		
        activity.toggleSeatHelp(false);
	}
}
