/*
 * Follows the share button handler's flow but builds the popup with a ShareItemClickListener. Both
 * handlers test and fill the same sharePopupWindow field, so the item handler of whichever runs
 * first stays in use.
 */
package com.belsalix.tuangou;

import android.view.Gravity;
import android.view.View;

import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.common.SharePopupWindow;

final class MovieShareClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View currentView) {
        LogUtil.info("belsalix_MovieDetailActivity", "share by wx_api");
        if (activity.sharePopupWindow == null) {
            activity.sharePopupWindow = new SharePopupWindow(activity, new ShareItemClickListener(this));
        }
        activity.sharePopupWindow.showAtLocation((View) activity.findViewById(R.id.md_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    MovieShareClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    final MovieDetailActivity activity;
}
