/*
 * Builds the two-level cinema list: groups of cinemas (favourites, nearby, one per region, or a
 * single search group) behind an empty leading group that stands for the page header.
 * rebuildGroups clears each cinema's hasParentGroup flag and sorts the list by distance. It then
 * collects favourites, re-sorts by ticket state, and lets addNearbyGroup and addRegionGroups claim
 * cinemas through that flag, so a cinema appears in at most one of those two kinds of group.
 * getGroupView returns headerView for group 0, and getChildView fills recycled rows through
 * CinemaViewHolder. The AdapterCallback overrides feed the pinned header of HeaderExpandListView
 * with a title and a state per position.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.CinemaDetailActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.fragment.CinemaPage;
import com.belsalix.tuangou.fragment.FragmentBase;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.PinyinUtil;
import com.belsalix.tuangou.view.HeaderExpandListView;
import com.belsalix.tuangou.view.SlideView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AdapterCallback overrides here are getGroupExpandState, setGroupExpandState, getHeaderState
 * and configureHeader; all other overrides belong to BaseExpandableListAdapter.
 */
public final class CinemaListAdapter extends BaseExpandableListAdapter implements AdapterCallback {
	/**
	 * -1 means no row is selected. getChildView shows scheduleLayout only on the row whose group
	 * and child match these two values.
	 */
	public int selectedGroup = -1, selectedChild;

	SimpleDateFormat         dateFormat     = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat         timeFormat     = new SimpleDateFormat("HH:mm");
	String                   cityId;

	Context                  context;
	FragmentBase             fragment;
	private CinemaService    store;
	SharedPreferences        prefs;
	BelsalixApplication        app;
	private HeaderExpandListView expandListView;
	private List<CinemaInfo> cinemas;
	boolean                  searching;
	/**
	 * Expand state per group position, filled only by setGroupExpandState; it is keyed by
	 * position, not by group, and rebuildGroups does not clear it.
	 */
	private HashMap<Integer, Integer>  groupTypes     = null;
	/**
	 * After rebuildGroups or setSearchResults, index 0 holds an empty CityGroup standing for the
	 * header, so real groups start at index 1.
	 */
	private List<CityGroup> groups;
	private View             headerView;
	public String            cinemaIdFilter;
	/**
	 * Set by rebuildGroups when it adds the favourites group, which then sits at index 1.
	 */
	public boolean           hasFavorites;

	SlideStateHandler slideListener;
	SlideView         openSlideView;

	public CinemaListAdapter(Context context, BelsalixApplication app, FragmentBase fragment, HeaderExpandListView expandListView, List<CinemaInfo> cinemas, SharedPreferences prefs) {
		super();
		this.context = context;
		this.fragment = fragment;
		this.prefs = prefs;
		this.app = app;
		this.cinemas = cinemas;
		this.expandListView = expandListView;
		this.store = new CinemaService(context);

		slideListener = new SlideStateHandler(this);

		cityId = this.prefs.getString("cityId", null);

		groupTypes = new HashMap<Integer, Integer>();

		// Must run here: getGroupView, getChildView and getChildrenCount index into groups without
		// a null check.
		rebuildGroups();
	}

	/**
	 * Saves the id and name to prefs, with a separate commit for each, before starting
	 * CinemaDetailActivity; the id also travels as an intent extra.
	 */
	static void openCinemaDetail(CinemaListAdapter adapter, String cinemaId, String cinemaName) {
		Intent intent = new Intent(adapter.context, CinemaDetailActivity.class);
		adapter.prefs.edit().putString("cinemaId", cinemaId).commit();
		adapter.prefs.edit().putString("cinemaName", cinemaName).commit();
		intent.putExtra("cinemaId", cinemaId);
		adapter.context.startActivity(intent);
	}

