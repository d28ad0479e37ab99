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
		// A card with goods opens the support screen with them; otherwise the places are listed
		// in this screen's panel. The goods list must be Serializable or the cast throws.
		if (activity.cardInfo.getGoodsInfo() != null && activity.cardInfo.getGoodsInfo().size() > 0) {
			Intent intent = new Intent(activity, CashCardSupportInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("suportGood", (Serializable) activity.cardInfo.getGoodsInfo());
			intent.putExtras(bundle);
			intent.putExtra("from", "belsalix_CardInfoActivity");
			activity.startActivity(intent);
		} else {
			CardInfoActivity.showSupportList(activity, activity.goodsByPlace, "卖座卡支持影院");
		}
	}
}
