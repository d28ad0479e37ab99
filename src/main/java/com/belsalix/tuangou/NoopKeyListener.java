/*
 * Key listener that consumes no key. Returning false lets every key event continue to the view's
 * default handling.
 */
package com.belsalix.tuangou;

import android.view.KeyEvent;
import android.view.View;

final class NoopKeyListener implements View.OnKeyListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    NoopKeyListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
