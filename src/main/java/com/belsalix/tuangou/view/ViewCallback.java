package com.belsalix.tuangou.view;

/**
 * onProgress gets hour and minuteOffset; onLoadingChanged gets the owner's crossedZero value.
 */
public interface ViewCallback {
    void onEnabledChanged(boolean enabled);

    void onFinish();

    void onLoadingChanged(boolean loading);

    void onProgress(int hour, float minuteOffset);

    void onReset();

    void onStart();
}
