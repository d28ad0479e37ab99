/*
 * Click handler for ticket help that logs an analytics event and saves a UserData record. It then
 * calls animateTicketInfo(false) on the activity.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.requestob.UserData;
import com.umeng.analytics.MobclickAgent;

final class  HelpClickListener implements View.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectPiaoActivity activity;

    HelpClickListener(SelectPiaoActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity, "piaopinHelper");
        // The record is tagged with the activity's cinema id and the click time in milliseconds.
        UserData userData = new UserData("票品帮助", activity.cinemaId, System.currentTimeMillis());

        SelectPiaoActivity.saveUserData(userData);
        activity.animateTicketInfo(false);
    }

}
