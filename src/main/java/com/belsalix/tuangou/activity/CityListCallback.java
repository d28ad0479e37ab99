/*
 * Handles the city list response. On failure it shows a toast and stops. On success it sorts the
 * list in place by CityList's own ordering and records the first index of each initial in
 * letterPositionMap and the initials in order in letters. It then fills the adapter, builds the
 * overlay and attaches a new LetterTouchListener to the letter bar.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.City;
import com.belsalix.tuangou.vo.CityList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the cities sorted by pinyin, and indexes the first row of each initial for the letter bar.
 */
final class CityListCallback implements ResponseCallback<City> {
	final SelectCityActivity activity;

	CityListCallback(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(City data, boolean success) {
		// When success is false the condition stops there, so data is not read.
		if (!success || !"ok".equals(data.getResult()) || data.getCityList() == null) {
			activity.showToast("城市列表加载失败");
			return;
		}
		activity.allCities = data.getCityList();
		// Sorts the response's own list in place; CityList's natural ordering sets the order that
		// the initial headers depend on.
		Collections.sort(activity.allCities);
		List<String> letters = new ArrayList<String>();
		activity.letterPositionMap = new HashMap<String, Integer>();
		for (int i = 0; i < activity.allCities.size(); i++) {
			String letter = CityListAdapter.initial(activity.allCities.get(i));
			// Only the first row of each letter is kept: initials B, B, C give B→0 and C→2.
			if (!activity.letterPositionMap.containsKey(letter)) {
				activity.letterPositionMap.put(letter, i);
				letters.add(letter);
			}
		}
		activity.letters = letters.toArray(new String[letters.size()]);
		activity.setCityAdapter(activity.allCities);
		activity.initOverlay();
		// Set only after the adapter and overlay exist.
		activity.cityListLoaded = true;
		activity.letterTouchListener = new LetterTouchListener(activity);
		activity.letterListView.setListener(activity.letterTouchListener);
	}
}
