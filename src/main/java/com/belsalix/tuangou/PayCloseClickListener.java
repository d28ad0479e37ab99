/*
 * Closes the pay screen. Unless it was opened from the "belsalix_PayActivity" origin, including
 * when the origin is null, it first clears the application's card pay.
 */
package com.belsalix.tuangou;

import android.view.View;

/**
 * 关闭页面
 * 
 *
 */
final class PayCloseClickListener implements View.OnClickListener {
	final MaizuokaPayActivity activity;

	PayCloseClickListener(MaizuokaPayActivity payActivity) {
		super();
		this.activity = payActivity;
	}

	@Override
	public void onClick(View view) {
		if(activity.from==null||!"belsalix_PayActivity".equals(activity.from))
			activity.getApp().setBelsalixCardPay(null);
		activity.finish();
	}

}
