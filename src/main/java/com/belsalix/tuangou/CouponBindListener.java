/*
 * Starts binding the code typed into the coupon card field. Empty input only shows a toast.
 * Otherwise the soft keyboard is hidden, a loading indicator is shown, and a CouponBindTask runs
 * with the entered text as its single argument.
 */
package com.belsalix.tuangou;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

final class CouponBindListener implements View.OnClickListener {
    final CouponcardActivity activity;

    CouponBindListener(CouponcardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        EditText cardNumInput = (EditText) this.activity.findViewById(R.id.couponCard_Num);
        if (TextUtils.isEmpty(cardNumInput.getText().toString())) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入激活码", Toast.LENGTH_SHORT).show();
            return;
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.findViewById(R.id.couponCard_Num).getWindowToken(), 0);
        this.activity.showLoading("现金券绑定中");
        // CouponBindTask stores this value in bindCardId, and the later list load uses it to find
        // the bound card.
        new CouponBindTask(this.activity).execute(new String[]{cardNumInput.getText().toString()});
    }
}
