/*
 * Animation callbacks for the seat help panel that switch the show_text title between the
 * activity's seatTitle and the seat-help text. Opening (visible false) hides user_help and shows
 * seatHelpLayout when the animation starts. Closing (visible true) hides seatHelpLayout only when
 * it ends. At the start of closing, user_help is shown again unless a smart bar is reported.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belsalix.tuangou.server.util.AppUtils;

final class SeatHelpAnimationListener implements Animation.AnimationListener {

    /** The activity. */
    final SelectSeatActivity activity;

    /** The visible. */
    private final boolean visible;

    /**
     * Instantiates a new seat help animation listener.
     *
     * @param activity the activity
     * @param visible the visible
     */
    SeatHelpAnimationListener(SelectSeatActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (visible) {
            ((TextView) activity.findViewById(R.id.show_text)).setText(activity.seatTitle);
            activity.seatHelpLayout.setVisibility(View.GONE);
        } else {
            ((TextView) activity.findViewById(R.id.show_text)).setText("选座帮助");
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (visible) {
            ((TextView) activity.findViewById(R.id.show_text)).setText(activity.seatTitle);
            // When hasMeizuSmartBar returns true, user_help stays hidden after the panel closes.
            if (!AppUtils.hasMeizuSmartBar()) {
                activity.findViewById(R.id.user_help).setVisibility(View.VISIBLE);
            }
        } else {
            ((TextView) activity.findViewById(R.id.show_text)).setText("选座帮助");
            activity.findViewById(R.id.user_help).setVisibility(View.GONE);
            activity.seatHelpLayout.setVisibility(View.VISIBLE);
        }

    }
}
