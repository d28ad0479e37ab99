/*
 * Saves a city picked in a dialog and restarts the app under it. The chosen city name and the
 * page's current cityId are each committed to the page preferences. Then MainActivity is started
 * and the current main activity is closed.
 */
package com.belsalix.tuangou.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsalix.tuangou.MainActivity;

/**
 * 城市切换点击监听
 *
 */
final class CitySwitchClickListener implements DialogInterface.OnClickListener {
    /**
     * 城市切换点击监听
     *
     * @param moviePage 所属页面
     * @param cityName  城市名称
     */
    CitySwitchClickListener(final MoviePage moviePage, final String cityName) {
        page = moviePage;
        this.cityName = cityName;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    /**
     * 城市名称
     */
    private final String cityName;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        page.checkCityList();

        // 更新偏向中的城市名与城市id
        page.getPrefs().edit()
                .putString("cityName", cityName)
                .commit();
        // The cityId stored here is read from page.cityId after checkCityList has run, not passed
        // to this listener.
        page.getPrefs().edit()
                .putString("cityId", page.cityId)
                .commit();

        // 重启activity
        page.startActivity(new Intent(page.context, MainActivity.class));
        page.getMainActivity().close();
    }
}
