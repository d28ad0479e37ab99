/*
 * Handles a tap on a date tab in a cinema's date bar. The indicator bar moves to this tab's left
 * margin. If a different date was tapped, the old and new tabs are recolored, the adapter stores
 * the new date and view, and the showings for that date are displayed for the cinema.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.view.CustomTextView;

import java.util.List;

final class DateTabClickListener implements View.OnClickListener {
    final CinemaExpandAdapter adapter;

    private final String dateText;

    private final LinearLayout scrollbar;

    private final int margin;

    private final String cinemaId;

    private final List paiqis;

    private final CinemaInfo cinema;

    DateTabClickListener(CinemaExpandAdapter adapter, String dateText, LinearLayout scrollbar, int margin, String cinemaId, List paiqis,
            CinemaInfo cinema) {
        this.adapter = adapter;
        this.dateText = dateText;
        this.scrollbar = scrollbar;
        this.margin = margin;
        this.cinemaId = cinemaId;
        this.paiqis = paiqis;
        this.cinema = cinema;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens, not even moving the bar, until the adapter has a selected date and this
        // tab has a date text.
        if (adapter.selectedDate != null && dateText != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollbar.getLayoutParams();
            // Only the left margin is given a value; top, right and bottom are set to 0.
            lp.setMargins(margin, 0, 0, 0);
            scrollbar.setLayoutParams(lp);
            // Tapping the already selected date still moves the bar, but the colors and the shown
            // list stay unchanged.
            if (!adapter.selectedDate.equals(dateText)) {
                adapter.selectedDateView.setTextColor(adapter.context.getResources().getColor(R.color.eighty_black));
                ((CustomTextView) v).setTextColor(adapter.context.getResources().getColor(R.color.orange));
                adapter.selectedDateView = (CustomTextView) v; // 替换新点击的datatextview为选中
                adapter.selectedDate = dateText;
                // The showings for the new date are looked up with this tab's cinema ID and the
                // schedule list passed in at construction.
                final List<Foretell> dateForetells = CinemaExpandAdapter.findForetells(cinemaId,
                        adapter.selectedDate, paiqis);
                adapter.showForetells(dateForetells, cinema);
            }
        }
    }

}
