/*
 * Feeds a HeaderExpandListView with supported cinemas grouped by city. buildGroups turns the flat
 * cinemas list into CinemaGroup entries, with the city stored in preferences first and the
 * remaining cities in HashSet order. It then prepends an empty group at index 0, which
 * getGroupView draws with the supplied header view. The AdapterCallback methods answer the list
 * view's pinned-header queries and keep a per-group state map. setCinemas regroups and
 * setSearchResults replaces everything with one search group; neither calls notifyDataSetChanged
 * itself.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.SupportCinemaInfo;
import com.belsalix.tuangou.server.util.PinyinUtil;
import com.belsalix.tuangou.view.HeaderExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CinemaExpandableAdapter extends BaseExpandableListAdapter implements AdapterCallback
{

    private Context context;

    /**
     * Index 0 is always a placeholder with no title and no cinemas, so real groups start at
     * position 1.
     */
    private List<CinemaGroup> groups;

    List<SupportCinemaInfo> cinemas;

    private SharedPreferences prefs;

    private HeaderExpandListView listView;

    private View headerView;

    /**
     * Maps a cinema ID to {start, length}, the part of its name that is drawn in red.
     */
    private Map<String, int[]> highlightRanges;

    /**
     * Created on the first setGroupExpandState call; until then every group reads back as 0.
     */
    private HashMap<Integer, Integer> groupTypes;

    public CinemaExpandableAdapter(Context context, List<SupportCinemaInfo> cinemas,
            SharedPreferences prefs, HeaderExpandListView listView)
    {
        super();
        this.context = context;
        this.cinemas = cinemas;
        this.prefs = prefs;
        this.listView = listView;
        buildGroups();
    }

    /**
     * Example: cinemas in cities A, B and A, plus one in the preferred city P stored under
     * "cityName", give [placeholder, P, A, B] or [placeholder, P, B, A]. Each group's list keeps
     * the input order of its cinemas.
     */
    private void buildGroups()
    {
        groups = new ArrayList<CinemaGroup>();

        Set<String> cityNames = new HashSet<String>();
        // Without a stored "cityName", the hard-coded default city is used.
        String defaultCityName = prefs.getString("cityName", "深圳");
        boolean hasDefaultCityData = false;
        for (SupportCinemaInfo cinemaInfo : cinemas)
        {
            // Null entries and empty city names stay out of the city set. The preferred city is
            // only flagged here, so it is not added twice.
            if (cinemaInfo == null || "".equals(cinemaInfo.getCinemeCity()))
                continue;
            if (!defaultCityName.equals(cinemaInfo.getCinemeCity()))
                cityNames.add(cinemaInfo.getCinemeCity());
            else
                hasDefaultCityData = true;
        }
        List<String> citys = new ArrayList<String>();
        citys.addAll(cityNames);
        // The preferred city goes to the front only when at least one cinema belongs to it, so no
        // group is made for it otherwise.
        if (hasDefaultCityData)
            citys.add(0, defaultCityName);

        for (String cityName : citys)
        {
            CinemaGroup cinemaPanel = new CinemaGroup(this);
            cinemaPanel.setTitle(cityName);
            cinemaPanel.setCityKey(PinyinUtil.toPinyin(cityName));

            List<SupportCinemaInfo> tempCinemas = new ArrayList<SupportCinemaInfo>();
            for (SupportCinemaInfo cinema : cinemas)
            {
                if (cinema != null && cityName.equals(cinema.getCinemeCity()))
                {
                    tempCinemas.add(cinema);
                }
            }
            if (tempCinemas.size() > 0)
            {
                cinemaPanel.setCinemas(tempCinemas);
                groups.add(cinemaPanel);
            }
        }

        // Inserted last at index 0, which shifts every city group up by one. getChildrenCount and
        // getChild treat its null cinema list as empty.
        groups.add(0, new CinemaGroup(this));
    }

    /**
     * Returns the value setGroupExpandState last stored for this group position, or 0 if nothing
     * was stored.
     */
    @Override
    public int getGroupExpandState(int groupPosition)
    {
        int state = 0;
        if (groupTypes != null && groupTypes.containsKey(groupPosition))
            state = groupTypes.get(groupPosition);

        return state;
    }

    /**
     * Reports 2 for the last child of a group, 0 for a collapsed group's own row (childPosition
     * -1), and 1 otherwise. Example: in a group with 3 children, child 2 gives 2 and child 0 gives
     * 1. In a group with no children, the first test matches -1, so the group row gives 2 even
     * when collapsed.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition)
    {
        if (childPosition == getChildrenCount(groupPosition) - 1)
            return 2;
        else
        {
            if (childPosition == -1)
                if (listView != null && !listView.isGroupExpanded(groupPosition))
                {

                    return 0;
                }
            return 1;

        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {

        // Negative positions and the placeholder group give null.
        if (groupPosition < 0)
            return null;

        Object value = null;
        if (groups.get(groupPosition).getCinemas() != null)
        {
            value = groups.get(groupPosition).getCinemas().get(childPosition);
        }

        return value;
    }

    /**
     * The ID is unique only within one group, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        View view = null;

        SupportCinemaInfo item = groups.get(groupPosition).getCinemas().get(childPosition);

        if (item == null)
        {
            view = null;
        }
        else
        {
            ChildViewHolder viewHolder = null;

            // A row is inflated only when no recycled view is offered; a recycled row carries its
            // ChildViewHolder as its tag.
            if (convertView == null)
            {
                view = View.inflate(context, R.layout.item_cashcardsupportcinema, null);
                viewHolder = new ChildViewHolder(this);
                viewHolder.nameView = (TextView) view.findViewById(R.id.cinema_name);
                viewHolder.addressView = (TextView) view.findViewById(R.id.cinema_addr);
                view.setTag(viewHolder);
            }
            else
            {
                view = convertView;
                viewHolder = (ChildViewHolder) view.getTag();

            }

            if (highlightRanges != null && highlightRanges.size() >= 0)
            {

                String cinemaName = "";
                // The range is looked up by cinema ID, and a cinema with no entry keeps its plain
                // name.
                int[] range = highlightRanges.get(item.getCinemaID());
                cinemaName = item.getCinemaName();
                if (range != null && range.length >= 0)
                {
                    // Example: name "ABCDE" with range {1, 2} splits into "A", "BC" and "DE" and
                    // becomes A<font color='red'>BC</font>DE, which Html.fromHtml renders with BC
                    // in red. start plus length must not exceed the name length.
                    int start = range[0];
                    int length = range[1];

                    String str1 = cinemaName.substring(0, start);
                    String str2 = cinemaName.substring(start, length + start);

                    String str3 = cinemaName.substring(length + start, cinemaName.length());

                    cinemaName = str1 + "<font color='red'>" + str2 + "</font>" + str3;
                }

                Html.fromHtml(cinemaName);
                viewHolder.nameView.setText(Html.fromHtml((cinemaName)));
            }
            else
            {
                viewHolder.nameView.setText(Html.fromHtml(item.getCinemaName()));
            }

            viewHolder.addressView.setText(item.getInfo());

        }

        return view;

    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Negative positions and the placeholder group report no children.
        if (groupPosition < 0)
            return 0;

        int value = 0;
        if (groups.get(groupPosition).getCinemas() != null)
        {
            value = groups.get(groupPosition).getCinemas().size();
        }

        return value;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        if (groupPosition < 0)
            return null;

        // The group's title is its display value, and the placeholder at index 0 returns null.
        return groups.get(groupPosition).getTitle();
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        if (groupPosition < 0)
            return 0;

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
        View view = null;

        CinemaGroup cinemaGroup = groups.get(groupPosition);

        if (cinemaGroup == null)
        {
            view = null;
        }
        else
        {
            PanelViewHolder viewHolder = null;

            if (convertView == null)
            {
                // the first group is shown by the header view, tagged with 0
                if (groupPosition == 0 && headerView != null)
                {
                    headerView.setTag(Integer.valueOf(0));
                    view = headerView;
                    return view;
                }
                else
                {
                    view = View.inflate(context, R.layout.item_cinema_panel, null);
                    viewHolder = new PanelViewHolder(this);

                    viewHolder.titleLayout = (RelativeLayout) view.findViewById(R.id.ll_cinema_panel_title);
                    viewHolder.nameView = (TextView) view.findViewById(R.id.cinema_panel_name);

                    view.setTag(viewHolder);
                }
            }
            else
            {
                view = convertView;

                // Group 0 returns the header view even when a recycled view is offered, and the
                // recycled view is dropped.
                if (groupPosition == 0 && headerView != null)
                {
                    headerView.setTag(Integer.valueOf(0));
                    view = headerView;
                    return view;
                }
                else if (view.getTag() == null || !"0".equals(view.getTag().toString()))
                {
                    viewHolder = (PanelViewHolder) view.getTag();
                }
                else
                {
                    // The header view cannot serve as a panel, so a fresh panel is inflated in its
                    // place.
                    view = View.inflate(context, R.layout.item_cinema_panel, null);
                    viewHolder = new PanelViewHolder(this);

                    viewHolder.titleLayout = (RelativeLayout) view.findViewById(R.id.ll_cinema_panel_title);
                    viewHolder.nameView = (TextView) view.findViewById(R.id.cinema_panel_name);

                    view.setTag(viewHolder);
                }

            }

            viewHolder.nameView.setText(cinemaGroup.getTitle());
        }

        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public void setHeaderView(View headerView)
    {
        this.headerView = headerView;
    }

    /**
     * Fills the pinned header with the title of the group at position. The view must contain
     * R.id.cinema_panel_name, and position 0 yields a null title.
     */
    @Override
    public void configureHeader(View view, int position)
    {
        String groupTitle = (String) getGroup(position);
        TextView nameView = (TextView) view.findViewById(R.id.cinema_panel_name);

        nameView.setText(groupTitle);

    }

    /**
     * Replaces the source list and regroups at once, but does not notify the list view.
     */
    public void setCinemas(List<SupportCinemaInfo> cinemas)
    {
        this.cinemas = cinemas;
        buildGroups();
    }

    /**
     * Only stores the map; rows pick it up on their next getChildView.
     */
    public void setHighlightRanges(Map<String, int[]> highlightRanges)
    {
        this.highlightRanges = highlightRanges;
    }

    /**
     * Stores state under key groupPosition, overwriting any earlier value for the same group.
     * getGroupExpandState reads it back.
     */
    @Override
    public void setGroupExpandState(int groupPosition, int state)
    {
        if (groupTypes == null)
            groupTypes = new HashMap<Integer, Integer>();

        groupTypes.put(groupPosition, state);

    }

    /**
     * Shows search results as one group with a fixed title that holds the whole list as given,
     * behind the usual placeholder, so getGroupCount becomes 2. City grouping and preferences are
     * not used here.
     */
    public void setSearchResults(List<SupportCinemaInfo> search)
    {
        this.cinemas = search;
        groups = new ArrayList<CinemaGroup>();
        CinemaGroup cinemaPanel = new CinemaGroup(this);
        cinemaPanel.setTitle("影院搜索");
        cinemaPanel.setCinemas(search);
        groups.add(cinemaPanel);
        groups.add(0, new CinemaGroup(this));
    }

}
