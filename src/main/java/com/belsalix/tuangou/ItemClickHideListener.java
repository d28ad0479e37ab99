/*
 * Closes the picture viewer when any item is tapped, whatever its position: the activity's
 * gallery, the layout given at construction and the share item are all set to GONE.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

final class ItemClickHideListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gallery.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        activity.shareItem.setVisibility(View.GONE);
    }

    ItemClickHideListener(MovieDetailActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    final MovieDetailActivity activity;
    private final LinearLayout layout;
}
