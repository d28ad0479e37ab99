/*
 * Filters CinemaPage's cinema list as the search text changes, and does nothing until cinemaList
 * holds at least one cinema. An empty field restores the full grouped list. Any other text shows
 * the results of page.filterCinemas through the shared adapter.
 */
package com.belsalix.tuangou.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.List;
import java.util.Map;

final class CinemaSearchTextWatcher implements TextWatcher{

    final CinemaPage page;
    
    CinemaSearchTextWatcher(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (page.cinemaList != null && page.cinemaList.size() > 0) {
            if ("".equals(page.searchEdit.getText().toString())) {
                page.adapter.setHighlightRanges((Map) null);
                page.adapter.setCinemas(page.cinemaList);
                page.cinemaListView.setAdapter(page.adapter);
                // With favorites and more than two groups, groups 1 and 2 are expanded. For
                // example, three groups expands both, while two groups expands only group 1.
                if(page.adapter.hasFavorites && page.adapter.getGroupCount() > 2){
                    page.cinemaListView.expandGroup(1);
                    page.cinemaListView.expandGroup(2);
                }else{
                    page.cinemaListView.expandGroup(1);
                }
                page.cinemaListView.setSelection(1);
                page.findView(R.id.search_clear).setVisibility(View.GONE);
                return;
            }
            page.findView(R.id.search_clear).setVisibility(View.VISIBLE);
            String keyword = s.toString();
            List<CinemaInfo> filterMembers = page.filterCinemas(keyword, page.cinemaList);
            // A null result shows the loading view. An empty list leaves the rows already shown
            // unchanged.
            if(filterMembers==null){
                page.showLoading(null);
            }else if(filterMembers.size()>0){
                page.adapter.setSearchResults(filterMembers);
                page.adapter.notifyDataSetChanged();
                page.cinemaListView.setSelection(2);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
