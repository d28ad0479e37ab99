/*
 * Feeds a rotation's progress into the Assistant_sliding owner: each frame stores and sets an
 * angle that runs from 0 to endAngle, toggles the owner's daytime flag from its hour, and reports
 * progress to its listener.
 */
package com.belsalix.tuangou.view;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class AssistantAngleAnimation extends RotateAnimation
{
    boolean isRunning;
    float endAngle;
    final Assistant_sliding owner;

    public AssistantAngleAnimation(Assistant_sliding assistant, float fromDegrees, float toDegrees)
    {
	    super(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.owner = assistant;
        endAngle = toDegrees;
        isRunning = true;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        super.applyTransformation(interpolatedTime, transformation);
        // The reported angle scales endAngle by progress, whatever fromDegrees is; with endAngle
        // 360 and time 0.25 it is 90.
        float angle = endAngle * interpolatedTime;
        owner.currentAngle = angle;
	    owner.setAngle(angle);
        // Hours 6 to 17 clear daytime and hours 18 to 5 set it, and updateIcons runs only when the
        // flag actually flips.
        if ((owner.hour >= 6) && (owner.hour < 18) && (owner.daytime))
        {	            
			owner.daytime = false;
			owner.updateIcons();
        }
	    else if (((owner.hour >= 18) || (owner.hour < 6)) && (!owner.daytime))
        {
			owner.daytime = true;
			owner.updateIcons();
        }
	    if ((owner.listener != null) && (isRunning))
			owner.listener.onProgress(owner.hour, owner.minuteOffset);
        // The frame that reaches 1.0 still reports progress, because isRunning is cleared only
        // after that report.
        if (interpolatedTime >= 1.0F)
        	isRunning = false;
    }
}
