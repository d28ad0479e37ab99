/*
 * Fades the list's buoy view from opacity 1.0 to 0.2, and on every frame refreshes the buoy's
 * position label from the list's text while that text is non-empty.
 */
package com.belsalix.tuangou.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.belsalix.tuangou.R;

final class BuoyFadeAnimation extends AlphaAnimation {

	final ExtendedListView list;

	public BuoyFadeAnimation(ExtendedListView list) {
		super(1.0F, 0.2F);
		this.list = list;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (this.list.positionText != null
				&& !("".equals(this.list.positionText))) {
			
			final TextView textview = (TextView) this.list.buoyView
					.findViewById(R.id.buoy_position);
			textview.setText(this.list.positionText);
			textview.invalidate();
		}
		// At the final frame the buoy is removed from layout, so it ends up gone rather than left
		// at 0.2 opacity.
		if (interpolatedTime >= 1.0F) {
			this.list.buoyView.setVisibility(View.GONE);
		}
	}
}
