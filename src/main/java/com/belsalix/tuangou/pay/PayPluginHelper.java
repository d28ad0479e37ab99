/*
 * Checks that the separate payment plugin app is installed before payment starts; when it is
 * missing the user sees a message and the caller gets false, so payment should stop there.
 */
package com.belsalix.tuangou.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

/**
 * Checks that the secure payment plugin (a separate app) is installed.
 */
public final class PayPluginHelper {
	/** Package of the secure payment plugin */
	static final String PLUGIN_PACKAGE = "com.alipay.android.app";

	private final Activity activity;

	public PayPluginHelper(Activity activity) {
		this.activity = activity;
	}

	/** True when the plugin is installed; otherwise tells the user payment cannot go on. */
	public boolean isPluginInstalled() {
		try {
			// The lookup is made only for its exception: an installed package returns info, a
			// missing one throws NameNotFoundException.
			activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// A finishing activity cannot show a dialog, so none is built; false is returned
			// either way.
			if (!activity.isFinishing()) {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage("未安装安全支付服务,无法完成支付。请安装安全支付服务后重试。")
						.setPositiveButton("确定", null).show();
			}
			return false;
		}
	}
}
