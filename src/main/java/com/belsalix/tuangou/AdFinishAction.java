/*
 * Handles the ad screen's timeout by leaving the ad. It starts MainActivity, or starts WebActivity
 * with the ad's URL when the ad type is "7", and then finishes the ad activity.
 */
package com.belsalix.tuangou;

import android.content.Intent;

import com.belsalix.tuangou.view.common.TimeoutListener;

/**
 * 广告页面超时处理
 */
final class AdFinishAction implements TimeoutListener {

    final AdActivity activity;

    AdFinishAction(AdActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onTimeout() {
	Intent entryIntent = new Intent(activity, MainActivity.class);
	if (activity.ad != null && activity.ad.getAdInfo() != null) {
	    // 当链接类型为网页时,进行相关操作
	    String adType = activity.ad.getAdInfo().getAdType();
	    // Only the exact type "7" switches the target; a null, empty or other type keeps
	    // MainActivity.
	    if (adType != null && !"".equals(adType) && "7".equals(adType)) {
		String url = activity.ad.getAdInfo().getAdValue();
		entryIntent.setClass(activity, WebActivity.class);
		entryIntent.putExtra("from", "belsalix_AdActivity");
		entryIntent.putExtra("url", url);
	    }
	}

	activity.startActivity(entryIntent);
	activity.finish();
    }
}