	/**
	 * With three or fewer cinemas, every unclaimed one joins. Otherwise only cinemas whose
	 * hasNoTicketType is "0" and whose distance parses are considered, in list order: each one
	 * within 5 km joins, and farther ones join only while the group holds fewer than three.
	 * Example, distances 1.2, 7, 3, 9: 1.2 joins (size 1), 7 joins (size 2 < 3), 3 joins (≤ 5), 9
	 * is dropped (size 3).
	 */
	private void addNearbyGroup(List<CityGroup> groups) {
		CityGroup group = new CityGroup(this);
		group.setTitle("附近影院");
		List<CinemaInfo> gCinemas = new ArrayList<CinemaInfo>();
		if (this.cinemas.size() <= 3) {
			for (int i = 0; i < this.cinemas.size(); i++) {
				if (this.cinemas.get(i).isHasParentGroup()) {
					continue;
				}
				this.cinemas.get(i).setHasParentGroup(true);
				gCinemas.add(this.cinemas.get(i));
			}
		} else {
			for (int i = 0; i < cinemas.size(); i++) {
				// Cinemas without a distance can never be nearby and are left for the region
				// groups.
				if (cinemas.get(i) == null || cinemas.get(i).getGps_distance() == null || "".equals(cinemas.get(i).getGps_distance())) {
					continue;
				}
				if ("0".equals(this.cinemas.get(i).getHasNoTicketType())) {
					double distance = 0;
					try {
						distance = Double.parseDouble(cinemas.get(i).getGps_distance());
					} catch (Exception e) {
						// An unparseable distance leaves the cinema unclaimed, so it falls through
						// to its region group.
						continue;
					}
					if (distance <= 5) {
						if (cinemas.get(i).isHasParentGroup()) {
							continue;
						}
						cinemas.get(i).setHasParentGroup(true);
						gCinemas.add(cinemas.get(i));
					} else {
						if (gCinemas.size() < 3) {
							cinemas.get(i).setHasParentGroup(true);
							gCinemas.add(cinemas.get(i));
						}
					}
				}
			}
		}
		// No group is added when nothing qualified, so the group list never holds an empty nearby
		// group.
		if (gCinemas.size() > 0) {
			group.setCinemas(gCinemas);
			groups.add(group);
		}
	}

	/**
	 * Region names are deduplicated through a set, sorted with NameComparator and keyed by their
	 * pinyin. Each region group takes only cinemas not already claimed, and a region whose cinemas
	 * all went elsewhere (e.g. to nearby) gets no group.
	 */
	private void addRegionGroups(List<CityGroup> groups) {
		Set<String> regions = new HashSet<String>();
		for (CinemaInfo cinema : cinemas) {
			regions.add(cinema.getRegionName());
		}
		if (regions.size() > 0) {
			List<String> regionList = new ArrayList<String>();
			regionList.addAll(regions);
			Collections.sort(regionList, new NameComparator(this));

			for (String region : regionList) {
				CityGroup group = new CityGroup(this);
				group.setTitle(region);
				group.setCityKey(PinyinUtil.toPinyin(region));

				List<CinemaInfo> gCinemas = new ArrayList<CinemaInfo>();
				for (CinemaInfo cinema : cinemas) {
					if (region.equals(cinema.getRegionName()) && !cinema.isHasParentGroup()) {
						cinema.setHasParentGroup(true);
						gCinemas.add(cinema);
					}
				}

				if (gCinemas.size() > 0) {
					group.setCinemas(gCinemas);
					groups.add(group);
				}
			}
		}
	}

	/**
	 * Returns the state last recorded through setGroupExpandState for this position, or 0 if none
	 * was recorded.
	 */
	@Override
	public int getGroupExpandState(int groupPosition) {
		if (groupTypes.containsKey(groupPosition)) {
			return groupTypes.get(groupPosition);
		}
		return 0;
	}

