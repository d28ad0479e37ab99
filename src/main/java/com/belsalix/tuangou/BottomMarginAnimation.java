/*
 * Slides a view inside a RelativeLayout by animating its bottom margin. The constructor first
 * pushes the view down by bottomOffset, and each frame then raises the margin linearly.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

final class BottomMarginAnimation extends Animation {
    final MovieDetailActivity activity;
    private View view;
    private RelativeLayout.LayoutParams layoutParams;
    private int bottomOffset;

    public BottomMarginAnimation(MovieDetailActivity activity, View view, int bottomOffset) {
        this.activity = activity;
        this.view = view;
        this.bottomOffset = bottomOffset;
        // The cast requires the view's parent to be a RelativeLayout, or construction throws
        // ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, -bottomOffset);

        this.view.setLayoutParams(layoutParams);
    }

    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // The margin is offset*1.5*t - offset. With offset 100 it goes from -100 at t=0 to 0 at
        // t≈0.67 and to 50 at t=1, so the view ends half the offset above its resting margin.
        int bottomMargin = (int) (bottomOffset * 1.5 * interpolatedTime) - bottomOffset;
        layoutParams.setMargins(0, 0, 0, bottomMargin);

        view.setLayoutParams(layoutParams);
    }
}
