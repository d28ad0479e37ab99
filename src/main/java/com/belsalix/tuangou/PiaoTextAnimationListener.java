/*
 * Animation callbacks that change the show_text title and toggle ticketNoteLayout. With visible
 * true, the title becomes the select-ticket text at start and at end, and the note layout is
 * hidden only when the animation ends. With visible false, the title becomes the note text and the
 * layout is made visible at start, so it is on screen while the animation runs.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class PiaoTextAnimationListener implements
Animation.AnimationListener {

    /** The activity. */
    final SelectPiaoActivity activity;

    /** The visible. */
    private final boolean visible;

    /**
     * Instantiates a new piao text animation listener.
     *
     * @param activity the activity
     * @param visible the visible
     */
    PiaoTextAnimationListener(SelectPiaoActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding the layout only at the end keeps it visible for the whole closing animation.
        if (visible) {
            ((TextView) activity.findViewById(R.id.show_text)).setText("选择通兑票");
            activity.ticketNoteLayout.setVisibility(View.GONE);
        } else {
            ((TextView) activity.findViewById(R.id.show_text)).setText("通兑票说明");
        }
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        if (visible) {
            ((TextView) activity.findViewById(R.id.show_text)).setText("选择通兑票");
        } else {
            ((TextView) activity.findViewById(R.id.show_text)).setText("通兑票说明");
            activity.ticketNoteLayout.setVisibility(View.VISIBLE);
        }
    }
}
