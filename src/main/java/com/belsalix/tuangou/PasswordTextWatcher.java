/*
 * Keeps the password clear button in step with the password field: it is visible while the field
 * has any text and invisible once the field is empty, checked after each edit.
 */
package com.belsalix.tuangou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {
    
    final SearchCardActivity activity;

    PasswordTextWatcher(SearchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; INVISIBLE keeps the button's space in the layout,
        // so the form does not move.
        if (activity.passwordEdit.getText().toString() == null || activity.passwordEdit.getText().toString().equals("")) {
            activity.clearPasswordButton.setVisibility(View.INVISIBLE);
        }else{
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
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
