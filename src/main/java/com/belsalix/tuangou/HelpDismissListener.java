/*
 * Tap handler that hides the cinema help overlay and saves help_cinemaActivity=true in the common
 * preferences to record that the help was dismissed.
 */
package com.belsalix.tuangou;

import android.view.View;

final class HelpDismissListener implements View.OnClickListener {
    final MoviePaiQiActivity activity;

    HelpDismissListener(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.findViewById(R.id.rl_help_cinema).setVisibility(View.GONE);
        // commit writes the preference synchronously on the UI thread.
        this.activity.getCommonPreferences().edit().putBoolean("help_cinemaActivity", true).commit();
    }
}
