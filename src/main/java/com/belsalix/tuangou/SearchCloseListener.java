/*
 * Closes the cinema search: it clears the query, hides the soft keyboard for the search field and
 * asks the activity to hide the search bar.
 */
package com.belsalix.tuangou;

import android.view.View;

final class SearchCloseListener implements View.OnClickListener {
    final MoviePaiQiActivity activity;

    SearchCloseListener(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void onClick(View v) {
        this.activity.searchEdit.setText("");
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
        this.activity.showSearchBar(false);
    }
}
