/*
 * Handles the update reply on the settings screen. It also provides the version test and the
 * update dialog that SplashUpdateCallback reuses. A newer version opens the dialog with no
 * follow-up; otherwise a toast says the check failed or the version is current.
 */
package com.belsalix.tuangou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.engine.UpdateService;
import com.belsalix.tuangou.vo.UpdateInfo;

/**
 * 设置页的检查更新: offers a newer version, otherwise says this one is the latest.
 */
final class UpdateCallback implements ResponseCallback<UpdateInfo> {
	final SettingActivity activity;

	UpdateCallback(SettingActivity activity) {
		this.activity = activity;
	}

	/** True when info is a successful reply naming a version above versionCode. */
	static boolean hasNewVersion(UpdateInfo info, int versionCode) {
		if (info == null || !"ok".equals(info.getResult())) {
			return false;
		}
		try {
			// The server's version is compared as an integer. For example, " 12 " trims to 12 and
			// beats versionCode 11. A null or non-numeric value counts as no update.
			return Integer.parseInt(info.getLastVersion().trim()) > versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Asks whether to download info's version; "立即更新" starts UpdateService. Either button then
	 * runs next, when given.
	 */
	static void showUpdateDialog(final Activity activity, final UpdateInfo info, final Runnable next) {
		// Not cancelable, so back or an outside tap cannot close it, and next runs only through
		// one of the buttons.
		new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(info.getAppDesc())
				.setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, UpdateService.class);
						// The whole UpdateInfo travels to UpdateService in the extra "updateInfo".
						// putExtra accepts it only because it is Serializable or Parcelable.
						intent.putExtra("updateInfo", info);
						activity.startService(intent);
						if (next != null) {
							next.run();
						}
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (next != null) {
							next.run();
						}
					}
				}).show();
	}

	@Override
	public void onResponse(UpdateInfo data, boolean success) {
		// Stored even when null or failed, so updateInfo always holds the latest check.
		activity.updateInfo = data;
		if (!success) {
			activity.showToast("检查更新失败");
		} else if (hasNewVersion(data, activity.getVersionCode())) {
			showUpdateDialog(activity, data, null);
		} else {
			activity.showToast("当前已是最新版本");
		}
	}
}
