/*
 * On devices where AppUtils.hasMeizuSmartBar() holds, saves the activity's action bar height to
 * prefs under "Action_height" and then passes the bar to ActionBarUtil for action bar and smart
 * bar setup. Otherwise it does nothing.
 */
package com.belsalix.tuangou;

import android.app.ActionBar;

import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;

final class ActionBarInitRunnable implements Runnable {
    final EnterActivity activity;

    ActionBarInitRunnable(EnterActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (AppUtils.hasMeizuSmartBar()) {
            ActionBar actionBar = this.activity.getActionBar();
            if (actionBar != null) {
                this.activity.prefs.edit().putInt("Action_height", actionBar.getHeight()).commit();
            }
            if (actionBar != null) {
                ActionBarUtil.initActionBar(actionBar);
                ActionBarUtil.initSmartBar(actionBar);
            }
        }
    }
}
