/*
 * On each text change, matches the trimmed, lower-cased key against every city and swaps the
 * adapter to the matches, or back to the full list when the key is empty.
 */
package com.belsalix.tuangou.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsalix.tuangou.vo.CityList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the city list by name or pinyin as the search text changes.
 */
final class CitySearchWatcher implements TextWatcher {
	final SelectCityActivity activity;

	CitySearchWatcher(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Before the city list has loaded there is nothing to filter.
		if (activity.allCities == null) {
			return;
		}
		String key = s.toString().trim().toLowerCase(Locale.US);
		if ("".equals(key)) {
			activity.setCityAdapter(activity.allCities);
			return;
		}
		activity.filteredCities = new ArrayList<CityList>();
		for (CityList city : activity.allCities) {
			String pinyin = city.getPinyin() == null ? "" : city.getPinyin().toLowerCase(Locale.US);
			// The name must contain the key and the pinyin must start with it: "bei" matches
			// "beijing" but not "hebei". Lower-casing only affects Latin letters, so Chinese names
			// match as typed.
			if ((city.getName() != null && city.getName().contains(key)) || pinyin.startsWith(key)) {
				activity.filteredCities.add(city);
			}
		}
		// filteredCities is rebuilt every time, so a key that matches nothing shows an empty list.
		activity.setCityAdapter(activity.filteredCities);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
