/*
 * Flips the card screen between cardLayout and scrollView on tap, running the switch animation and
 * updating the switch label, arrow icon and title text to match the new state.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 切换卖座卡列表的显示
 */
final class ScanNoteToggleClickListener implements View.OnClickListener {
	final ScanNoteActivity activity;
	
	ScanNoteToggleClickListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Taps are ignored while a switch animation runs. refreshEnabled is cleared when an animation
		// starts and set again when it ends.
		if (activity.refreshEnabled) {
			// Both 700 ms translations are built once, on the first tap, from the panelHeight
			// current at that moment. One moves a view down by that height and the other moves it
			// up by the same amount.
			if (activity.switchUpAnimation == null || activity.switchDownAnimation == null) {
				activity.switchUpAnimation = new TranslateAnimation(0, 0, 0, activity.panelHeight);
				activity.switchDownAnimation = new TranslateAnimation(0, 0, 0, -activity.panelHeight);
				activity.switchUpAnimation.setDuration(700);
				activity.switchDownAnimation.setDuration(700);
			}
			// cardsExpanded is flipped before switchAnimation is called, and the two views are
			// passed in swapped order for each direction.
			if (activity.cardsExpanded) {
				activity.cardsExpanded = false;
				activity.switchAnimation(activity.scrollView, activity.cardLayout);
				((TextView) activity.findViewById(R.id.txt_switch)).setText("卖座卡 绑定/查询/激活/充值");
				((ImageView) activity.findViewById(R.id.img_switch)).setImageResource(R.drawable.iv_tip_up);
				((TextView) activity.findViewById(R.id.show_text)).setText("我的卖座卡");
			} else {
				activity.cardsExpanded = true;
				activity.switchAnimation(activity.cardLayout, activity.scrollView);
				((TextView) activity.findViewById(R.id.txt_switch)).setText("我的卖座卡");
				((ImageView) activity.findViewById(R.id.img_switch)).setImageResource(R.drawable.iv_tip_down);
				((TextView) activity.findViewById(R.id.show_text)).setText(activity.title);
			}
		}
	}
}
