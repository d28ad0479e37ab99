/*
 * Logs a user in on a background thread through UserService.fetchUser with two string arguments,
 * then records the outcome in EnterActivity.prefs on the UI thread. A null user, or one with no
 * session key, counts as failure: a toast is shown and isAlipayUser is set false.
 */
package com.belsalix.tuangou;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;

final class AlipayLoginTask extends AsyncTask {
    final EnterActivity activity;

    AlipayLoginTask(EnterActivity activity) {
        this.activity = activity;
    }

    /**
     * params[0] and params[1] must both be Strings, and the third fetchUser argument is always
     * null.
     */
    protected final Object doInBackground(Object... params) {
        return new UserService(this.activity).fetchUser((String) params[0], (String) params[1], null);
    }

    protected final void onPostExecute(Object result) {
        User user = (User) result;
        // An empty session key is treated the same as a missing one.
        if (user == null || user.getSessionKey() == null || user.getSessionKey().equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), "支付宝账户登录失败", Toast.LENGTH_SHORT).show();
            this.activity.prefs.edit().putBoolean("isAlipayUser", false).commit();
            return;
        }
        LogUtil.info("belsalix_EnterActivity", "USER:" + user);
        // isAlipayUser is committed on its own, before the session fields are written.
        this.activity.prefs.edit().putBoolean("isAlipayUser", true).commit();
        LogUtil.info("belsalix_EnterActivity", "===alipayLoginSuccess===");
        // All session fields go into one editor and are saved together by the single commit at the
        // end.
        SharedPreferences.Editor sessionEditor = this.activity.prefs.edit();
        sessionEditor.putString("sessionKey", user.getSessionKey());
        sessionEditor.putString("userId", user.getUserId());
        sessionEditor.putString("headPic", user.getHeadImgPath());
        sessionEditor.putString("nickname", user.getNickName());
        sessionEditor.putString("alipayAccessToken", user.getAlipayAccessToken());
        sessionEditor.putInt("yinhua", user.getYinHuaCount());
        // phone is written only for a non-empty mobile that DateUtils.isPhoneNumber accepts. Otherwise
        // any earlier value stays.
        if (!(user.getMobile() == null || "".equals(user.getMobile()))) {
            boolean isMobile = DateUtils.isPhoneNumber(user.getMobile());
            if (user.getMobile() != null && isMobile) {
                sessionEditor.putString("phone", user.getMobile());
            }
        }
        sessionEditor.commit();
    }
}
