/*
 * Switches the get-code button's visibility around its animation. A showing instance makes the
 * button visible as the animation starts, and a hiding one sets it to gone after the animation
 * ends, so the button stays on screen while the animation plays.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;

final class LoginAnimationListener implements Animation.AnimationListener {
    final LoginActivity activity;
    private final boolean visible;

    LoginAnimationListener(LoginActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    public final void onAnimationEnd(Animation animation) {
        if (!this.visible) {
            this.activity.getCodeButton.setVisibility(View.GONE);
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        if (this.visible) {
            this.activity.getCodeButton.setVisibility(View.VISIBLE);
        }
    }
}
