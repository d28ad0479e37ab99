/*
 * Backs the list of showings for one film; each SecretaryFortellList entry is rendered as an
 * optional cinema header followed by start time, info line and prices. The constructor and
 * setSecretaryList both run prepareData. That method clears the earliest and lowest flags and
 * sorts the list in place by price and then by time to mark one entry for each. It then orders the
 * rows by cinema ID and finally by distance from the pager adapter's current position. getView
 * relies on that final order, because a cinema header is drawn only when the cinema name differs
 * from the row above. Formats, position and nearby cinemas are all read from MyPagerAdapter.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.SecretaryFortellList;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.PriceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 优惠活动适配器
 */
final class SecretaryListAdapter extends BaseAdapter {

    /**
     * The list is stored as given, so prepareData reorders the caller's list in place;
     * pagerAdapter is set first because prepareData reads its position and cinema data.
     */
    public SecretaryListAdapter(MyPagerAdapter myPagerAdapter, List list) {
        pagerAdapter = myPagerAdapter;
        secretaryList = list;
        prepareData();
    }

    /**
     * @Title: prepareData
     * @Description: 数据预处理，标记最低价和最早场次，计算与当前位置距离并排序
     * @param
     * @return void
     */
    @SuppressWarnings("unchecked")
    private void prepareData() {
        // A null list leaves the adapter empty, and getCount then reports 0.
        if (secretaryList == null) {
            return;
        }
        // 电影院间隔标识存储
        Set<String> cinemaIDSet = new HashSet<String>();
        // 影院ID为空的集合
        List<SecretaryFortellList> cinemaIDNULLList = new ArrayList<SecretaryFortellList>();
        for (SecretaryFortellList secretaryFortellList : secretaryList) {
            if (secretaryFortellList == null) {
                continue;
            }
            // Flags are cleared on every run so that entries reused across setSecretaryList calls
            // do not keep a mark from an earlier list; null entries are skipped here and in the
            // later loops.
            secretaryFortellList.setEarliest(false);
            secretaryFortellList.setLowest(false);
            if (secretaryFortellList.getCinemaID() != null
                    && !"".equals(secretaryFortellList.getCinemaID())) {
                cinemaIDSet.add(secretaryFortellList.getCinemaID());
            } else {
                cinemaIDNULLList.add(secretaryFortellList);
            }
        }
        // When no nearby cinemas are held yet, the application's cinema list becomes the source of
        // coordinates for the distance pass.
        if ((pagerAdapter.nearbyCinemas == null
                || pagerAdapter.nearbyCinemas.size() < 0)
                && pagerAdapter.application != null) {
            pagerAdapter.nearbyCinemas = pagerAdapter.application.getCinemaList();
        }
        // Each marking pass sorts the shared list itself, so the lowest flag is chosen in price
        // order and the earliest flag in time order; the sorts that follow only reorder entries
        // and leave the flags as set.
        markLowest(secretaryList);
        markEarliest(secretaryList);
        // Sorting by cinema ID groups each cinema's showings together, with null IDs first
        // (compared as empty) and null entries last. The later distance sort keeps this grouping
        // for equal distances because Collections.sort is stable.
        Collections.sort(secretaryList, new CinemaIdComparator(this));
        String cinemaId = "";
        // cinemaId and gpsDism carry the last matched cinema from one entry to the next, so an
        // entry with the same ID as the previous one can take its distance before the inner
        // lookup.
        double gpsDism = 0;

        // The distance pass runs only when a non-empty cinema list is available; otherwise each
        // entry keeps whatever Gps_dism it already had, and the final sort uses those values.
        if (pagerAdapter.nearbyCinemas != null && pagerAdapter.nearbyCinemas.size() > 0) {

            for (SecretaryFortellList secretaryFortellList : secretaryList) {
                if (secretaryFortellList == null) {
                    continue;
                }
                if (cinemaId != null && gpsDism > 0
                        && cinemaId.equals(secretaryFortellList.getCinemaID())) {
                    secretaryFortellList.setGps_dism(gpsDism);
                }
                // Each nearby cinema whose ID equals the entry's ID sets the entry's distance; an
                // entry with no matching cinema is left unchanged.
                for (CinemaInfo cinemaInfo : pagerAdapter.nearbyCinemas) {
                    if (cinemaInfo == null) {
                        continue;
                    }
                    if (secretaryFortellList.getCinemaID() != null
                            && secretaryFortellList.getCinemaID().equals(
                            cinemaInfo.getCinemaID())) {

                        cinemaId = secretaryFortellList.getCinemaID();
                        // A latitude or longitude of 0 in the pager adapter is treated as having
                        // no known position, and the distance becomes 0.
                        if (cinemaInfo != null
                                && pagerAdapter.latitude != 0
                                && pagerAdapter.longitude != 0) {
                            if (cinemaInfo.getGpsAddress() != null
                                    && !"".equals(cinemaInfo
                                    .getGpsAddress())) {
                                // The GPS address is split on ':', and the part after the colon is
                                // passed before the part before it, following the current latitude
                                // and longitude; "116.40:39.90" passes 39.90 and then 116.40.
                                String gps[] = cinemaInfo
                                        .getGpsAddress().split(":");
                                // An address without a colon gives a single part and a distance of
                                // 0.
                                if (gps.length < 2) {
                                    gpsDism = 0;
                                } else {
                                    gpsDism = DateUtils.getDistance(
                                            pagerAdapter.latitude,
                                            pagerAdapter.longitude,
                                            Double.valueOf(gps[1]),
                                            Double.valueOf(gps[0]));
                                }
                            } else {
                                gpsDism = 0;
                            }
                        } else {
                            gpsDism = 0;
                        }
                        // A distance of 0 means unknown: getView then hides the distance label,
                        // and the ascending distance sort places such entries ahead of measured
                        // ones.
                        secretaryFortellList.setGps_dism(gpsDism);
                    }
                }
            }
        }
        // This is the final order: ascending distance, with ties kept in cinema ID order.
        // getView's header grouping and the nearest icon on row 0 depend on it.
        Collections.sort(secretaryList, new GpsDistanceComparator(this));

    }

