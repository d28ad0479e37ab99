/*
 * Click handler that passes the clicked view to the seat activity's retry method.
 */
package com.belsalix.tuangou;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    RetryClickListener2(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.retry(v);
    }
}
