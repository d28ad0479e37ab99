/*
 * Creates a new WXApiHelper for the activity on each click. If WXApiHelper.checkOpenIdSupported()
 * fails, it shows lastErrorRes in a long toast; otherwise it sends the auth request.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.util.WXApiHelper;

final class LoginAuthClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginAuthClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.helper = new WXApiHelper(this.activity);
        if (!WXApiHelper.checkOpenIdSupported()) {
            Toast.makeText(this.activity, WXApiHelper.lastErrorRes, Toast.LENGTH_LONG).show();
        } else {
            this.activity.helper.sendAuthRequest();
        }
    }
}
