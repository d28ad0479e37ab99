/*
 * Toggles a cinema row between collapsed and expanded to show that cinema's schedule panel. The
 * choice is recorded in adapter fields that the row listeners share. Expanding hides the
 * previously expanded row's panel and re-shows its distance area. It then asks the activity to
 * load schedule data, reuses data already in paiqiByCinema, or asks the activity to handle a
 * cinema without goods. Collapsing clears the selection fields and both stored view references.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.MoviePaiQiActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.HashMap;

final class CinemaExpandListener implements View.OnClickListener {
    private final int groupPosition;

    final CinemaExpandAdapter adapter;

    private final CinemaViewHolder2 holder;

    private final int childPosition;

    private final CinemaInfo cinema;

    CinemaExpandListener(CinemaExpandAdapter adapter, CinemaViewHolder2 holder, int groupPosition, int childPosition, CinemaInfo cinema) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.cinema = cinema;
    }

    @Override
    public final void onClick(View v) {

        // A tap while the row is slid open (positive horizontal scroll) returns at once, so
        // closing a slide menu doesn't also toggle expansion.
        if (this.holder.slideView.getScrollX() > 0) {
            return;
        }
        // The panel is emptied on both paths. On expand it is handed, empty, to whichever of
        // loadCinemaPaiqi, showDateBar or handleNoGoods fills it.
        holder.expandLayout.removeAllViews();
        if (holder.expandLayout.isShown()) {
            // 已展开时收起：隐藏展开的子view，显示收起的子view
            holder.expandLayout.setVisibility(View.GONE);
            holder.distanceLayout.setVisibility(View.VISIBLE);
            adapter.selectedGroup = -1;
            adapter.selectedChild = -1;
            adapter.placeholderView = null;
            adapter.calendarView = null;
        } else {
            if (adapter.placeholderView != null) {
                // 再次展开，隐藏之前展开的子view(placeholderview)
                adapter.placeholderView.setVisibility(View.GONE);
            }
            if (adapter.calendarView != null) {
                // 再次展开，显示之前收起的子view
                adapter.calendarView.setVisibility(View.VISIBLE);
            }

            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.expandLayout.measure(holder.slideView.getWidth(), 0);
            adapter.dateColumnWidth = holder.rootLayout.getMeasuredWidth();
            // Keeping these two references lets the next expansion of another row hide this panel
            // and make this distance area visible again.
            adapter.placeholderView = holder.expandLayout;
            adapter.calendarView = holder.distanceLayout;
            adapter.selectedGroup = groupPosition;
            adapter.selectedChild = childPosition;
            // A fresh panel is inflated on every expansion. It is not attached to any parent here.
            adapter.paiqiPanel = View.inflate(adapter.context, R.layout.item_child_moviepaiqi, null);
            adapter.paiqiPanel.setVisibility(View.VISIBLE);
            adapter.selectedCinema = cinema;
            adapter.selectedCinemaId = cinema.getCinemaID();
            // The cache map is created on first expansion. A cinema ID without an entry triggers a
            // load through the activity; an existing entry is shown directly with showDateBar.
            if (adapter.paiqiByCinema == null) {
                adapter.paiqiByCinema = new HashMap<>();
            }

            // 控制数据加载
            if (adapter.selectedCinema.getGoodsInfo() != null && adapter.selectedCinema.getGoodsInfo().size() > 0) {
                // 有商品信息
                if (adapter.paiqiByCinema.get(adapter.selectedCinemaId) == null) {
                    // 以前未加载过该影院的排期数据
                    ((MoviePaiQiActivity) adapter.activity).loadCinemaPaiqi(adapter.selectedCinema, holder.expandLayout);
                } else {
                    // 影院的排期数据加载过
                    adapter.showDateBar(adapter.paiqiByCinema.get(adapter.selectedCinemaId), holder.expandLayout, adapter.selectedCinema);
                }
            } else {
                // 没有商品信息
                ((MoviePaiQiActivity) adapter.activity).handleNoGoods(adapter.selectedCinema, holder.expandLayout);
            }
        }
    }
}
