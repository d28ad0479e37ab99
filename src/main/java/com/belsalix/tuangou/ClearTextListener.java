/*
 * Click handler that clears the cinema search field by setting its text to empty; any reaction to
 * the cleared text is left to the field's text watchers.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
    final MoviePaiQiActivity activity;

    ClearTextListener(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.searchEdit.setText("");
    }
}
