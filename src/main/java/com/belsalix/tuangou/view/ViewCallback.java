package com.belsalix.tuangou.view;

/**
 * onProgress gets hour and minuteOffset; onSameDayChanged gets the owner's crossedZero value.
 */
public interface ViewCallback {
    void onEnabledChanged(boolean enabled);

    void onFinish();

    void onSameDayChanged(boolean sameDay);

    void onProgress(int hour, float minuteOffset);

    void onReset();

    void onStart();
}
