/*
 * Keeps the exchange-code clear button in step with its field: it is visible while the field has
 * any text and invisible once the field is empty, checked after each edit.
 */
package com.belsalix.tuangou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CodeTextWatcher implements TextWatcher {
    
    final SearchCardActivity activity;

    CodeTextWatcher(SearchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; INVISIBLE keeps the button's space in the layout,
        // so the form does not move.
        if (activity.exchangeCodeEdit.getText().toString() == null || activity.exchangeCodeEdit.getText().toString().equals("")) {
            activity.clearExchangeCodeButton.setVisibility(View.INVISIBLE);
        }else{
            activity.clearExchangeCodeButton.setVisibility(View.VISIBLE);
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
