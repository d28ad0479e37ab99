/*
 * Toggles the cinema search bar: a tap hides it when its layout is shown and shows it otherwise.
 */
package com.belsalix.tuangou;

import android.view.View;

final class SearchToggleListener implements View.OnClickListener {
    final MoviePaiQiActivity activity;

    SearchToggleListener(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void onClick(View v) {
        // isShown is also false when any ancestor is hidden.
        if (this.activity.searchLayout.isShown()) {
            this.activity.showSearchBar(false);
        } else {
            this.activity.showSearchBar(true);
        }
    }
}
