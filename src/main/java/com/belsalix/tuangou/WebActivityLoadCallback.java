/*
 * Adapts OrderFlowCallback's progress calls to WebActivity's loading indicator: showProgress shows
 * it without a message, hideProgress hides it.
 */
package com.belsalix.tuangou;

final class WebActivityLoadCallback implements OrderFlowCallback {
	final WebActivity activity;

	WebActivityLoadCallback(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void showProgress() {
		activity.showLoading(null);
	}

	@Override
	public final void hideProgress() {
		activity.hideLoading();
	}
}
