/*
 * Empties the card-number field on click; CardNumTextWatcher then sees empty text and hides the
 * clear button.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ClearCardNumListener implements View.OnClickListener {
    
    final SearchCardActivity activity;

    ClearCardNumListener(SearchCardActivity searchCardActivity) {
        activity = searchCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cardNoEdit.setText("");
    }

}
