/*
 * Handles share items the same way as ShareItemClickListener but is built from the share button
 * handler: the popup is dismissed first, then btn_share_timeline calls shareToWx(1),
 * btn_share_session calls shareToWx(0), and other views only close it.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ShareItemDismissListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.sharePopupWindow.dismiss();
        switch (view.getId()) {
            case R.id.btn_share_timeline:
                activity.shareToWx(1);
                break;

            case R.id.btn_share_session:
                activity.shareToWx(0);
                break;
        }
    }

    ShareItemDismissListener(MovieShareButtonListener shareButtonListener) {
        this.activity = shareButtonListener.activity;
    }

    final MovieDetailActivity activity;
}
