/*
 * Click listener that passes each tap on its view to the ad activity's openAdTarget.
 */
package com.belsalix.tuangou;

import android.view.View;

/**
 * 广告点击事件处理
 */
final class AdClickListener2 implements View.OnClickListener {
    final AdActivity activity;

    AdClickListener2(AdActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	activity.openAdTarget();
    }
}
