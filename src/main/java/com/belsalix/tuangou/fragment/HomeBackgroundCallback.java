/*
 * Receives a background image name, saves it under "home_bg" in prefs, and sets
 * MoviePage.bgImageName before calling loadBackground, so the field already holds the new name
 * when loadBackground runs.
 */
package com.belsalix.tuangou.fragment;

import com.belsalix.tuangou.StringResultCallback;

final class HomeBackgroundCallback implements StringResultCallback{

    final MoviePage page;
    
    HomeBackgroundCallback(MoviePage page) {
        this.page = page ;
    }

    @Override
    public void onResult(String result) {
        page.getPrefs().edit().putString("home_bg", result).commit();
        page.bgImageName = result;
        page.loadBackground();
    }
}
