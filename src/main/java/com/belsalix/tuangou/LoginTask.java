/*
 * Logs the user in in the background with the phone number from the common preferences and the
 * dynamic code passed as the first execute argument. On success the returned user's session data
 * is saved, the login prompt and preferential rows are hidden, the coupon row is shown, and the
 * stamp count is seeded from the stored yinhua value. The cash-card and card loads then start, but
 * only while the app's pay-data-loaded flag is still false.
 */
package com.belsalix.tuangou;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;

final class LoginTask extends AsyncTask<Object, Void, User> {

    LoginTask(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected User doInBackground(final Object... params) {
        final UserService userService = new UserService(this.activity);
        // execute must be called with the code string first; a missing or non-String argument
        // fails here on the background thread.
        final String dynamicCode = (String) params[0];
        return userService.registerUser(
                                  this.activity.getCommonPreferences().getString("phone", null), dynamicCode, "1", "1", "31",
                                  "2");

    }

    @Override
    protected void onPostExecute(final User user) {
        // The loading indicator is hidden before the result is checked, so a failed login with a
        // null user also clears it and otherwise changes nothing.
        this.activity.hideLoading();
        if (user != null) {
            final SharedPreferences.Editor editor = this.activity.getCommonPreferences().edit();
            editor.putString("sessionKey", user.getSessionKey());
            editor.putString("userId", user.getUserId());
            editor.putString("alipayAccessToken", user.getAlipayAccessToken());
            editor.putString("headPic", user.getHeadImgPath());
            editor.putInt("yinhua", user.getYinHuaCount());
            editor.putString("nickname", user.getNickName());
            // All values are committed before stampLimit is read back from the same preferences
            // below.
            editor.commit();

            this.activity.findViewById(R.id.tip_login_btn).setVisibility(View.GONE);
            this.activity.findViewById(R.id.ll_preferential).setVisibility(View.GONE);
            this.activity.findViewById(R.id.ll_xianjinjuan).setVisibility(View.VISIBLE);
            this.activity.stampLimit = this.activity.getCommonPreferences()
                                       .getInt("yinhua", 0);
            // A positive count pre-selects every stamp: e.g. yinhua 3 sets stampNum 3, stores
            // stamp_num 3 and shows the stamp row; with 0 the row and stampNum are left untouched.
            if (this.activity.stampLimit > 0) {
                this.activity.stampNum = this.activity.stampLimit;
                this.activity.getCommonPreferences().edit()
                .putInt("stamp_num", this.activity.stampNum).commit();
                this.activity.findViewById(R.id.ll_yinhua).setVisibility(View.VISIBLE);
            }
            // The flag is set as soon as both tasks start, not when they finish, so a later login
            // in the same app session does not start them again.
            if (!this.activity.getApp().isPayDataLoaded()) {
                this.activity.showLoading("加载用户优惠信息");
                new LoadCashCardTask(this.activity).execute();
                new CardLoadTask(this.activity).execute();
                this.activity.getApp().setPayDataLoaded(true);
            }

        }

    }

    private final PayActivity activity;
}
