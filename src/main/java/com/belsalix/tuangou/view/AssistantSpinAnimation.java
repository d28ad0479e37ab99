/*
 * Spins the owner once around its centre from 0 to 359 degrees, inflating its views on first need
 * and redrawing it each frame.
 */
package com.belsalix.tuangou.view;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class AssistantSpinAnimation extends RotateAnimation
{
	final Assistant_sliding owner;

    public AssistantSpinAnimation(Assistant_sliding assistant)
    {
		super(0.0F, 359.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.owner = assistant;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        super.applyTransformation(interpolatedTime, transformation);
        // The views are inflated lazily, on the first frame that finds iconBgView null.
        if (owner.iconBgView == null)
			owner.inflateViews();
        owner.invalidate();
    }
}
