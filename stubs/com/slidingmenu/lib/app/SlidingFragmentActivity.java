// Stand-in for the (obfuscated) SlidingMenu library (com.slidingmenu.lib.app): a support FragmentActivity whose
// content view is wrapped in a SlidingMenu together with the menu view.
package com.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	/**
	 * Sets the menu view. The content view set before is moved into the sliding menu at once, so views of
	 * both (fragment containers) can be found as soon as this returns.
	 */
	public void setBehindContentView(View view) {
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		View above = root.getChildCount() > 0 ? root.getChildAt(0) : null;
		if (above != null) {
			root.removeView(above);
		}
		// The library wraps them later, in onPostCreate, throwing if this was never called; here
		// it happens at once.
		getSlidingMenu().setViews(view, above);
		root.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}
}
