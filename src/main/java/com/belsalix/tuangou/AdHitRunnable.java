/*
 * Worker-thread body that asks the listener's AdActivity to play the resource URL of the ad
 * captured at construction.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.object.AdInfo;

final class AdHitRunnable implements Runnable {
    final AdClickListener owner;
    private final AdInfo adInfo;

    AdHitRunnable(AdClickListener owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        owner.activity.playAdMedia(adInfo.getAdResUrl());
    }

}
