/*
 * Starts authorization on the activity's weiboAuth, with the result handled by a new
 * WeiboLoginListener.
 */
package com.belsalix.tuangou;

import android.view.View;

final class LoginDialogListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.weiboAuth.authorize(this.activity, new WeiboLoginListener(this.activity));
    }
}
