/*
 * Retry choice of a pay-screen dialog; it calls promptInstallUnionPay on the pay activity to
 * prompt again for the plugin install.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PayRetryListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

    PayRetryListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.promptInstallUnionPay();
    }
}
