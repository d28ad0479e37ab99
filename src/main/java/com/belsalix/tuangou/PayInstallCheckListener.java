/*
 * After the user answers a pay-screen dialog, checks whether the payment plugin is installed and
 * reports payment failure only when it is still missing.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

import com.payplugin.PluginChecker;

final class PayInstallCheckListener implements DialogInterface.OnClickListener {

    final PayActivity payActivity;

    PayInstallCheckListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!PluginChecker.isInstalled(payActivity)) {
            payActivity.promptPayFailed();
        }
    }
}
