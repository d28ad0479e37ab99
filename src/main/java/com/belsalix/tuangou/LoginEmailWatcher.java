/*
 * Reacts to edits of the login account field. Input the activity treats as mobile shows the
 * get-code button, while other input hides it and offers email completions. The completions are
 * built in the shared emailSuffixes list by appending each activity.emailDomains entry to the
 * typed text, and reach the AutoCompleteTextView only when the text ends with "@".
 */
package com.belsalix.tuangou;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.List;

final class LoginEmailWatcher implements TextWatcher {
    final LoginActivity activity;
    private final List emailSuffixes;
    private final AutoCompleteTextView emailInput;

    LoginEmailWatcher(LoginActivity activity, List emailSuffixes, AutoCompleteTextView emailInput) {
        this.activity = activity;
        this.emailSuffixes = emailSuffixes;
        this.emailInput = emailInput;
    }

    public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.activity.isMobileInput()) {
            this.activity.animateGetCodeButton(true);
            return;
        }
        if (this.activity.getCodeButton.isShown()) {
            this.activity.animateGetCodeButton(false);
        }
        String userInput = text.toString();
        this.emailSuffixes.clear();
        if (userInput.length() > 0) {
            for (int i = 0; i < this.activity.emailDomains.length; i++) {
                this.emailSuffixes.add(new StringBuilder(String.valueOf(userInput)).append(this.activity.emailDomains[i]).toString());
            }
        }
        // Without "@", the list is cleared and the dropdown closed. With "@" anywhere but the end,
        // the list is cleared but the last adapter stays. Typing "bob@" gives one entry per
        // domain, each made of "bob@" followed by that domain string.
        if (!userInput.contains("@")) {
            this.emailSuffixes.clear();
            this.emailInput.dismissDropDown();
        } else if (!userInput.endsWith("@")) {
            this.emailSuffixes.clear();
        } else if (this.emailSuffixes.size() > 0) {
            this.emailInput.setAdapter(new ArrayAdapter<>(this.activity, R.layout.item_autoemail, (String[]) this.emailSuffixes.toArray(new String[this.emailSuffixes.size()])));
        }
    }

    public final void afterTextChanged(Editable s) {
    }
}
