package com.belsalix.tuangou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

final class CardInfoSupportClickListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoSupportClickListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// goodsList only decides whether to open the screen. The extra sent is getGoodsInfo(),
		// which must be Serializable or the cast throws.
		if (activity.goodsList != null && activity.goodsList.size() > 0) {
			Intent intent = new Intent(activity, CashCardSupportInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("suportGood", (Serializable) activity.belsalixCardInfo.getGoodsInfo());
			intent.putExtras(bundle);
			intent.putExtra("from", "belsalix_CardInfoActivity");
			activity.startActivity(intent);
		} else {
			activity.onGoodsListEmpty();
		}
	}
}
