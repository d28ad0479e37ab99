/*
 * Touch handler that closes the soft keyboard whenever the attached view is touched.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final MoviePaiQiActivity activity;

    HideKeyboardTouchListener(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm =
                (InputMethodManager) this.activity.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the touched view's window token, which belongs to the same window as the search
        // field.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
