/*
 * Locks touch on the owner while an opening animation runs and unlocks it when that animation
 * ends; closing animations change nothing.
 */
package com.belsalix.tuangou.view;

import android.view.animation.Animation;

final class AssistantAnimationListener implements Animation.AnimationListener
{
    private final boolean isOpening;
    private final float angle;
	final Assistant_sliding owner;

    AssistantAnimationListener(Assistant_sliding assistant, boolean opening, float targetAngle)
    {
		this.owner = assistant;
		isOpening = opening;
		angle = targetAngle;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (isOpening)
        {
            // Only an opening to exactly 360 degrees wakes the owner and passes its crossedZero
            // value to onSameDayChanged.
            if (angle == 360.0F)
            {
                owner.wake();
                if (owner.listener != null)
					owner.listener.onSameDayChanged(owner.crossedZero);
            }
            owner.touchLocked = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        if (isOpening)
			owner.touchLocked = true;
    }
}