    /**
     * @Title: markEarliest
     * @Description: 将当前时间之后最早的场次标记为最早
     * @param earliestList
     * @return void
     */
    @SuppressWarnings("unchecked")
    private void markEarliest(List<SecretaryFortellList> earliestList) {
        // The list is never null here because prepareData returns early for null; an empty list
        // skips the sort and marks nothing.
        if (earliestList != null && earliestList.size() > 0) {
            Collections.sort(earliestList, new TimeComparator(this));
        }
        // The current time and the show times are compared as millisecond strings,
        // lexicographically; for strings of equal length this matches numeric order, so
        // "1700000600000" comes after "1700000000000".
        String currentTime = System.currentTimeMillis() + "";
        for (SecretaryFortellList secretaryFortellList : earliestList) {
            if (secretaryFortellList == null
                    || secretaryFortellList.getTime() == null
                    || "".equals(secretaryFortellList.getTime()))
                continue;
            // Because the list is in time order, the first entry strictly later than now is the
            // earliest upcoming showing. Only that one is flagged, and entries with a null or
            // empty time are never chosen.
            if (currentTime.compareTo(secretaryFortellList.getTime()) < 0) {
                secretaryFortellList.setEarliest(true);
                break;
            }
        }
    }

    /**
     * @Title: markLowest
     * @Description: 将当前时间之后价格最低的场次标记为最低价
     * @param priceList
     * @return void
     */
    @SuppressWarnings("unchecked")
    private void markLowest(List<SecretaryFortellList> priceList) {
        // PriceComparator orders by price plus fee with unparsable entries last, so the first
        // future entry found below is the cheapest one still to come.
        if (priceList != null && priceList.size() > 0) {
            Collections.sort(priceList, new PriceComparator(this));
        }
        String currentTime = System.currentTimeMillis() + "";
        for (SecretaryFortellList secretaryFortellList : priceList) {
            if (secretaryFortellList == null
                    || secretaryFortellList.getTime() == null
                    || "".equals(secretaryFortellList.getTime()))
                continue;
            // Only the first entry after the current time gets the lowest flag; cheaper showings
            // whose time has already passed are skipped.
            if (currentTime.compareTo(secretaryFortellList.getTime()) < 0) {
                secretaryFortellList.setLowest(true);
                break;
            }
        }
    }

