/*
 * Runs the splash screen loop. Each pass of the animation on splashLayout restarts it until an
 * exit condition holds; the listener then sends the user to the guide, city selection or ad/main
 * screen and finishes EnterActivity. fetchSessionIfMissing runs at the start of every pass.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final EnterActivity activity;

    SplashAnimationListener(EnterActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
        this.activity.fetchSessionIfMissing();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Each pass adds 2000 to splashShownMs. From 0, the fourth end (8000) is the first past 6000,
     * unless cityId is empty or splashDone is set sooner.
     */
    public final void onAnimationEnd(Animation animation) {
        this.activity.splashShownMs += 2000;
        if ("".equals(this.activity.prefs.getString("cityId", "")) || this.activity.splashDone || this.activity.splashShownMs > 6000) {
            String cityId = this.activity.prefs.getString("cityId", null);
            String cityName = this.activity.prefs.getString("cityName", null);
            String gpsCity = this.activity.prefs.getString("gps_city", null);
            Intent intent;
            // firstEnter "1" goes to YinDaoActivity before any other check. A missing or empty
            // cityId, cityName or gps_city goes to SelectCityActivity. Otherwise
            // gotoAdOrMainActivity decides.
            if (this.activity.firstEnter != null && this.activity.firstEnter.equals("1")) {
                intent = new Intent(this.activity, YinDaoActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            } else if (cityId == null || cityId.equals("") || cityName == null || cityName.equals("") || gpsCity == null || gpsCity.equals("")) {
                intent = new Intent(this.activity, SelectCityActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            } else {
                this.activity.gotoAdOrMainActivity();
                this.activity.finish();
                return;
            }
        }
        // Restarting the same animation calls onAnimationStart and onAnimationEnd again, which is
        // what keeps the loop going.
        this.activity.splashLayout.startAnimation(animation);
    }
}
