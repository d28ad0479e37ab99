package com.belsalix.tuangou;

import android.view.View;

final class ShareItemDismissListener implements View.OnClickListener {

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

    ShareItemDismissListener(MovieShareButtonListener shareButtonListener) {
        this.activity = shareButtonListener.activity;
    }

    final MovieDetailActivity activity;
}
