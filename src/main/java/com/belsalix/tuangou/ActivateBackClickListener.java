/*
 * Handles the back button of ActivateActivity: an open payment-method panel is hidden and its
 * timer cancelled first, and only a press with the panel gone finishes the activity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateBackClickListener implements android.view.View.OnClickListener
{

    final ActivateActivity activity;

    ActivateBackClickListener(ActivateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.payWayLayout.isShown())
        {
            activity.payWayLayout.setVisibility(View.GONE);
            activity.cancelTimer();
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
