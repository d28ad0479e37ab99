/*
 * Empties CinemaPage's search field when clicked; the search bar stays open and the keyboard is
 * left as it is.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener{

    final CinemaPage page;
    
    ClearTextClickListener(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onClick(View v) {
        page.searchEdit.setText("");
    }
}
