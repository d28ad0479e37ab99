/*
 * Checks for a newer app version from the More screen. The background step asks the server for the
 * "movieAppAndroid" version on the app's Umeng channel and also stores the answer in the
 * activity's versionInfo. The UI step refreshes the version label, then shows an error toast when
 * there is no answer. It shows an up-to-date toast when the server version is not higher than the
 * local version code, and otherwise an update dialog.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.UpdateAppUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

/**
 * 获取版本信息
 */
public final class VersionCheckTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... params) {
        ServerDataAccess serverDataAccess = new ServerDataAccess();
        activity.versionInfo = serverDataAccess.getAppVersion("movieAppAndroid", AppUtils.getUmengChannel(activity));
        return activity.versionInfo;
    }

    @Override
    protected final void onPostExecute(Object result) {
        AppVersion version = (AppVersion) result;
        // The label is set before the result is checked, so it refreshes even when the request
        // fails.
        activity.checkVersionText.setText((new StringBuilder("")).append(activity.versionName).append(" )").toString());
        if (version == null) {
            Toast.makeText(activity.getApplicationContext(), "拉取版本信息出错", Toast.LENGTH_SHORT).show();
        } else {
            int localVersion = activity.getVersionCode();
            // getLastVersion is parsed as a decimal int and compared with the local version code:
            // 12 against 11 prompts an update, 11 against 11 does not, and a non-numeric value
            // throws NumberFormatException here.
            int lastVersion = Integer.valueOf(version.getLastVersion()).intValue();
            if (lastVersion > localVersion) {
                UpdateAppUtil updateUtil = new UpdateAppUtil(activity);
                CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
                dialog.setIcon(R.drawable.belsalix_logo);
                dialog.setTitleText((new StringBuilder("")).append(version.getAppName()).toString());
                dialog.setMessageText(version.getAppDesc());
                // The yes button starts the download through UpdateConfirmListener; the no button
                // only dismisses the dialog.
                dialog.setYesButton("", new UpdateConfirmListener(this, updateUtil, version));
                dialog.setNoButton("", new DismissDialogListener(this));
                dialog.create().show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "当前版本是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public VersionCheckTask(MoreActivity activity) {
        this.activity = activity;
    }

    final MoreActivity activity;
}
