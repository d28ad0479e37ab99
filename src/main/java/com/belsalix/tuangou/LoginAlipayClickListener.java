/*
 * When clicked, starts the activity's third-party login with a fixed app id string and the target
 * "_self".
 */
package com.belsalix.tuangou;

import android.view.View;

final class LoginAlipayClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginAlipayClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.startThirdPartyLogin("YOUR_APP_ID", "_self");
    }
}
