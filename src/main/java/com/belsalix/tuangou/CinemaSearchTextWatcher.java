/*
 * Filters the supported cinema list as the search text changes and logs a search analytics event
 * on every change. Only onTextChanged acts, and it does nothing when no cinemas are loaded.
 */
package com.belsalix.tuangou;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsalix.tuangou.server.object.SupportCinemaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class CinemaSearchTextWatcher implements TextWatcher {

	final CashCardSupportInfoActivity activity;

	CinemaSearchTextWatcher(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		MobclickAgent
		.onEvent(activity, "seach");

		if (activity.supportCinemaList != null && activity.supportCinemaList.size() > 0) {
			// An empty field restores the full list with no highlights, sets the adapter again and
			// jumps to the first group.
			if ("".equals(activity.searchEdit.getText().toString())) {
				activity.expandAdapter.setHighlightRanges(null);
				activity.expandAdapter.setCinemas(activity.supportCinemaList);
				activity.expandListView.setAdapter(activity.expandAdapter);
				activity.expandListView.setSelectedGroup(0);
			} else {
				// A null filter result is handled like empty text. An empty result leaves the list
				// that was last shown unchanged.
				List<SupportCinemaInfo> filterCinemas = activity.filterCinemas(s.toString(), activity.supportCinemaList);

				if (filterCinemas == null) {
					activity.expandAdapter.setHighlightRanges(null);
					activity.expandAdapter.setCinemas(activity.supportCinemaList);
					activity.expandListView.setAdapter(activity.expandAdapter);
					activity.expandListView.setSelectedGroup(0);
				} else if (filterCinemas.size() > 0) {
					// Results replace the adapter's data in place, so notifyDataSetChanged redraws
					// the list without setting the adapter again.
					activity.expandAdapter.setSearchResults(filterCinemas);
					activity.expandAdapter.notifyDataSetChanged();
					activity.expandListView.setSelectedGroup(0);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
