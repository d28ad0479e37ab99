/*
 * When the support panel is showing, back restores the title text and slides the panel closed with
 * true. Only when the panel is hidden does back finish the screen.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

final class CardInfoBackListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoBackListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.supportContainer.isShown()) {
			TextView showText = (TextView) activity.findViewById(R.id.show_text);
			showText.setText("卖座卡信息");
			activity.slidePanel(true);
		} else {
			activity.finish();
		}
	}
}
