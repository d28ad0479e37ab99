/*
 * Live cinema search for MoviePaiQiActivity. Each text change logs a Umeng event, then filters the
 * activity's allCinemas with searchCinemas and shows the matches. When the field is empty, it
 * restores the full list with the default group expansion. Nothing is filtered while allCinemas is
 * null or empty, so typing before a load finishes has no effect.
 */
package com.belsalix.tuangou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class SearchTextWatcher implements TextWatcher {
    final MoviePaiQiActivity activity;

    SearchTextWatcher(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // The event is sent on every change, including clearing the field.
        MobclickAgent.onEvent(this.activity, "seach");

        List<CinemaInfo> showList = null;
        if (this.activity.allCinemas != null && this.activity.allCinemas.size() > 0) {
            // Emptiness is checked on the field's current text, while the search itself uses s.
            if (!"".equals(this.activity.searchEdit.getText().toString())) {
                this.activity.findViewById(R.id.search_clear).setVisibility(View.VISIBLE);
                showList = this.activity.searchCinemas(s.toString(), this.activity.allCinemas);
                // A null result shows the no-result view. An empty non-null list leaves the
                // current list unchanged.
                if (null == showList) {
                    this.activity.showNoSearchResult();
                } else if (showList.size() > 0) {
                    this.activity.cinemaAdapter.showSearchResults(showList);
                    this.activity.cinemaAdapter.notifyDataSetChanged();
                    this.activity.cinemaList.setSelection(2);
                }
            } else {
                // Clearing the highlight ranges first keeps old match highlights off the full
                // list.
                this.activity.cinemaAdapter.setHighlightRanges(null);
                this.activity.cinemaAdapter.updateCinemas(this.activity.allCinemas);
                // The adapter is set again so the list rebuilds its groups before they are
                // expanded below.
                this.activity.cinemaList.setAdapter(this.activity.cinemaAdapter);
                // Group 2 exists only with hasCollectedGroup. This is the same expansion as after a
                // load.
                if (this.activity.cinemaAdapter.hasCollectedGroup && this.activity.cinemaAdapter.getGroupCount() > 2) {
                    this.activity.cinemaList.expandGroup(1);
                    this.activity.cinemaList.expandGroup(2);
                } else {
                    this.activity.cinemaList.expandGroup(1);
                }
                this.activity.cinemaList.setSelection(1);
                this.activity.findViewById(R.id.search_clear).setVisibility(View.GONE);
            }
        }
    }
}
