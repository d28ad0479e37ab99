/*
 * Hides CinemaPage's help overlay and stores true under "help_cinemaActivity" in the page's
 * preferences.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;

import com.belsalix.tuangou.R;

final class HelpDismissClickListener implements View.OnClickListener{

    final CinemaPage page;
    
    HelpDismissClickListener(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onClick(View v) {
        page.findView(R.id.rl_help_cinema).setVisibility(View.GONE);
        // commit writes the flag synchronously before the click handler returns.
        page.getPrefs().edit().putBoolean("help_cinemaActivity", true).commit();
    }
}
