/*
 * Shows a dialog when the device has no connected network. The dialog offers a button that opens
 * the wireless settings and a cancel button. Both listeners receive this instance and reach the
 * Context through its package-visible field.
 */
package com.belsalix.tuangou.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

/**
 * 网络错误的Dialog<NetworkErrorDialog>
 */

public final class NetworkErrorDialog {
    
	Context context;
	
    public NetworkErrorDialog(Context context) {
		this.context = context;
	}
    
    public final void checkNetwork() {
    	
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	
    	// A null active network means there is no connection at all; otherwise the network must
    	// also report that it is connected.
    	if (networkInfo == null || !networkInfo.isConnected()) {
    		CustomDialogBuilder dialog = new CustomDialogBuilder(context);
    		dialog.setTitleText("网络异常");
    		dialog.setMessageText("无可用网络，请重新连接网络");
    		
    		// 添加Button，监听
    		dialog.setYesButton("确定", new WirelessSettingsListener(this));
    		dialog.setNoButton("取消", new CancelClickListener(this));
    		dialog.show();
    	}
    }
    
}
