/*
 * Click handler that closes the card search screen by finishing the SearchCardActivity it was
 * built with.
 */
package com.belsalix.tuangou;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    final SearchCardActivity activity;

    BackClickListener(SearchCardActivity searchCardActivity) {
        activity = searchCardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
    
}
