/*
 * Handles taps in the SelectCityActivity list. It reads the row from the adapter's own list by
 * position, and that list lines up one to one with the rows CityInfoTask built.
 */
package com.belsalix.tuangou;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

/**
 * A city row saves that city and goes on to the ad or the main page. The located-city row without
 * a located city starts locating again.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCityActivity activity;

	CityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContentValues city = activity.cityAdapter.getCityList().get(position);
		String cityId = city.getAsString("cityId");
		// Row 0 is created with an empty cityId. While it stays empty, a tap retries locating
		// instead of selecting, unless a request is already running.
		if (position == 0 && (cityId == null || "".equals(cityId))) {
			if (!activity.locating) {
				activity.startLocating();
			}
			return;
		}
		// The choice is stored on the activity before gotoAdOrMainActivity reads it back.
		activity.selectedCityId = cityId;
		activity.selectedCityName = city.getAsString("cityName");
		activity.selectedCityType = city.getAsString("type");
		activity.gotoAdOrMainActivity(activity.selectedCityId, activity.selectedCityName, activity.selectedCityType);
	}
}
