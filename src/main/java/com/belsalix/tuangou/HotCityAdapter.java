/*
 * Adapter whose rows are built once, at construction, from SelectCityActivity.addHotCities. Each
 * row is a plain TextView showing cityName.
 */
package com.belsalix.tuangou;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The four hot cities of SelectCityActivity.addHotCities, one name per row.
 */
final class HotCityAdapter extends BaseAdapter {
	final SelectCityActivity activity;
	/**
	 * addHotCities is given a fresh list, so this adapter owns its rows apart from the full city
	 * list.
	 */
	private final List<ContentValues> hotCities = SelectCityActivity.addHotCities(new ArrayList<ContentValues>());

	HotCityAdapter(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return hotCities.size();
	}

	@Override
	public Object getItem(int position) {
		return hotCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to TextView; this holds because this adapter only ever creates
		// TextViews.
		TextView nameView = convertView == null ? new TextView(activity) : (TextView) convertView;
		nameView.setText(hotCities.get(position).getAsString("cityName"));
		return nameView;
	}
}
