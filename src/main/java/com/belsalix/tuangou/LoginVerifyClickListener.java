/*
 * Submits the SMS code typed into the pay screen's popup. A non-empty code closes the popup, shows
 * a loading indicator and starts LoginTask with that code, while an empty or missing code only
 * shows a toast.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.Toast;

final class LoginVerifyClickListener implements View.OnClickListener {

    final PayActivity activity;

    LoginVerifyClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String smsCode = activity.smsPopup.getCode();

        if (smsCode != null && !"".equals(activity.smsPopup.getCode())) {
            activity.smsPopup.dismiss();

            activity.showLoading("正在进行登录验证");
            new LoginTask(activity).execute(smsCode);
            // Zeroing the countdown and removing its runnable stops the resend timer once a code
            // has been sent for verification.
            activity.smsCountdown = 0;
            activity.messageHandler.removeCallbacks(activity.countdownRunnable);

        } else {
            Toast.makeText(activity.self, "", Toast.LENGTH_SHORT).show();
        }
    }
}
