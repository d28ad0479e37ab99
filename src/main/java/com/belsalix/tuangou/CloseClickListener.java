/*
 * Click handler that closes MoviePaiQiActivity by calling finish, which returns to the screen
 * beneath it.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MoviePaiQiActivity activity;

    CloseClickListener(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
