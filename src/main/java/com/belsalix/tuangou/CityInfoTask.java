/*
 * Background task of SelectCityActivity. doInBackground fetches the ad for the saved cityId and
 * the full city list. onPostExecute fills in missing pinyin and then builds two parallel lists:
 * rows of ContentValues for CityListAdapter, and sections with one label per row, kept as
 * activity.letters. letterIndexMap maps each letter to the row index of its first city, for the
 * letter bar. A null or empty city list shows the reload view instead.
 */
package com.belsalix.tuangou;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.City;
import com.belsalix.tuangou.server.object.CityLetter;
import com.belsalix.tuangou.server.service.CityService;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the city list and the ad of the saved city, then fills the list: row 0 the located city,
 * then the hot cities, then all cities grouped A to Z.
 */
final class CityInfoTask extends AsyncTask<Void, Void, List<City>> {
	final SelectCityActivity activity;

	CityInfoTask(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<City> doInBackground(Void... params) {
		activity.resultAd = new ServerDataAccess().getAdInfo(activity.prefs.getString("cityId", ""),
				AppUtils.getUmengChannel(activity));
		// The ad result is stored on the activity as a side effect; only the city list goes on to
		// onPostExecute.
		return new CityService(activity).getCities();
	}

	@Override
	protected void onPostExecute(List<City> cities) {
		activity.hideLoading();
		if (cities == null || cities.size() == 0) {
			activity.showReloadView();
			return;
		}
		activity.hideReloadView();
		for (City city : cities) {
			if (city.getPinyin() == null || "".equals(city.getPinyin())) {
				city.setPinyin(PinyinUtil.toPinyin(city.getName()));
			}
		}
		List<ContentValues> rows = new ArrayList<ContentValues>();
		ContentValues located = new ContentValues();
		located.put("cityName", "正在定位…");
		located.put("cityId", "");
		rows.add(located);
		SelectCityActivity.addHotCities(rows);
		List<String> sections = new ArrayList<String>();
		sections.add("定位城市");
		// Pads sections so every hot city row has a label. With one located row and, say, four hot
		// rows, sections becomes 定位城市 followed by 热门城市 four times, keeping letters index-aligned
		// with rows.
		while (sections.size() < rows.size()) {
			sections.add("热门城市");
		}
		CityLetter cityLetter = SelectCityActivity.buildCityLetters(cities);
		activity.letterIndexMap = new HashMap<String, Integer>();
		for (int i = 0; i < cityLetter.getCities().size(); i++) {
			City city = cityLetter.getCities().get(i);
			String letter = cityLetter.getLetters().get(i);
			if (!activity.letterIndexMap.containsKey(letter)) {
				// Only the first city of each letter is recorded. With rows 0 to 4 already taken,
				// the first A city maps to 5.
				activity.letterIndexMap.put(letter, rows.size());
			}
			ContentValues row = new ContentValues();
			row.put("cityName", city.getName());
			row.put("cityId", city.getCityId());
			row.put("pinyin", city.getPinyin());
			row.put("type", city.getType());
			rows.add(row);
			sections.add(letter);
		}
		activity.letters = sections.toArray(new String[sections.size()]);
		activity.cityAdapter = new CityListAdapter(activity, rows);
		activity.cityListView.setAdapter(activity.cityAdapter);
		// A city located before the list arrived is shown now.
		if (activity.gpsCityFound) {
			activity.setLocatedCity(activity.cityAdapter, activity.gpsCityName);
		}
	}
}
