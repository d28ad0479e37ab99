/*
 * Click handler for the cinema page's search layout: when that layout is shown, the click hides it
 * through CinemaPage.toggleSearch, otherwise the click shows it.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;

final class CinemaToggleListener implements View.OnClickListener {
    final CinemaPage page;

    CinemaToggleListener(CinemaPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.page.searchLayout.isShown()) {
            CinemaPage.toggleSearch(this.page, false);
        } else {
            CinemaPage.toggleSearch(this.page, true);
        }
    }
}
