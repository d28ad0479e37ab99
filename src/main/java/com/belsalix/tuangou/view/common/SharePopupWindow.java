/*
 * Bottom sharing popup, full width and wrapping its content height, inflated from
 * include_share_buttom. Both share rows report to the single click listener passed in, so that
 * listener tells them apart by the view it receives. It takes focus, uses a slide animation style
 * and a translucent black background. contentView is package-private so PopupTouchListener can
 * find pop_layout in it.
 */
package com.belsalix.tuangou.view.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belsalix.tuangou.R;

public final class SharePopupWindow extends PopupWindow {
	private LinearLayout sessionButton;
	private LinearLayout timelineButton;
	View contentView;

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Context context, View.OnClickListener listener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.include_share_buttom, null);

		sessionButton = (LinearLayout) contentView.findViewById(R.id.btn_share_session);
		timelineButton = (LinearLayout) contentView.findViewById(R.id.btn_share_timeline);

		sessionButton.setOnClickListener(listener);
		timelineButton.setOnClickListener(listener);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupButtomAnimation);
		// Alpha 0xb0 is 176 of 255, about 69% opaque black.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Touches on the content view go to PopupTouchListener, which dismisses the popup.
		contentView.setOnTouchListener(new PopupTouchListener(this));
	}
}
