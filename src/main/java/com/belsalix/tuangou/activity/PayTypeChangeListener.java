/*
 * Radio group handler on the pay screen.
 */
package com.belsalix.tuangou.activity;

import android.widget.RadioGroup;

import com.belsalix.tuangou.R;

/**
 * Only cash payment (payType "1") is offered: picking the recharge card says so and goes back to
 * cash.
 */
final class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final PayActivity activity;

	PayTypeChangeListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.pay_recharge_radio) {
			activity.showToast("暂不支持充值卡支付");
			// check() fires this listener again with the cash id, which matches nothing here, so
			// it does not loop.
			group.check(R.id.pay_cash_radio);
		}
	}
}
