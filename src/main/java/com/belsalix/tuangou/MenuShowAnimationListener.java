/*
 * Implements the sliding menu library's n hook. When a() runs, it shows the menu page's menu_items
 * layout and plays the menu_anim layout animation on it.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

final class MenuShowAnimationListener implements com.slidingmenu.lib.n {
	final MainActivity activity;

	MenuShowAnimationListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a() {
		//Animate the menu items
		LinearLayout content = (LinearLayout)activity.menuPage.findView(R.id.menu_items);
		// Made visible first so the items are drawn while the animation plays.
		content.setVisibility(View.VISIBLE);
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(activity.getApplicationContext(), R.anim.menu_anim);
		Animation anim = controller.getAnimation();
		// setFillAfter keeps the items at the animation's final state instead of snapping back.
		anim.setFillAfter(true);
		content.setLayoutAnimation(controller);
		content.startAnimation(anim);	
	}
}
