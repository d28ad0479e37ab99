/*
 * Empties the search text, hides the soft keyboard for the search field and closes the search bar
 * through CinemaPage.toggleSearch with false.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener{

    final CinemaPage page;
    
    ClearSearchClickListener(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onClick(View v) {
        page.searchEdit.setText("");
        page.inputMethodManager.hideSoftInputFromWindow(page.searchEdit.getWindowToken(), 0);
        CinemaPage.toggleSearch(page, false);
    }
}
