/*
 * Adapter over a list of CityList rows that reuses recycled row views. A row shows its initial
 * only when that initial differs from the one on the row above, so the list must already be sorted
 * for each letter to head its group once. The static initial helper is shared with
 * CityListCallback, which builds the letter index by the same rule. Tapping a name saves it in
 * preferences and starts MainActivity for that city.
 */
package com.belsalix.tuangou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.CityList;

import java.util.List;
import java.util.Locale;

/**
 * City rows, each headed by its initial when it is the first of that initial. Tapping a city opens
 * the home screen for it.
 */
final class CityListAdapter extends BaseAdapter {
	final SelectCityActivity activity;
	private final LayoutInflater inflater;
	/**
	 * Held by reference, so the caller's list order is the order shown.
	 */
	private final List<CityList> cities;

	CityListAdapter(SelectCityActivity activity, Context context, List<CityList> cities) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	/** Upper-case first letter of the city's pinyin, "#" when there is none. */
	static String initial(CityList city) {
		String pinyin = city.getPinyin();
		// Locale.US keeps upper-casing the same whatever the device locale: "beijing" gives "B",
		// and a null or empty pinyin gives "#".
		return pinyin == null || "".equals(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.US);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its old letter visibility, so both branches below set it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_city_item, parent, false);
		}
		final CityList city = cities.get(position);
		TextView letterView = (TextView) convertView.findViewById(R.id.city_item_letter);
		TextView nameView = (TextView) convertView.findViewById(R.id.city_item_name);
		String letter = initial(city);
		// Compares with the previous row's initial. With "baoding" then "beijing", the first shows
		// "B" and the second hides it.
		if (position == 0 || !letter.equals(initial(cities.get(position - 1)))) {
			letterView.setText(letter);
			letterView.setVisibility(View.VISIBLE);
		} else {
			letterView.setVisibility(View.GONE);
		}
		nameView.setText(city.getName());
		// A new listener is set at every bind, so a recycled view always acts for the city it now
		// shows.
		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name is saved: the home screen keeps its own cityId for its cache.
				new PreferenceHelper(activity).putString("cityName", city.getName());
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra("cityId", city.getCityId());
				// The home screen below is replaced by one for the new city.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.finishAndStart(intent);
			}
		});
		return convertView;
	}
}