    /**
     * Replaces the data and reruns prepareData; notifyDataSetChanged is not called here, so the
     * list view redraws only when that is done elsewhere.
     */
    public final void setSecretaryList(List<SecretaryFortellList> list) {
        secretaryList = list;
        prepareData();
    }

    /**
     * Returns 0 for a null or empty list and the size otherwise, so null entries are still
     * counted; getView renders them as blank views.
     */
    public final int getCount() {
        return secretaryList == null || !(secretaryList.size() > 0) ? 0
                : secretaryList.size();
    }

    /**
     * Null is returned both for a null list and for a null entry at the position.
     */
    public final Object getItem(int position) {
        return secretaryList == null || secretaryList.get(position) == null ? null
                : secretaryList.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Binds one showing row. It reuses the recycled view's holder when that view carries a tag,
     * resets every state-dependent view, and then sets the header, times, info line, prices,
     * icons, colours and click target.
     */
    @SuppressWarnings("deprecation")
    public final View getView(int position, View convertView, ViewGroup parent) {
        SecretaryFortellList secretaryFortellInfo = secretaryList
                .get(position);

        // 如果数据不存在则显示空view
        if (secretaryFortellInfo == null) {
            // A blank View is returned for a null entry. It has no holder tag, so when it comes
            // back as convertView the branch below inflates a fresh row.
            return new View(pagerAdapter.context);
        }

        SecretaryViewHolder secretaryViewHolder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(pagerAdapter.context,
                    R.layout.item_child_secretary_listitem, null);
            secretaryViewHolder = new SecretaryViewHolder(this);
            // 影院信息布局
            secretaryViewHolder.titleLayout = (android.widget.LinearLayout) convertView.findViewById(R.id.secretary_title);
            // 影院名称
            secretaryViewHolder.cinemaNameView = (TextView) convertView.findViewById(R.id.secretary_cinemaname);
            // 开场时间
            secretaryViewHolder.showTimeStartView = (TextView) convertView.findViewById(R.id.showTimeStart);
            // 影院基本信息:包括预计散场时间，语言，维度，厅名
            secretaryViewHolder.showTimeEndView = (TextView) convertView.findViewById(R.id.showTimeEnd_cinemainfo);
            // 原价
            secretaryViewHolder.originalPriceView = (TextView) convertView.findViewById(R.id.orginPrice);
            // 现价
            secretaryViewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
            // 最早标识
            secretaryViewHolder.earliestIcon = (ImageView) convertView.findViewById(R.id.showearest);
            // 最低价标识
            secretaryViewHolder.lowestIcon = (ImageView) convertView.findViewById(R.id.showlowest);
            // 最近影院标识
            secretaryViewHolder.nearestIcon = (ImageView) convertView.findViewById(R.id.shownearest);
            // 影院数据分隔线
            secretaryViewHolder.lineView = (ImageView) convertView.findViewById(R.id.list_line);
            // 优惠列表折叠首部线
            secretaryViewHolder.lineHeadView = (ImageView) convertView.findViewById(R.id.list_line_head);
            // 优惠列表折叠底部
            secretaryViewHolder.lineBottomView = (ImageView) convertView.findViewById(R.id.list_line_buttom);
            // 影院数据列表项布局
            secretaryViewHolder.foretellLayout = (android.widget.RelativeLayout) convertView.findViewById(R.id.secretary_cinemaname_foretell);
            // 影院数据距离布局
            secretaryViewHolder.distanceLayout = (android.widget.LinearLayout) convertView.findViewById(R.id.ll_cinema_distance_info);
            // 与当前位置距离标识view
            secretaryViewHolder.distanceView = (TextView) convertView.findViewById(R.id.cinema_distance);
            convertView.setTag(secretaryViewHolder);
        } else {
            secretaryViewHolder = (SecretaryViewHolder) convertView.getTag();
        }

        // Recycled rows may still show a previous row's state, so visibilities are reset here
        // before this row's conditions turn them on or off.
        secretaryViewHolder.titleLayout.setVisibility(View.VISIBLE);
        secretaryViewHolder.lineView.setVisibility(View.VISIBLE);
        secretaryViewHolder.lineBottomView.setVisibility(View.GONE);

        secretaryViewHolder.earliestIcon.setVisibility(View.GONE);
        secretaryViewHolder.lowestIcon.setVisibility(View.GONE);
        secretaryViewHolder.nearestIcon.setVisibility(View.GONE);

        // The bottom line appears only on the last row of the list.
        if (position == secretaryList.size() - 1) {
            secretaryViewHolder.lineBottomView.setVisibility(View.VISIBLE);
        }

        String showTimeStart = "";
        String showTime = "";
        String showTimeEnd = "";

        // 判断是否与先前的电影院相同，若相同则不显示布局，若不相同 则显示布局
        String previousCinemaName = null;
        // The header is hidden when this row's cinema name equals the one on the row above. The
        // first row compares against a single space, so it shows its header for any other name.
        if (position - 1 >= 0) {
            previousCinemaName = secretaryList.get(position - 1).getCinemaName();
        } else {
            previousCinemaName = " ";
        }
        if (previousCinemaName.equals(secretaryFortellInfo.getCinemaName())) {
            secretaryViewHolder.titleLayout.setVisibility(View.GONE);
        } else {

            String cinemaName = secretaryFortellInfo.getCinemaName();
            secretaryViewHolder.cinemaNameView.setText(cinemaName);

            String distance = "";
            // Distance is shown only when positive. From 1000 up it is divided by 1000 and
            // formatted with distanceFormat plus "km", so 2350 gives distanceFormat(2.35) + "km";
            // below 1000 the raw double is printed, so 850.0 gives "850.0m".
            if (secretaryFortellInfo.getGps_dism() > 0) {
                if (secretaryFortellInfo.getGps_dism() >= 1000) {
                    distance = pagerAdapter.distanceFormat.format(secretaryFortellInfo
                            .getGps_dism() / 1000)
                            + "km";
                } else {
                    distance = secretaryFortellInfo.getGps_dism() + "m";
                }
                secretaryViewHolder.distanceLayout.setVisibility(View.VISIBLE);
                secretaryViewHolder.distanceView.setText(distance);
            } else {
                secretaryViewHolder.distanceLayout.setVisibility(View.GONE);
            }
            // A header row hides the separator line, so separators appear only between showings of
            // the same cinema.
            secretaryViewHolder.lineView.setVisibility(View.GONE);
            // The nearest icon goes only on the first row, which holds the smallest distance after
            // prepareData's sort.
            if (position <= 0) {
                secretaryViewHolder.nearestIcon.setVisibility(View.VISIBLE);
            }
        }
        String theatherFilmDate = "";
        String theatherFilmTime = "";
        // With no show time, the start shows "--:--", the date and compact time stay empty and the
        // end time is unknown.
        if (secretaryFortellInfo.getTime() == null
                || "".equals(secretaryFortellInfo.getTime())) {
            secretaryViewHolder.showTimeStartView.setText("--:--");
        } else {
            // The time is parsed as epoch milliseconds. timeFormat gives the displayed start,
            // while dateFormat and compactTimeFormat feed the closed-show check below.
            Date showDate = new Date(Long.parseLong(secretaryFortellInfo
                    .getTime()));
            showTimeStart = pagerAdapter.timeFormat.format(showDate);
            theatherFilmDate = pagerAdapter.dateFormat.format(showDate);
            secretaryViewHolder.showTimeStartView.setText(showTimeStart);
            theatherFilmTime = pagerAdapter.compactTimeFormat.format(showDate);
            if (secretaryFortellInfo.getDuration() != null) {
                // Duration is read as whole minutes and added through setMinutes, which rolls over
                // into hours; a 19:30 start with duration "125" sets the minutes to 155 and yields
                // 21:35.
                int durationInt = new Integer(
                        secretaryFortellInfo.getDuration());
                int oldMinuteInt = showDate.getMinutes();
                showDate.setMinutes(durationInt + oldMinuteInt);
                showTimeEnd = pagerAdapter.timeFormat.format(showDate);
            }
        }
        // The info line joins end time, language, dimension and hall with " / " and puts "--" for
        // any missing part, giving for example "预计21:35散场 / -- / 3D / --".
        if (showTimeEnd != null && !"".equals(showTimeEnd)) {
            showTime += "预计" + showTimeEnd + "散场";
        } else {
            showTime += "预计--散场";
        }
        if (secretaryFortellInfo.getLanguage() != null
                && !"".equals(secretaryFortellInfo.getLanguage())) {
            showTime += " / " + secretaryFortellInfo.getLanguage();
        } else {
            showTime += " / --";
        }
        if (secretaryFortellInfo.getDimensional() != null
                && !"".equals(secretaryFortellInfo.getDimensional())) {
            showTime += " / " + secretaryFortellInfo.getDimensional();
        } else {
            showTime += " / --";
        }
        if (secretaryFortellInfo.getHallName() != null
                && !"".equals(secretaryFortellInfo.getHallName())) {
            showTime += " / " + secretaryFortellInfo.getHallName();
        } else {
            showTime += " / --";
        }

        secretaryViewHolder.showTimeEndView.setText(showTime);
        // The original price is the market price passed through PriceUtil.parseCentsToYuan, with a
        // fullwidth yuan sign in front.
        secretaryViewHolder.originalPriceView.setText("\uFFE5"
                + PriceUtil.parseCentsToYuan(secretaryFortellInfo
                .getMarketPrice()));
        // A price of "0" marks a showing that is not sold: the price shows as "--", the row is
        // greyed below, and ForetellClickListener shows a toast instead of opening seat selection.
        if ("0".equals(secretaryFortellInfo.getPrice())) {
            secretaryViewHolder.priceView.setText("\uFFE5--");
        } else {
            String totalPrice = "";
            // Otherwise the shown price is price plus fee as integers, so "3500" and "300" give
            // "3800" before conversion; PriceComparator orders by the same sum.
            int sum = Integer.parseInt(secretaryFortellInfo.getPrice())
                    + Integer.parseInt(secretaryFortellInfo.getFeeincome());
            totalPrice = sum + "";
            secretaryViewHolder.priceView.setText("\uFFE5"
                    + PriceUtil.parseCentsToYuan(totalPrice));
        }
        // The flags set in prepareData decide whether the earliest and lowest icons appear; both
        // icons were hidden above for recycled rows.
        if (secretaryFortellInfo.isEarliest()) {
            secretaryViewHolder.earliestIcon.setVisibility(View.VISIBLE);
        }
        if (secretaryFortellInfo.isLowest()) {
            secretaryViewHolder.lowestIcon.setVisibility(View.VISIBLE);
        }
        // 上场显示跟场次标识有关,不正确则显示灰色

        if (CinemaService.isShowClosed(theatherFilmDate, theatherFilmTime,
                secretaryFortellInfo.getTimeOut())
                || "0".equals(secretaryFortellInfo.getPrice())) {
            // Start time and price turn grey when CinemaService.isShowClosed reports the showing
            // closed for its date, time and timeout, or when the price is "0"; otherwise the start
            // time is black and the price orange.
            secretaryViewHolder.showTimeStartView.setTextColor(pagerAdapter.context
                    .getResources().getColor(R.color.eighty_black));
            secretaryViewHolder.priceView.setTextColor(pagerAdapter.context.getResources()
                    .getColor(R.color.eighty_black));
        } else {
            secretaryViewHolder.showTimeStartView.setTextColor(pagerAdapter.context
                    .getResources().getColor(R.color.black));
            secretaryViewHolder.priceView.setTextColor(pagerAdapter.context.getResources()
                    .getColor(R.color.orange));
        }
        // A new listener is attached on each bind, so a recycled row always books the entry it
        // currently shows.
        secretaryViewHolder.foretellLayout.setOnClickListener(new ForetellClickListener(this,
                secretaryFortellInfo));
        return convertView;
    }

    final MyPagerAdapter pagerAdapter;
    List<SecretaryFortellList> secretaryList;

}
