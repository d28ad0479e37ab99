/*
 * Adapter for the full city list. Rows come from CityInfoTask and header labels come from
 * activity.letters, which must have at least as many entries as there are rows.
 */
package com.belsalix.tuangou;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the city list; a row starts a section (located, hot, a letter) when its section label in
 * activity.letters differs from the row before.
 */
final class CityListAdapter extends BaseAdapter {
	final SelectCityActivity activity;
	private final List<ContentValues> cityList;

	CityListAdapter(SelectCityActivity activity, List<ContentValues> cityList) {
		this.activity = activity;
		this.cityList = cityList;
	}

	public final List<ContentValues> getCityList() {
		return cityList;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are recycled, so the header's visibility is set on every call, not only when
			// the view is inflated.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_selectcity, null);
		}
		TextView letterView = (TextView) convertView.findViewById(R.id.city_letter);
		String section = activity.letters[position];
		// Example: letters of 定位城市, 热门城市, 热门城市, A put headers on rows 0, 1 and 3 only.
		if (position == 0 || !section.equals(activity.letters[position - 1])) {
			letterView.setText(section);
			letterView.setVisibility(View.VISIBLE);
		} else {
			letterView.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.city_name)).setText(cityList.get(position).getAsString("cityName"));
		return convertView;
	}
}
