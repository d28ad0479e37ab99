package com.belsalix.tuangou;

import android.view.View;

final class ShareItemClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		switch (view.getId()) {
		case R.id.btn_share_timeline:
			activity.shareToFriend(1);
			break;

		case R.id.btn_share_session:
			activity.shareToFriend(0);
			break;
		}
	}

	ShareItemClickListener(MovieShareClickListener shareListener) {
		this.activity = shareListener.activity;
	}

	final MovieDetailActivity activity;
}
