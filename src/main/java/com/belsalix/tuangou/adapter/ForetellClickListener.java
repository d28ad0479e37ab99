/*
 * Handles a tap on one showing row of SecretaryListAdapter. A showing whose price is "0" only gets
 * a short toast saying tickets are not sold for it. Otherwise the listener copies the showing's
 * fields into a new Foretell, adds the film name held by the pager adapter, and splits the show
 * time into a date and a compact time. It then hands the order to the activity's seat selection.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Date;

/**
 * 预定点击事件处理
 */
final class ForetellClickListener implements View.OnClickListener {

    private final SecretaryFortellList secretary;
    final SecretaryListAdapter adapter;

    ForetellClickListener(SecretaryListAdapter adapter, SecretaryFortellList secretary) {
        this.adapter = adapter;
        this.secretary = secretary;
    }

    public final void onClick(View view) {
        if ("0".equals(secretary.getPrice())) {
            Toast.makeText(adapter.pagerAdapter.context, "不支持该场次售票", Toast.LENGTH_SHORT).show();
        } else {
            Foretell foretellInfo = new Foretell();
            // 填充场次基本信息到预订订单
            foretellInfo.setLanguage(secretary.getLanguage());
            foretellInfo.setDuration(secretary.getDuration());
            foretellInfo.setDimensional(secretary.getDimensional());
            foretellInfo.setFilmName(adapter.pagerAdapter.currentFilmName);
            foretellInfo.setForetellId(secretary.getFortellID());
            foretellInfo.setPrice(secretary.getPrice());
            foretellInfo.setMarketPrice(secretary.getMarketPrice());
            // getTime must hold epoch milliseconds as a decimal string, the same value
            // SecretaryListAdapter parses to display the row; both formatted parts use the pager
            // adapter's shared formats.
            Date showDate = new Date(Long.parseLong(secretary.getTime()));
            String showTime = adapter.pagerAdapter.compactTimeFormat.format(showDate);
            String showDateStr = adapter.pagerAdapter.dateFormat.format(showDate);
            foretellInfo.setShowTime(showTime);
            foretellInfo.setShowDate(showDateStr);
            foretellInfo.setHallName(secretary.getHallName());
            foretellInfo.setFilmId(secretary.getFilmID());
            foretellInfo.setCinemaId(secretary.getCinemaID());
            foretellInfo.setRealTicketType(secretary.getRealTiketType());
            foretellInfo.setOfferId(secretary.getOfferID());
            foretellInfo.setOfferForetellId(secretary.getOfferForetellID());
            foretellInfo.setFeeincome(secretary.getFeeincome());
            foretellInfo.setHallId(secretary.getHallID());
            foretellInfo.setSectionId(secretary.getSectionId());
            // With no activity attached, the Foretell is built and then dropped, so the tap has no
            // effect.
            if (adapter.pagerAdapter.activity != null) {
                adapter.pagerAdapter.activity.openSeatSelection(foretellInfo);
            }
        }
    }


}
