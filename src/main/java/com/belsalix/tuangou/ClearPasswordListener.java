/*
 * Empties the password field on click, after which PasswordTextWatcher sees empty text and hides
 * the clear button.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ClearPasswordListener implements View.OnClickListener {
    
    final SearchCardActivity activity;

    ClearPasswordListener(SearchCardActivity searchCardActivity) {
        activity = searchCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }

}
