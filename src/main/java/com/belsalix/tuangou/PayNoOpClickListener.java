/*
 * Click listener with an empty handler; attaching one marks a view clickable while taps have no
 * effect.
 */
package com.belsalix.tuangou;

import android.view.View;

/**
 * 空操作的点击监听器。
 */
final class PayNoOpClickListener implements View.OnClickListener {

    PayNoOpClickListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
    }

    private final PayActivity activity;
}
