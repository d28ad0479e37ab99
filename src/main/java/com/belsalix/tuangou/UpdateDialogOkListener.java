package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.util.UpdateAppUtil;

final class UpdateDialogOkListener implements android.content.DialogInterface.OnClickListener{

	final AppUpdateCheckTask task;
	
	private final AppVersion result;
	
	
	UpdateDialogOkListener(AppUpdateCheckTask task, AppVersion result) {
		super();
		this.task = task;
		this.result = result;
	}


	public void onClick(DialogInterface dialog, int which) {
		try{
		   //调用系统应用市场
			Intent marketIntent = new Intent("android.intent.action.VIEW");
			marketIntent.setData(Uri.parse("market://details?id=" + task.activity.getPackageName()));
			task.activity.startActivity(marketIntent);
	   }catch(Exception e){
		   
		   new UpdateAppUtil(task.activity).startDownload(result);//开始下载新版本
	   }
	}
}
