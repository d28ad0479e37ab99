/*
 * Shows the clear button for the card-number field only while that field holds text, and hides it
 * once the field is empty.
 */
package com.belsalix.tuangou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CardNumTextWatcher implements TextWatcher {
    
    final SearchCardActivity activity;

    CardNumTextWatcher(SearchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field itself is read after each edit, so emptying it through ClearCardNumListener
        // also hides the button; INVISIBLE keeps the button's layout space, so the form does not
        // shift.
        if (activity.cardNoEdit.getText().toString() == null || activity.cardNoEdit.getText().toString().equals("")) {
            activity.clearCardNumButton.setVisibility(View.INVISIBLE);
        }else{
            activity.clearCardNumButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