	// 2为分组的最后一个子项，0为未展开的分组项，其余为1
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// The last-child test runs first, so for a group with no children childPosition -1 equals
		// 0 - 1 and the result is 2 even when the group is collapsed.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2;
		} else if (childPosition == -1 && !expandListView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Regroups whatever cinemas holds; after setSearchResults that is the search result list,
	 * which then gets the normal grouping.
	 */
	public void refresh() {
		rebuildGroups();

		notifyDataSetChanged();
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	public void configureHeader(View view, int groupPosition) {
		String title = (String) getGroup(groupPosition);
		TextView header = (TextView) view.findViewById(R.id.cinema_panel_name);
		header.setText(title);
	}

	/**
	 * fragment must be a CinemaPage here, or the cast throws; the loading message is shown before
	 * GoodsLoadTask starts on the cinema.
	 */
	public void loadCinemaGoods(CinemaInfo cinema) {
		((CinemaPage) fragment).showLoading("影院商品加载...");

		GoodsLoadTask task = new GoodsLoadTask(this);
		task.execute(cinema);
	}

	/**
	 * Replaces all groups with the header placeholder plus one search group holding every result
	 * unsorted, skipping the hasParentGroup claiming; it does not call notifyDataSetChanged
	 * itself.
	 */
	public void setSearchResults(List<CinemaInfo> cinemas) {
		this.cinemas = cinemas;
		groups = new ArrayList<CityGroup>();
		CityGroup group = new CityGroup(this);
		group.setTitle("影院搜索");
		group.setCinemas(cinemas);
		groups.add(group);
		// add header view
		groups.add(0, new CityGroup(this));

		searching = true;
	}

	/**
	 * Maps a cinema ID to {start, length} of the matched text in its name, read by getChildView.
	 */
	private Map<String, int[]> highlightRanges;

	public void setHighlightRanges(Map<String, int[]> highlightRanges) {
		this.highlightRanges = highlightRanges;
	}

	/**
	 * The header placeholder is inserted even when there are no cinemas, so getGroupCount returns
	 * at least 1 after this runs.
	 */
	public void rebuildGroups() {
		groups = new ArrayList<CityGroup>();
		if (cinemas != null && cinemas.size() > 0) {

			for (CinemaInfo cinema : cinemas) {
				// The flags persist on the cinema objects between rebuilds, so they must be
				// cleared before the grouping methods test them.
				cinema.setHasParentGroup(false);
			}

			// Sorting by distance first means favourites are gathered from a distance-ordered
			// list.
			store.sortByDistance(cinemas);
			
			// Alias of groups, not a copy: every add goes into groups.
			List<CityGroup> tmpGroups = groups;

			hasFavorites = false;

			List<CinemaInfo> fCinemas = CinemaService.getCollectedCinemas(cinemas);
			if (fCinemas != null && fCinemas.size() > 0) {
				CityGroup group = new CityGroup(this);
				group.setTitle("收藏影院");
				group.setCinemas(fCinemas);
				tmpGroups.add(group);
				hasFavorites = true;
			}

			// This order decides which cinemas addNearbyGroup meets first and therefore which fill
			// its three-slot quota.
			store.sortByTicketState(cinemas);

			// 附近影院
			addNearbyGroup(tmpGroups);
			// 地区分组
			addRegionGroups(tmpGroups);
		}

		// 我们需要在前面加上空分组条目作为CinemaPage的header view
		groups.add(0, new CityGroup(this));
	}

	@Override
	public void setGroupExpandState(int groupPosition, int state) {
		groupTypes.put(groupPosition, state);
	}

	/**
	 * Leaves search mode and regroups, but does not call notifyDataSetChanged.
	 */
	public void setCinemas(List<CinemaInfo> cinemas) {
		this.cinemas = cinemas;

		searching = false;
		rebuildGroups();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list view can pass -1 for a group header position, which gets null instead of an
		// index error.
		if (groupPosition < 0) {
			return null;
		}
		return groups.get(groupPosition).getCinemas().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		CinemaInfo cinema = groups.get(groupPosition).getCinemas().get(childPosition);
		if (cinema == null) {
			return null;
		}

		CinemaViewHolder holder;

		if (view == null) {
			view = View.inflate(context, R.layout.item_cinema, null);

			holder = new CinemaViewHolder(this);
			holder.slideView = (SlideView) view.findViewById(R.id.ll_item_cinema);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.ll_cinema_content);
			holder.goodsContainer = (LinearLayout) view.findViewById(R.id.ll_cinema_info);
			holder.nameText = (TextView) view.findViewById(R.id.cinema_name);
			holder.addressText = (TextView) view.findViewById(R.id.cinema_address);
			holder.minPriceText = (TextView) view.findViewById(R.id.minimum_price);
			holder.arrowImage = (ImageView) view.findViewById(R.id.iv_reservation_buy);
			holder.distanceLayout = (LinearLayout) view.findViewById(R.id.ll_cinema_distance);
			holder.distanceText = (TextView) view.findViewById(R.id.cinema_distance);
			holder.scheduleLayout = (LinearLayout) view.findViewById(R.id.ll_cinema_paiqi);
			holder.collectButton = (TextView) view.findViewById(R.id.collection_btn);
			holder.distanceInfoLayout = (LinearLayout) view.findViewById(R.id.ll_cinema_distance_info);
			holder.dividerLine = (ImageView) view.findViewById(R.id.cinema_line);
			holder.collectHolder = (RelativeLayout) view.findViewById(R.id.collect_holder);
			view.setTag(holder);
		} else {
			holder = (CinemaViewHolder) view.getTag();
		}

		// Rows are recycled, so the schedule panel is hidden first and shown only on the row
		// matching selectedGroup and selectedChild.
		holder.scheduleLayout.setVisibility(View.GONE);
		if (groupPosition == selectedGroup && childPosition == selectedChild) {
			holder.scheduleLayout.setVisibility(View.VISIBLE);
		}
		// ranges[0] is the match start and ranges[1] its length. Example: name "ABCD" with {1, 2}
		// becomes "A<font color='red'>BC</font>D". Either way the name goes through Html.fromHtml.
		if (highlightRanges != null && highlightRanges.size() >= 0) {
			int[] ranges = highlightRanges.get(cinema.getCinemaID());

			String cinemaName = cinema.getCinemaName();
			if (ranges != null && ranges.length >= 0) {
				int start = ranges[0];
				int length = ranges[1];

				String startStr = cinemaName.substring(0, start);
				String highlightStr = cinemaName.substring(start, start + length);
				String endStr = cinemaName.substring(start + length, cinemaName.length());
				cinemaName = startStr + "<font color='red'>" + highlightStr + "</font>" + endStr;
			}
			holder.nameText.setText(Html.fromHtml(cinemaName));
		} else {
			holder.nameText.setText(Html.fromHtml(cinema.getCinemaName()));
		}
		// A collectFlag of "1" marks a collected cinema, so the button offers removal on gray;
		// otherwise it offers collecting on orange.
		if ("1".equals(cinema.getCollectFlag())) {
			holder.collectButton.setText("取消收藏");
			holder.collectHolder.setBackgroundResource(R.color.deep_gray);
		} else {
			holder.collectButton.setText("收藏");
			holder.collectHolder.setBackgroundResource(R.color.orange);
		}

		holder.addressText.setText(cinema.getAddress());
		holder.minPriceText.setText("");
		holder.dividerLine.setVisibility(View.VISIBLE);
		// The divider is hidden under the last child of every group except the final group.
		if (childPosition == getChildrenCount(groupPosition) - 1 && groupPosition != getGroupCount() - 1) {
			holder.dividerLine.setVisibility(View.GONE);
		}
		// The bar width is the screen width minus 100 and the bar's margins. Its left padding is
		// the distance, capped at 45, times width/50 using integer division. Example: 720 px
		// screen with no margins gives 620, and 620/50 = 12; 3.5 km pads 42 px and 60 km pads 45 ×
		// 12 = 540 px.
		int screenWidth = FragmentBase.screenWidth - 100;
		RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) holder.distanceLayout.getLayoutParams();
		screenWidth = screenWidth - pp.leftMargin - pp.rightMargin;
		holder.distanceInfoLayout.setVisibility(View.VISIBLE);
		double distance = 0;
		if (null != cinema.getGps_distance() && !"".equals(cinema.getGps_distance())) {
			holder.distanceText.setText(cinema.getGps_distance() + "km");
			try {
				// If parsing fails, distance stays 0, so the hidden bar also gets no padding.
				distance = Double.parseDouble(cinema.getGps_distance());
			} catch (NumberFormatException e) {
				// A distance that does not parse is not shown.
				holder.distanceInfoLayout.setVisibility(View.GONE);
			}
			if (distance > 45) {
				distance = 45;
			}
			distance = distance * (screenWidth / 50);
			holder.distanceLayout.setPadding((int) distance, 0, 0, 0);
		} else {
			holder.distanceInfoLayout.setVisibility(View.GONE);
		}
		// A supportGoods code of "1" sets canPai and "2" sets canBuy; the arrow shows when either
		// is present.
		boolean canPai = false, canBuy = false;
		String[] supportGoods = cinema.getSupportGoods();
		if (supportGoods != null && supportGoods.length != 0) {
			for (String good : supportGoods) {
				if ("1".equals(good)) {
					canPai = true;
				}
				if ("2".equals(good)) {
					canBuy = true;
				}
			}
		}

		if (canPai || canBuy) {
			holder.arrowImage.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImage.setVisibility(View.GONE);
		}

		if (slideListener == null) {
			slideListener = new SlideStateHandler(this);
		}


		holder.slideView.setOnSlideListener(slideListener);

		// Both listeners are rebuilt on every bind so that a recycled row acts on the cinema it
		// currently shows.
		holder.collectButton.setOnClickListener(new CinemaCollectListener(this, cinema));

		holder.goodsContainer.setOnClickListener(new CinemaClickListener(this, holder, cinema));

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition < 0) {
			return 0;
		}
		if(groups.get(groupPosition).getCinemas() != null){
			return groups.get(groupPosition).getCinemas().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group 0 returns the placeholder's title, which configureHeader then puts into the pinned
		// header.
		if (groupPosition < 0 || groups == null || groups.get(groupPosition) == null) {
			return null;
		}
		return groups.get(groupPosition).getTitle();
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition < 0 ? 0 : groupPosition;
	}

	/**
	 * Group 0 returns headerView, tagged 0, instead of a panel. A recycled view whose tag prints
	 * as "0" is that header, so a fresh panel is inflated rather than casting its tag to a holder.
	 * If headerView is null, group 0 gets an ordinary panel.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		CityGroup group = groups.get(groupPosition);
		if (group == null) {
			return null;
		}

		CityGroupViewHolder holder;

		if (view == null) {
			if (groupPosition == 0 && headerView != null) {
				headerView.setTag(0);
				return headerView;
			}

			view = View.inflate(context, R.layout.item_cinema_panel, null);

			holder = new CityGroupViewHolder(this);
			holder.titleLayout = (RelativeLayout) view.findViewById(R.id.ll_cinema_panel_title);
			holder.nameView = (TextView) view.findViewById(R.id.cinema_panel_name);
			view.setTag(holder);
		} else {
			if (groupPosition == 0 && headerView != null) {
				headerView.setTag(0);
				return headerView;
			}

			if (view.getTag() != null && "0".equals(view.getTag().toString())) {
				view = View.inflate(context, R.layout.item_cinema_panel, null);

				holder = new CityGroupViewHolder(this);
				holder.titleLayout = (RelativeLayout) view.findViewById(R.id.ll_cinema_panel_title);
				holder.nameView = (TextView) view.findViewById(R.id.cinema_panel_name);
				view.setTag(holder);
			} else {
				holder = (CityGroupViewHolder) view.getTag();
			}
		}

		holder.nameView.setText(group.getTitle());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
