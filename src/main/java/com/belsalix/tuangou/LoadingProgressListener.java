/*
 * Adapts OrderFlowCallback's progress hooks to the main activity's loading indicator, showing a
 * fixed message and hiding it again.
 */
package com.belsalix.tuangou;

final class LoadingProgressListener implements OrderFlowCallback {
	final MainActivity activity;

	LoadingProgressListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void showProgress() {
		activity.showLoading("推送数据加载中");
	}

	@Override
	public void hideProgress() {
		activity.hideLoading();
	}
}
