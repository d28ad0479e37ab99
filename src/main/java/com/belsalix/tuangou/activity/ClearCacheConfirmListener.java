/*
 * Confirm button of the clear-cache dialog: clears the cache through CacheUtils, sets the shown
 * size to "0B" without measuring it again, and shows a toast.
 */
package com.belsalix.tuangou.activity;

import android.content.DialogInterface;

import com.belsalix.tuangou.util.CacheUtils;

/**
 * 清除缓存: deletes the cached images.
 */
final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ClearCacheConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CacheUtils.clearCache();
		activity.cacheSize = "0B";
		activity.cacheSizeView.setText(activity.cacheSize);
		activity.showToast("缓存已清除");
	}
}
