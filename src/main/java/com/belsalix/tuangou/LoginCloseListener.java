/*
 * Closes the login screen and commits the enterPayActivity flag as false in the common preferences
 * before the activity finishes.
 */
package com.belsalix.tuangou;

import android.view.View;

final class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // fromtologin is written by the screen that sent the user here; for example,
        // CouponListLoadTask stores belsalix_YinhuaYouhuiActivity.
        String fromtologin = this.activity.getCommonPreferences().getString("fromtologin", null);
        // Closing after arriving from belsalix_MinePage clears the app's MsgJson.
        if (fromtologin != null && "belsalix_MinePage".equals(fromtologin)) {
            this.activity.getApp().setMsgJson(null);
        }
        this.activity.getCommonPreferences().edit().putBoolean("enterPayActivity", false).commit();
        this.activity.finish();
    }
}
