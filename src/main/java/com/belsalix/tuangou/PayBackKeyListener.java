/*
 * Key listener that takes over the back key while the pay WebView has history, moving back one
 * page instead of leaving the screen.
 */
package com.belsalix.tuangou;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键监听器。
 * 支付页面可后退时，按返回键在页面内后退。
 */
final class PayBackKeyListener implements View.OnKeyListener {

    PayBackKeyListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && this.activity.payWebView.canGoBack()) {
            // Only ACTION_DOWN navigates, yet both down and up are consumed, so one press goes
            // back exactly one page; with no history, false lets the activity handle back
            // normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.activity.payWebView.goBack();
            }
            return true;
        }
        return false;
    }

    private final PayActivity activity;
}
