/*
 * Checks off the main thread whether a newer app version exists, then offers an update dialog on
 * the main thread. doInBackground asks ServerDataAccess for version info, passing a fixed app id
 * and the channel from AppUtils. onPostExecute compares the server's last version with the
 * installed version code. The dialog's buttons are handled by UpdateDialogOkListener and
 * UpdateDialogCancelListener.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

public final class AppUpdateCheckTask extends AsyncTask<Void/* 参数类型 */, Void/* 进度类型 */, AppVersion/* 结果类型 */> {

	final MainActivity activity;

	public AppUpdateCheckTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	protected AppVersion doInBackground(Void... params) {
		//验证应用版本，并获取版本信息
		return new ServerDataAccess().getAppVersion("movieAppAndroid",AppUtils.getUmengChannel(activity));
	}

	protected void onPostExecute(AppVersion result) {
		if(result != null){
			int versionCode = activity.getVersionCode();
			// Integer.valueOf throws NumberFormatException when the server's last version is not a
			// plain integer.
			int lastVersionCode = Integer.valueOf(result.getLastVersion());
			// The dialog appears only when the server version is strictly higher and the update
			// flag equals "1". For example, with installed 12, server 13 and flag "1" it shows;
			// with server 12 it does not.
			if(lastVersionCode>versionCode){
				if("1".equals(result.getUpdateFlag())){
					CustomDialogBuilder builder = new CustomDialogBuilder(activity);
					builder.setIcon(R.drawable.belsalix_logo);
					builder.setTitleText(""+result.getAppName());
					builder.setMessageText(result.getAppDesc());
					builder.setYesButton("", new UpdateDialogOkListener(this,result));
					builder.setNoButton("", new UpdateDialogCancelListener(this));
					builder.create().show();
				}
			}
		}
	}
	
}
