/*
 * Builds the grouped cinema list for a HeaderExpandListView and the showing-time panel that opens
 * under a selected cinema row. reloadGroups turns the cinema list into groups: an empty group at
 * index 0 whose view is the header view, then a collected group, a nearby group and one group per
 * region, and showSearchResults swaps these for a single search group. getChildView renders each
 * cinema row and binds its listeners. showPaiqi and showCinemaGoods store schedules per cinema id
 * in paiqiByCinema, showDateBar builds up to five date tabs, and showForetells fills the shared
 * paiqiPanel with rows for the chosen date. paiqiPanel must hold a view before showDateBar or
 * showForetells runs, and the selectedGroup and selectedChild fields link the expanded row to the
 * scroll position.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.BaseActivity;
import com.belsalix.tuangou.MoviePaiQiActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaDataPaiqi;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.service.FilmService;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PinyinUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.view.CustomTextView;
import com.belsalix.tuangou.view.HeaderExpandListView;
import com.belsalix.tuangou.view.SlideView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 影院列表
 */
public final class CinemaExpandAdapter extends BaseExpandableListAdapter implements
		AdapterCallback {
	Context context;
	/**
	 * showCinemaGoods casts this to MoviePaiQiActivity when no schedule is cached, so it must be
	 * that type whenever goods are shown.
	 */
	BaseActivity activity;

	/**
	 * reloadGroups resets and sets the hasParentGroup flag on each entry, so the objects in the
	 * caller's list are changed.
	 */
	private List<CinemaInfo> cinemas;
	
	CinemaService cinemaStore;

	String cityId;

	/**
	 * Maps a cinema id to {start, length} of the search match in its name. For example, name
	 * "ABCDE" with {1, 2} renders as "A<font color='red'>BC</font>DE".
	 */
	private Map<String, int[]> highlightRanges;
	
	SharedPreferences preferences;

	// 排期表
	Map<String, List<CinemaDataPaiqi>> paiqiByCinema;

	// 是否正在搜索
	boolean searchMode;

	/**
	 * --以下为影院排期UI部分
	 */

	// 当前选中的影城
	CinemaInfo selectedCinema;
	// 影院排期模块布局
	View paiqiPanel;

	/**
	 * The tab shown in orange as the current date. showDateBar sets it to the first tab.
	 */
	CustomTextView selectedDateView;

	// 当前时间
	String selectedCinemaId;

	// 当前选中时间
	String selectedDate;

	// 时间条总宽度
	int dateColumnWidth;

	// 一次显示n个日期
	final static int DATE_TAB_COUNT = 5;

	// 日期格式化器
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// 时间格式化器
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * --以上为影院排期UI部分
	 */

	private HeaderExpandListView listView;

	/**
	 * Keyed by group position. Positions with no stored state read as 0 through
	 * getGroupExpandState.
	 */
	private HashMap<Integer, Integer> groupSelections = new HashMap<Integer, Integer>();

	/**
	 * -1 means no row is expanded. getChildView shows the panel only for the row whose group and
	 * child both match.
	 */
	public int selectedGroup = -1;
	/**
	 * Only meaningful together with selectedGroup. showForetells scrolls to selectedChild - 1
	 * within selectedGroup.
	 */
	public int selectedChild;

	/**
	 * The date panel is hidden on empty input only when this view is non-null.
	 */
	public View placeholderView;

	/**
	 * One listener instance is shared by the SlideView of every row. getChildView recreates it if
	 * it is null.
	 */
	AdapterSlideListener slideListener;

	/**
	 * Returned as the view of group 0 and tagged with Integer 0, so getGroupView can tell it from
	 * a recycled title row.
	 */
	private View headerView;

	/**
	 * Index 0 always holds an empty placeholder group, so real groups start at index 1.
	 */
	private List<CinemaGroup2> groups;

	public View calendarView;
	
	SlideView slideView;
	
	/**
	 * When true, group 1 is the collected group, because the placeholder is inserted at 0 after
	 * it.
	 */
	public boolean hasCollectedGroup;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param activity
	 * @param listView
	 * @param cinemas
	 * @param preferences
	 */
	public CinemaExpandAdapter(Context context, BaseActivity activity,
			HeaderExpandListView listView, List<CinemaInfo> cinemas, SharedPreferences preferences) {
		this.context = context;
		this.activity = activity;
		this.preferences = preferences;

		this.cinemas = cinemas;

		this.listView = listView;

		this.cinemaStore = new CinemaService(this.context);

		this.slideListener = new AdapterSlideListener(this);

		// cityId is null when the preferences hold no "cityId" entry.
		this.cityId = preferences.getString("cityId", null);

		// Must run last, after cinemas and cinemaStore are set, so groups is non-null before the
		// list asks for counts.
		this.reloadGroups();
	}

	/**
	 * 查找场次（排期内容）
	 * @param cinemaId
	 * @param showDate
	 * @param paiqis
	 * @return
	 */
	public static List<Foretell> findForetells(String cinemaId,
			String showDate, List<CinemaDataPaiqi> paiqis) {
		// 参数校验
		if (cinemaId == null
				|| showDate == null || paiqis == null || paiqis.size() == 0) {
			// A null return leads showForetells to show its empty-schedule message.
			return null;
		}

		// Linear scan that returns the first entry matching both cinema id and date. Later entries
		// for the same pair are never reached.
		for (CinemaDataPaiqi p : paiqis) {
			if (cinemaId.equals(p.getCinemaId())
					&& showDate.equals(p.getShowDate())) {
				return p.getForetellList();
			}
		}

		return null;
	}

	@Override
	public int getGroupExpandState(int groupPosition) {
		int state = 0;
		// Returns the state recorded by setGroupExpandState for this group, or 0 if nothing was
		// recorded.
		if (groupSelections.containsKey(groupPosition)) {
			state = groupSelections.get(Integer.valueOf(groupPosition)).intValue();
		}
		return state;
	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		int k = getChildrenCount(groupPosition);
		// State codes for the header list: 2 for the last child, 0 when childPosition is -1 and the
		// group is collapsed, 1 otherwise.
		if (childPosition == k - 1)
			k = 2;
		else if (childPosition == -1 && !this.listView.isGroupExpanded(groupPosition))
			k = 0;
		else
			k = 1;
		// For a group with three children: childPosition 2 gives 2, -1 on a collapsed group gives
		// 0, and 0 gives 1.
		return k;

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A negative group gives null instead of an index exception. childPosition is not
		// range-checked.
		if (groupPosition < 0) {
			return null;
		}

		if (this.groups.get(groupPosition).getCinemas() != null) {
			return this.groups.get(groupPosition).getCinemas().get(childPosition);
		}

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupId, final int childId, boolean isLastChild, View convertView,
			ViewGroup viewgroup) {
		final CinemaInfo cinema = this.groups.get(groupId).getCinemas().get(childId);
		if (cinema == null) {
			return null;
		}

		CinemaViewHolder2 holder;

		// Views are looked up once and kept in the holder. A recycled row may carry another
		// cinema's state, so every visibility, text and listener below is set again on each call.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.item_cinema,
					null);
			holder = new CinemaViewHolder2(this);
			
			holder.slideView = (SlideView) convertView.findViewById(R.id.ll_item_cinema);
			
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ll_cinema_content);

			holder.cinemaLayout = (LinearLayout) convertView.findViewById(R.id.ll_cinema_info);

			holder.nameText = (TextView) convertView.findViewById(R.id.cinema_name);
			holder.addressText = (TextView) convertView.findViewById(R.id.cinema_address);
			holder.priceText = (TextView) convertView.findViewById(R.id.minimum_price);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_reservation_buy);

			holder.distanceLayout = (LinearLayout) convertView.findViewById(R.id.ll_cinema_distance);
			holder.distanceInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_cinema_distance_info);
			
			holder.distanceText = (TextView) convertView.findViewById(R.id.cinema_distance);
			holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll_cinema_paiqi);
			holder.collectButton = (TextView) convertView.findViewById(R.id.collection_btn);
			holder.dividerLine = (ImageView) convertView.findViewById(R.id.cinema_line);
			holder.collectHolder = (RelativeLayout) convertView.findViewById(R.id.collect_holder);
			
			convertView.setTag(holder);
		} else
			holder = (CinemaViewHolder2) convertView.getTag();
		
		// 默认显示影城列表之间的分割线
		holder.dividerLine.setVisibility(View.VISIBLE);
		//最后一条影城列表隐藏间隔线
		if(childId == (getChildrenCount(groupId) - 1) && groupId != getGroupCount()-1) {
			// Hidden for the last child of every group except the final group, so the very last
			// row keeps its line.
			holder.dividerLine.setVisibility(View.GONE);
		}
		
		// Reset to GONE first because a recycled row may have been the expanded one.
		holder.expandLayout.setVisibility(View.GONE);
		if(groupId == selectedGroup){
			if(childId == selectedChild) {
				holder.expandLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// 影城名称(或者高亮显示搜索关键词)
		if (this.highlightRanges != null && this.highlightRanges.size() >= 0) {
			// 从影城名中拿出这个影城的匹配信息
			int[] ranges = this.highlightRanges.get(cinema.getCinemaID());
			String cinemaName = cinema.getCinemaName();
			// 判断高亮标识的有效性
			if (ranges != null && ranges.length >= 0) {
				//截取匹配字串的下标范围
				int pos = ranges[0];
				// The substrings below need pos + len to lie within the name, or substring throws.
				int len = ranges[1];
				// 将影院名分为多段
				String part1 = cinemaName.substring(0, pos);
				String part2 = cinemaName.substring(pos, pos + len);
				String part3 = cinemaName.substring(pos + len,
						cinemaName.length());
				// 刷新影城名称
				cinemaName = part1 + "<font color='red'>" + part2 + "</font>"
						+ part3;
			}
			// Both branches pass the name through Html.fromHtml, so any markup characters in a
			// cinema name are interpreted, not shown literally.
			holder.nameText.setText(Html.fromHtml(cinemaName));
		} else {
			holder.nameText.setText(Html.fromHtml(cinema.getCinemaName()));
		}
		
		// 是否收藏
		if ("1".equals(cinema.getCollectFlag())) {
			// A collect flag of "1" shows the cancel label on gray. Any other value shows the
			// collect label on orange.
			holder.collectButton.setText("取消收藏");
			holder.collectHolder.setBackgroundResource(R.color.deep_gray);
		} else {
			holder.collectButton.setText("收藏");
			holder.collectHolder.setBackgroundResource(R.color.orange);
		}
		
		holder.addressText.setText(cinema.getAddress());
		
		// The price shows only when ext info exists and the lowest price is neither "0" nor empty.
		// The value is passed through PriceUtil.parseCentsToYuan.
		if (cinema.getExtInfo_Ciname() != null
				&& !"0".equals(cinema
						.getExtInfo_Ciname().getLowestPrice())) {
			String lowestPrice = cinema.getExtInfo_Ciname().getLowestPrice();
			if (lowestPrice != null && !"".equals(lowestPrice)) {
				holder.priceText.setVisibility(View.VISIBLE);
				holder.priceText.setText("￥" + PriceUtil.parseCentsToYuan(lowestPrice));
			} else {
				holder.priceText.setVisibility(View.GONE);
			}
		} else {
			holder.priceText.setVisibility(View.GONE);
		}

		// 影院距离
		int layoutW = BaseActivity.screenWidth - 100;
		RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) holder.distanceLayout.getLayoutParams();
		int contentW = layoutW - mp.leftMargin - mp.rightMargin;

		holder.distanceInfoLayout.setVisibility(View.VISIBLE);
		if (cinema.getGps_distance() != null
				&& !"".equals(cinema.getGps_distance())) {
			holder.distanceText.setText(cinema.getGps_distance() + "km");
			// 设置距离条偏移
			Double distance = null;
			try {
				distance = Double.parseDouble(cinema.getGps_distance());
			} catch (NumberFormatException e) {
			}
			// A distance that is unparseable or over 45 km hides the distance bar.
			if (distance == null || distance > 45.0) {
				holder.distanceInfoLayout.setVisibility(View.GONE);
			} else {
				holder.distanceInfoLayout.setVisibility(View.VISIBLE);
				// contentW / 50 is integer division. With contentW 500, that gives 10, so 3.2 km
				// pads by 32 px and 45 km pads by 450 px.
				double offset = contentW / 50 * distance;
				holder.distanceLayout.setPadding((int) offset, 0, 0, 0);
			}
		} else {
			// 没有距离信息时隐藏距离条
			holder.distanceInfoLayout.setVisibility(View.GONE);
		}

		// 是否支持购票
		boolean hasRealTicket = false;
		boolean hasCoupon = false;
		String[] supportGoods = cinema.getSupportGoods();
		if (supportGoods != null) {
			// "1" sets hasRealTicket and "2" sets hasCoupon. Other values are ignored.
			for (String s : supportGoods) {
				if ("1".equals(s)) {
					hasRealTicket = true;
				}

				if ("2".equals(s)) {
					hasCoupon = true;
				}
			}
		}

		// The arrow appears when either kind of goods is supported.
		if (!hasRealTicket && !hasCoupon) {
			holder.arrowImage.setVisibility(View.GONE);
		} else {
			holder.arrowImage.setVisibility(View.VISIBLE);
		}
		
		if(this.slideListener == null) {
			this.slideListener = new AdapterSlideListener(this);
		}
		holder.slideView.setOnSlideListener(this.slideListener);
		
		// New listeners are bound on every call so a recycled row acts on its current cinema and
		// position.
		holder.collectButton.setOnClickListener(new MoviePaiQiCollectListener(this, cinema));
		
		holder.rootLayout.setOnClickListener(new CinemaExpandListener(this, holder, groupId, childId, cinema));
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A negative group reports zero children. A group whose cinema list is null also reports
		// zero.
		if(groupPosition < 0) {
			return 0;
		}
		
		if(this.groups.get(groupPosition).getCinemas() != null) {
			return this.groups.get(groupPosition).getCinemas().size();
		}
		
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if(groupPosition < 0) {
			return null;
		}
		// Returns the title string. configureHeader casts the result to String.
		return this.groups.get(groupPosition).getTitle();
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		if(groupPosition < 0) {
			return 0;
		}
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupId, boolean isExpanded, View convertView,
			ViewGroup parent) {
		CinemaGroup2 group = this.groups.get(groupId);
		if (group == null) {
			return null;
		}

		DateViewHolder holder;

		// 根据组索引获取组标题布局,第0组为头部视图
		if (convertView == null) {
			// 第0组显示头部视图
			if (groupId == 0 && this.headerView != null) {
				// The header view has no holder. Its Integer 0 tag has toString "0", which the
				// check on recycled views relies on.
				this.headerView.setTag(Integer.valueOf(0));
				return this.headerView;
			}

			convertView = View.inflate(this.context, R.layout.item_cinema_panel,
					null);
			holder = new DateViewHolder(this);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.ll_cinema_panel_title);
			holder.textView = (TextView) convertView.findViewById(R.id.cinema_panel_name);

			convertView.setTag(holder);
		} else {
			// 第0组显示头部视图
			if (groupId == 0 && this.headerView != null) {
				this.headerView.setTag(Integer.valueOf(0));
				return this.headerView;
			}
			
			Object tag = convertView.getTag();
			// A recycled header view cannot serve as a title row, so a fresh title layout is
			// inflated. Otherwise the tag is taken as a DateViewHolder.
			if (tag != null && "0".equals(convertView.getTag().toString())) {
				convertView = View.inflate(this.context,
						R.layout.item_cinema_panel, null);
				holder = new DateViewHolder(this);
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.ll_cinema_panel_title);
				holder.textView = (TextView) convertView
						.findViewById(R.id.cinema_panel_name);
				convertView.setTag(holder);
			} else {
				holder = (DateViewHolder) convertView.getTag();
			}
		}
		// The title comes from the group itself, not from getGroup.
		holder.textView.setText(group.getTitle());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void reloadGroups() {
		// 准备组数据
		this.groups = new ArrayList<CinemaGroup2>();
		// A null or empty cinema list leaves only the placeholder group.
		if (this.cinemas != null && this.cinemas.size() > 0) {
			// Flags are cleared so each rebuild starts fresh. addNearbyCinemas and addRegionGroups
			// use the flag to put each cinema into at most one of their groups.
			for (CinemaInfo cinema : this.cinemas) {
				cinema.setHasParentGroup(false);
			}
			// 按距离排序
			cinemaStore.sortByDistance(this.cinemas);

			// The collected group is taken after the distance sort. sortByTicketState then runs
			// before the nearby and region groups are built.
			this.hasCollectedGroup = false;
			
			// 收藏影院组
			List<CinemaInfo> groupData = CinemaService.getCollectedCinemas(this.cinemas);
			if (groupData != null && groupData.size() > 0) {
				CinemaGroup2 group = new CinemaGroup2(this);
				group.setTitle("收藏影院");
				group.setCinemas(groupData);
				this.groups.add(group);
				// hasCollectedGroup ends up true only when a non-empty collected group was added.
				this.hasCollectedGroup = true;
			}
			
			// 按售票状态排序
			cinemaStore.sortByTicketState(this.cinemas); 
			
			// 添加附近影院组
			addNearbyCinemas(this.groups);
			// 添加区域影院组
			addRegionGroups(this.groups); 
		}

		// 添加一个空组,并且必须放在组数组下标为0位
		this.groups.add(0, new CinemaGroup2(this));
	}

	/**
	 * Must be set before group 0 is drawn. Otherwise group 0 renders as a normal title row with a
	 * null title.
	 */
	public void setHeaderView(View view) {
		this.headerView = view;
	}

	@Override
	public void configureHeader(View view, int pos) {
		// getGroup returns null for a negative position, in which case the header text is set to
		// null.
		String groupTitle = (String) getGroup(pos);

		// 刷新组标题
		TextView nameView = (TextView) view
				.findViewById(R.id.cinema_panel_name);
		nameView.setText(groupTitle);
	}

	@Override
	public void setGroupExpandState(int groupPosition, int state) {
		// Overwrites any earlier state for the position.
		groupSelections.put(groupPosition, state);
	}

	/**
	 * 更新影院列表
	 * 
	 * @param cinemas
	 */
	public void updateCinemas(List<CinemaInfo> cinemas) {
		// Only the data is rebuilt here. The list view shows the new groups after the adapter's
		// data-change notification.
		this.cinemas = cinemas;

		// 关闭搜索模式
		this.searchMode = false;

		this.reloadGroups();
	}

	/**
	 * 显示搜索结果
	 * 
	 * @param cinemas
	 */
	public void showSearchResults(List<CinemaInfo> cinemas) {
		// No sorting and no hasParentGroup changes happen here. The given list becomes the single
		// group at index 1.
		this.cinemas = cinemas;
		this.groups = new ArrayList<CinemaGroup2>();
		CinemaGroup2 searchGroup = new CinemaGroup2(this);
		searchGroup.setTitle("影院搜索");
		searchGroup.setCinemas(cinemas);
		this.groups.add(searchGroup);
		// 添加一个空组,并且必须放在组数组下标为0位
		this.groups.add(0, new CinemaGroup2(this));
		// 开启搜索模式
		this.searchMode = true;
	}

	public void setHighlightRanges(Map<String, int[]> highlightRanges) {
		this.highlightRanges = highlightRanges;
	}

	/**
	 * paiqiPanel must already be set. Each call clears the panel's rows and inflates one row per
	 * non-null foretell.
	 */
	public void showForetells(List<Foretell> foretells, final CinemaInfo cinema) {
		// 场次列表
		final LinearLayout panelView = (LinearLayout) this.paiqiPanel
				.findViewById(R.id.ll_haspaiqi);
		final TextView noPaiqiView = (TextView) this.paiqiPanel
				.findViewById(R.id.nopaiqi);

		if (foretells == null || foretells.size() <= 0)
		{
			// 在指定日期内此影院的场次表是空的
			noPaiqiView.setText("今天场次已过期,请查看其他日期的场次");
			panelView.setVisibility(View.GONE);
			noPaiqiView.setVisibility(View.VISIBLE);
		} else {
			noPaiqiView.setVisibility(View.GONE);
			panelView.setVisibility(View.VISIBLE);
			if (foretells.size() <= 0) {
				noPaiqiView.setText("暂无当前排期");
				panelView.setVisibility(View.GONE);
				noPaiqiView.setVisibility(View.VISIBLE);
			}

			// 清空场次列表
			panelView.removeAllViews();

			// 加入新场次
			for (int j = 0; j < foretells.size(); j++) {
				Foretell foretell = foretells.get(j);
				// A skipped null is not counted for the divider, so if the last entry is null the
				// row before it keeps its line.
				if (foretell == null) {
					continue;
				}

				View contentView = View.inflate(this.context,
						R.layout.item_child_moviepaiqi_listitem, null);
				TextView timeStrV = (TextView) contentView
						.findViewById(R.id.showTimeStart);

				// 设置开始时间字号
				timeStrV.setTextSize(24);

				TextView infoV = (TextView) contentView
						.findViewById(R.id.showTimeEnd_cinemainfo);

				// 原价
				TextView originPriceV = (TextView) contentView
						.findViewById(R.id.orginPrice);
				TextView priceV = (TextView) contentView.findViewById(R.id.price);

				ImageView lineBottomV = (ImageView) contentView
						.findViewById(R.id.list_line);
				LinearLayout layout = (LinearLayout) contentView
						.findViewById(R.id.ll_paiqi_item);

				// 计算放映开始时间
				String strBeginTime = foretell.getShowTime().substring(0, 2)
						+ ":" + foretell.getShowTime().substring(2);
				// 计算放映结束时间
				String strEndTime = "";
				// showTime "1930" becomes "19:30". With duration "125", minutes become 30 + 125 =
				// 155, and the lenient Date rolls this to 21:35. showTime needs at least two
				// characters.
				try {
					Date time = timeFormat.parse(strBeginTime);

					// 放映时长
					time.setMinutes(new Integer(foretell.getDuration())
							+ time.getMinutes());

					strEndTime = timeFormat.format(time);
				} catch (ParseException e) {
					LogUtil.debug("belsalix_AdapterMoviePaiqi",
							e.getMessage());
					// If parsing fails, the end time equals the start time.
					strEndTime = strBeginTime;
				}

				// 隐藏最后一条布局的分割线
				if (j == foretells.size() - 1) {
					// Only the final position in the list hides its bottom line.
					lineBottomV.setVisibility(View.GONE);
				} else {
					lineBottomV.setVisibility(View.VISIBLE);
				}
				timeStrV.setText(strBeginTime);

				// The info line joins end time, language, dimension and hall with " / ". Each
				// missing part shows as "--".
				String infoStr = "";
				if (strEndTime == null || "".equals(strEndTime)) {
					infoStr = infoStr + "预计--散场";
				} else {
					infoStr = infoStr + "预计" + strEndTime + "散场";
				}

				if (foretell.getLanguage() == null
						|| "".equals(foretell.getLanguage())) {
					infoStr = infoStr + " / --";
				} else {
					infoStr = infoStr + " / " + foretell.getLanguage();
				}

				if (foretell.getDimensional() == null
						|| "".equals(foretell.getDimensional())) {
					infoStr = infoStr + " / --";
				} else {
					infoStr = infoStr + " / " + foretell.getDimensional();
				}

				if (foretell.getHallName() == null
						|| "".equals(foretell.getHallName())) {
					infoStr = infoStr + " / --";
				} else {
					infoStr = infoStr + " / " + foretell.getHallName();
				}
				infoV.setText(infoStr);

				// 原价
				originPriceV.setText("￥" + PriceUtil.parseCentsToYuan(foretell.getMarketPrice()));

				// 可购票时显示售价
				if (CinemaService.hasRealTicketGood(foretell, cinema) && !"0".equals(foretell.getPrice())) {
					// Sale price plus fee income: "3500" and "300" sum to "3800" before
					// conversion. If either does not parse as an integer, finalprice stays "" and
					// "￥--" is shown in gray.
					int price = 0;
					String finalprice = "";
					try {
						price = Integer.parseInt(foretell.getPrice());
						price = price + Integer.parseInt(foretell.getFeeincome());
						finalprice = price + "";
					} catch (Exception e) {
					}
					if ("".equals(finalprice)) {
						priceV.setText("￥--");
						timeStrV.setTextColor(this.context.getResources().getColor(R.color.eighty_black));
						priceV.setTextColor(this.context.getResources().getColor(R.color.eighty_black));
					} else {
						priceV.setText("￥" + PriceUtil.parseCentsToYuan(finalprice));
						timeStrV.setTextColor(this.context.getResources().getColor(R.color.black));
						priceV.setTextColor(this.context.getResources().getColor(R.color.orange));
					}
					
					//判断是否停止售票
					if(CinemaService.isBookingClosed(foretell)){
						// A closed booking grays the time and price but keeps the price text.
						timeStrV.setTextColor(this.context.getResources().getColor(R.color.eighty_black));
						priceV.setTextColor(this.context.getResources().getColor(R.color.eighty_black));
					}
				} else {
					// No real-ticket goods, or a price of "0", gives a gray "￥--".
					priceV.setText("￥--");
					timeStrV.setTextColor(this.context.getResources().getColor(R.color.eighty_black));
					priceV.setTextColor(this.context.getResources().getColor(R.color.eighty_black));
				}
				
				// Every row gets a buy listener, including grayed rows.
				layout.setOnClickListener(new BuyTicketListener(this, foretell, cinema));

				panelView.addView(contentView);

				System.out.println("groupId:" + selectedGroup + "childId:" + selectedChild);
				// 滚动到相应位置
				if (listView != null) {
					// This runs once per added row, each time scrolling to the row before the
					// selected child.
					listView.setSelectedChild(selectedGroup,
							selectedChild - 1, false);
				}
			}
		}
	}

	/**
	 * 展示排期信息
	 * 
	 * @param paiqis
	 * @param datePanel
	 * @param cinema
	 */
	public void showPaiqi(List<CinemaDataPaiqi> paiqis, ViewGroup datePanel, final CinemaInfo cinema) {
		// 校验参数
		if (paiqis == null || paiqis.size() <= 0) {
			// An empty non-null list shows a toast. A null list returns silently.
			if (paiqis != null && paiqis.size() <= 0) {
				Toast.makeText(this.context, "暂无排期", Toast.LENGTH_SHORT).show();
			}
			// datePanel is hidden only when placeholderView is also set.
			if (this.placeholderView != null) {
				if (datePanel != null) {
					datePanel.setVisibility(View.GONE);
				}
			}
			return;
		}

		if (cinema == null || cinema.getCinemaID() == null || "".equals(cinema.getCinemaID())) {
			if (this.placeholderView != null) {
				if (datePanel != null) {
					datePanel.setVisibility(View.GONE);
				}
			}
			return;
		}

		// 更新日历数据
		if (this.paiqiByCinema == null) {
			this.paiqiByCinema = new HashMap<String, List<CinemaDataPaiqi>>();
		}
		// Replaces any schedule cached earlier for this cinema id.
		this.paiqiByCinema.put(cinema.getCinemaID(), paiqis);

		// 展示id对应的排期列表
		showDateBar(paiqis, datePanel, cinema);
	}

	/**
	 * The goods list is used only for the empty toast. Processing continues after it.
	 */
	public void showCinemaGoods(final List<CinemaGoodInfo> paiqis, final ViewGroup datePanel, final CinemaInfo cinema) {
		// 校验参数
		if (paiqis == null || paiqis.size() <= 0) {
			Toast.makeText(this.context, "暂无商品信息", Toast.LENGTH_SHORT).show();
		}

		if (cinema == null || cinema.getCinemaID() == null || "".equals(cinema.getCinemaID())) {
			if (this.placeholderView != null) {
				if (datePanel != null) {
					datePanel.setVisibility(View.GONE);
				}
			}
			return;
		}
		
		// With a cached schedule, the date bar is built at once. Otherwise the activity loads the
		// schedule and this method returns.
		List<CinemaDataPaiqi> temp = this.paiqiByCinema == null ? null : this.paiqiByCinema.get(cinema.getCinemaID());
		if (temp == null) {
			// 获取影院排期表,并且更新日历数据
			((MoviePaiQiActivity) this.activity).loadCinemaPaiqi(cinema, datePanel);
			return;
		}
		// 影院场次排期表
		List<CinemaDataPaiqi> paiqis2 = this.paiqiByCinema.get(cinema.getCinemaID());
		// 展示id对应的排期列表
		showDateBar(paiqis2, datePanel, cinema);
	}

	/**
	 * 根据影院排期创建时间条
	 * 
	 * @param paiqis
	 * @param datePanel
	 * @param cinema
	 */
	public void showDateBar(final List<CinemaDataPaiqi> paiqis, ViewGroup datePanel, final CinemaInfo cinema) {
		// A missing cinema id or a null datePanel ends the call before any view is changed.
		if (cinema == null || cinema.getCinemaID() == null || "".equals(cinema.getCinemaID())) {
			return;
		}

		// 影院ID
		final String cinemaId = cinema.getCinemaID();

		if (datePanel == null) {
			return;
		}

		if (this.calendarView != null) {
			this.calendarView.setVisibility(View.GONE);
		}

		new FilmService(this.context);

		LinearLayout changeDateLL = (LinearLayout) this.paiqiPanel.findViewById(R.id.ll_changeDate);

		// For an empty schedule, the date bar and rows are hidden and the empty text shown.
		// datePanel is not cleared on this path.
		if (paiqis == null || paiqis.size() <= 0) {
			if (paiqis == null || paiqis.size() == 0) {
				// 隐藏时间条
				changeDateLL.setVisibility(View.GONE);
				// 隐藏场次列表
				this.paiqiPanel.findViewById(R.id.ll_haspaiqi).setVisibility(View.GONE);
				// 显示空提示
				this.paiqiPanel.findViewById(R.id.nopaiqi).setVisibility(View.VISIBLE);

				// 避免重复添加造成异常
				ViewGroup movePaiqiP = (ViewGroup) this.paiqiPanel.getParent();
				// A view may have only one parent, and addView throws if it already has one.
				// Clearing the old parent's children detaches paiqiPanel, along with any siblings.
				if (movePaiqiP != null) {
					movePaiqiP.removeAllViews();
				}

				datePanel.addView(this.paiqiPanel);
				return;
			}
		}
		
		// 展示日期标签
		Set<String> temps = null;

		if (paiqis != null && cinemaId != null) {
			// The TreeSet keeps each show date once, and only dates whose entry matches this
			// cinema are added.
			temps = new TreeSet<String>();
			for (CinemaDataPaiqi cinemaDataPaiqi : paiqis) {
				if (cinemaId.equals(cinemaDataPaiqi.getCinemaId())) {
					temps.add(cinemaDataPaiqi.getShowDate());
				}
			}
		}

		// 当前时间
		String cacheDateKey = this.dateFormat.format(new Date());
		/** 排序后的场次日期列表 **/
		List<String> order = null;

		// 解析时间
		Date cacheDate = null;
		try {
			// Formatting and then parsing today's date drops the time of day, so the comparison
			// below is by day.
			cacheDate = this.dateFormat.parse(cacheDateKey);
		} catch (ParseException e) {
			LogUtil.info("belsalix_AdapterMoviePaiqi", e.getMessage());
		}

		if (temps != null && temps.size() > 0) {
			order = new ArrayList<String>(temps);
			Collections.sort(order, new StringComparator(this));

			/** 判断第一个时间是否晚于今天 **/
			try {
				// If the earliest show date is after today, today is put first. Dates one and two
				// days ahead become [today, +1, +2]. A first date before today adds nothing.
				Date date = this.dateFormat.parse(order.get(0));
				if (date.after(cacheDate)) {
					// 如果之前没有今天，则添加今天
					order.add(0, this.dateFormat.format(cacheDate));
				}
			} catch (ParseException e) {
				LogUtil.info("belsalix_AdapterMoviePaiqi",
						e.getMessage());
			}
		} else {
			// With no matching dates, today is the only tab.
			order = new ArrayList<String>();
			// 主动添加今天
			order.add(0, this.dateFormat.format(cacheDate));
		}

		LinearLayout changeDateDataLL = (LinearLayout) this.paiqiPanel.findViewById(R.id.ll_changeDate_data);
		final LinearLayout scrollbar = (LinearLayout) this.paiqiPanel.findViewById(R.id.changeDate_scrollbar);
		changeDateDataLL.removeAllViews();

		// order always has at least one entry here. A width of 600 with 3 dates gives 200 per tab,
		// and 8 dates give 75 even though only 5 tabs are drawn.
		int totalWidth = this.dateColumnWidth;
		int columnCount = order.size();
		int columnWidth = totalWidth / columnCount; // 每列宽度

		for (int i = 0; i < order.size() && i < DATE_TAB_COUNT; i++) {
			View dateV = View.inflate(this.context, R.layout.inflate_selecte_date, null);
			final LinearLayout dateLL = (LinearLayout) dateV.findViewById(R.id.ll_inflate_selecte_date);
			// 日期
			final CustomTextView dateTV = (CustomTextView) dateV
					.findViewById(R.id.movie_changeDate_txt);

			String mDateStr = DateUtils.convertDateFormat(order.get(i),
					"yyyy-MM-dd", "MM.dd");
			String contentStr = DateUtils.getDayLabel(order.get(i));
			if (!"".equals(contentStr)) {
				contentStr = contentStr + " " + mDateStr;
			} else {
				contentStr = "   " + mDateStr + "   ";
			}
			dateTV.setText(contentStr);
			dateTV.setWidth(columnWidth);
			scrollbar.getLayoutParams().width = columnWidth;

			// 触发排期展示
			String dateKey = order.get(i);

			// The listener gets the tab's left offset, columnWidth * i, for positioning the
			// scrollbar.
			dateTV.setOnClickListener(new DateTabClickListener(this, dateKey, scrollbar, columnWidth * i, cinemaId, paiqis, cinema));

			// Clearing the inflated wrapper detaches dateTV. Without this, adding dateTV to
			// changeDateDataLL would throw because it still has a parent.
			dateLL.removeAllViews();

			if (i > 0) {
				changeDateDataLL.addView(dateTV);
			} else {
				// The first tab is highlighted, recorded as selectedDateView, and its scrollbar is
				// hidden.
				changeDateDataLL.addView(dateTV);
				dateTV.setTextColor(this.context.getResources().getColor(R.color.orange));

				this.selectedDateView = dateTV;
				// 隐藏滚动条
				scrollbar.setVisibility(View.GONE);
			}
		}

		// 录入当前选中日期
		this.selectedDate = order.get(0);

		// 显示第一个时间的影片场次
		showForetells(
				findForetells(cinemaId, this.selectedDate, paiqis),
				cinema);

		// datePanel is emptied, paiqiPanel is detached from its old parent, and then it is added,
		// so the panel appears once.
		datePanel.removeAllViews();

		// 避免重复添加造成异常
		ViewGroup movePaiqiP = (ViewGroup) this.paiqiPanel.getParent();
		if (movePaiqiP != null) {
			movePaiqiP.removeAllViews();
		}

		datePanel.addView(this.paiqiPanel);
	}
	
	/**
	 * 添加附近影院组
	 * @param list
	 */
	private void addNearbyCinemas(List<CinemaGroup2> list) {
		// With three or fewer cinemas, every unflagged cinema is added without any distance check.
		CinemaGroup2 group = new CinemaGroup2(this);

		// "附近影院"名称
		group.setTitle("附近影院");

		List<CinemaInfo> cinemasList = new ArrayList<CinemaInfo>();
		if (this.cinemas.size() <= 3) {
			for (int i = 0; i < this.cinemas.size(); i++) {
				if (!this.cinemas.get(i).isHasParentGroup()) {
					this.cinemas.get(i).setHasParentGroup(true);
					cinemasList.add(this.cinemas.get(i));
				}				
			}
		} else {
			for (int i = 0; i < this.cinemas.size(); i++) {
				if (this.cinemas.get(i) == null) {
					continue;
				}
				// Cinemas without a distance are skipped. So are those whose no-ticket type is not
				// "0" and those whose distance does not parse.
				if(this.cinemas.get(i).getGps_distance() == null || "".equals(this.cinemas.get(i).getGps_distance())) {
					continue;
				}
				if(!"0".equals(this.cinemas.get(i).getHasNoTicketType())) {
					continue;
				}
				double distance = 0;
				try {
					// 解析距离信息,解析失败时跳过
					distance = Double.parseDouble(this.cinemas.get(i).getGps_distance());
				} catch (Exception e) {
					continue;
				}

				// Within 5 km, an unflagged cinema is added. Beyond 5 km, a cinema is added only
				// while the group holds fewer than 3. For distances 6, 7, 2, 8 in list order, the
				// first three are added and 8 is not.
				if (distance <= 5.0) {
					if (!this.cinemas.get(i).isHasParentGroup()) {
						this.cinemas.get(i).setHasParentGroup(true);
						cinemasList.add(this.cinemas.get(i));
					}
				} else if (cinemasList.size() < 3) {
					this.cinemas.get(i).setHasParentGroup(true);
					cinemasList.add(this.cinemas.get(i));
				}
			}
		}

		// The group is added only when non-empty.
		if (cinemasList.size() > 0) {
			group.setCinemas(cinemasList);
			list.add(group);
		}
	}
	
	/**
	 * 添加区域影院组
	 * @param list
	 */
	private void addRegionGroups(List<CinemaGroup2> list) {

		// 循环遍历影院，获取影院存在的区域
		Set<String> regionNameSet = new HashSet<String>();
		// The set keeps each region name once. Names are then sorted with CityNameComparator.
		for (CinemaInfo cinema : this.cinemas) {
			regionNameSet.add(cinema.getRegionName());
		}

		if (regionNameSet.size() > 0) {
			List<String> regionNames = new ArrayList<String>();
			regionNames.addAll(regionNameSet);
			Collections.sort(regionNames, new CityNameComparator(this));

			for (String regionName : regionNames) {
				CinemaGroup2 group = new CinemaGroup2(
						this);
				group.setTitle(regionName);
				// The region name's pinyin initial is stored through setInitial.
				group.setInitial(PinyinUtil.getInitial(regionName));

				List<CinemaInfo> cinemas = new ArrayList<CinemaInfo>();
				// Each region takes only cinemas not yet placed, so a cinema already in the nearby
				// group is left out here.
				for (CinemaInfo cinema : this.cinemas) {
					if (regionName.equals(cinema.getRegionName())) {
						if (!cinema.isHasParentGroup()) {
							cinema.setHasParentGroup(true);
							cinemas.add(cinema);
						}
					}

				}
				// Regions whose cinemas were all placed earlier get no group.
				if (cinemas.size() > 0) {
					group.setCinemas(cinemas);
					list.add(group);
				}
			}
		}
	}
}
