/*
 * Fragment that lists the city's cinemas in an expandable list with a pinned header. onCreateView
 * reads the city from preferences, wires the title bar, search panel and list, then starts
 * LoadCinemaListTask; a loaded list reaches the adapter through prepareCinemaList. While the page
 * is in front, onResume registers a CinemaLocationListener on the application's shared map manager
 * and onPause removes it and stops the manager. The package-private and static methods act on this
 * page's fields for the listener and task classes it creates; filterCinemas serves search and
 * collectCinema runs CinemaInfoLoadTask.
 */
package com.belsalix.tuangou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.adapter.CinemaListAdapter;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.app.MapGeneralListener;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.view.HeaderExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影院页面: the cinemas of the city, grouped as favourites, nearby and by district, with search
 * and collect. A row opens the cinema's detail.
 */
public class CinemaPage extends FragmentBase implements View.OnClickListener {
	/**
	 * Read from preferences in onCreateView; null when no city was saved.
	 */
	String cityId;

	CinemaListAdapter adapter;
	HeaderExpandListView cinemaListView;
	/**
	 * Null until a load assigns it; onResume refreshes the adapter only once it is set.
	 */
	List<CinemaInfo> cinemaList;

	// Group 0 of the list: the search button, shown once cinemas are loaded.
	View emptyView;
	View searchLayout;
	EditText searchEdit;
	InputMethodManager inputMethodManager;

	// Goods loaded for a tapped row open the detail only while this page is in front.
	public boolean canShowGoods;

	/**
	 * Kept so onPause removes the same listener it added; it stays null until an attached onResume
	 * runs, which also makes onPause skip the map calls.
	 */
	private LocationListener locationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Record passed to recordPageView on every attached resume, stamped with the creation
		// time.
		pageData = new UserData("影院", "", System.currentTimeMillis());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		rootView = inflater.inflate(R.layout.layout_cinema, null);
		cityId = getPrefs().getString("cityId", null);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		((TextView) findView(R.id.show_text)).setText("影院");
		findView(R.id.sliding_btn).setOnClickListener(this);
		// The title search channel and the list's search button both use CinemaToggleListener to
		// open the search bar.
		findView(R.id.search_channel).setOnClickListener(new CinemaToggleListener(this));
		findView(R.id.ll_reload).setOnClickListener(new RetryClickListener(this));

		searchLayout = findView(R.id.ll_cinema_input_panel);
		searchEdit = (EditText) findView(R.id.cinema_search_edit);
		searchEdit.addTextChangedListener(new CinemaSearchTextWatcher(this));
		findView(R.id.search_clear).setOnClickListener(new ClearTextClickListener(this));
		findView(R.id.cancel_button).setOnClickListener(new ClearSearchClickListener(this));

		cinemaListView = (HeaderExpandListView) findView(R.id.mp_elv);
		View header = View.inflate(context, R.layout.item_cinema_panel, null);
		// Only the panel title of the inflated item becomes the pinned header.
		cinemaListView.setHeaderView(header.findViewById(R.id.ll_cinema_panel_title));
		cinemaListView.setRefreshListener(new CinemaRefreshCallback(this));
		emptyView = View.inflate(context, R.layout.include_searchcinema_btn, null);
		emptyView.findViewById(R.id.search_btn).setOnClickListener(new CinemaToggleListener(this));
		emptyView.setVisibility(View.GONE);
		// cinemaList may still be null here; prepareCinemaList later passes the loaded list
		// through setCinemas.
		adapter = new CinemaListAdapter(context, getApp(), this, cinemaListView, cinemaList, getPrefs());
		adapter.setHeaderView(emptyView);
		cinemaListView.setAdapter(adapter);

		// false is the default, so the help overlay shows until the help_cinemaActivity preference
		// turns true.
		if (!getPrefs().getBoolean("help_cinemaActivity", false)) {
			findView(R.id.rl_help_cinema).setVisibility(View.VISIBLE);
			findView(R.id.rl_help_cinema).setOnClickListener(new HelpDismissClickListener(this));
		}

		showLoading(null);
		// The loading view goes up first; reloadCinemas later starts the same task with the same
		// true argument but without it.
		new LoadCinemaListTask(this).execute(true);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sliding_btn:
			getSlidingMenu().f();
			getMainActivity().slidingMenu.a(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pages hidden by MenuPage are paused with attached cleared, and skip this.
		if (attached) {
			canShowGoods = true;
			BelsalixApplication app = getApp();
			// The map manager is kept on the application, created by the first resume that finds
			// none and reused after that.
			if (app.mapManager == null) {
				app.mapManager = new BMapManager(app);
				app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
			}
			// A new listener on each resume; the previous one was removed in onPause.
			locationListener = new CinemaLocationListener(this);
			app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
			// Paired with the stop call in onPause.
			app.mapManager.start();
			// Collect flags changed on the detail screen are shown again.
			if (cinemaList != null && !searchLayout.isShown()) {
				// Skipped before the first load and while the search panel is on screen.
				adapter.refresh();
			}
			recordPageView(pageData);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		canShowGoods = false;
		// Each part can be missing: getApp may return null, and locationListener is null when no
		// attached onResume ran, so no updates were requested.
		if (getApp() != null && getApp().mapManager != null && locationListener != null) {
			getApp().mapManager.getLocationManager().removeUpdates(locationListener);
			// Stops the shared manager; the next attached onResume starts it again.
			getApp().mapManager.stop();
		}
	}

	/**
	 * A new position gives new distances: the list is loaded again from the cache.
	 */
	final void reloadCinemas() {
		// Unlike onCreateView, this reload does not show the loading view.
		new LoadCinemaListTask(this).execute(true);
	}

	/**
	 * Before a pull-to-refresh reload the selected row is cleared.
	 */
	final void prepareRefresh() {
		// -1 means nothing selected; an old index could point at a different row once the data is
		// reloaded.
		adapter.selectedGroup = -1;
		adapter.selectedChild = -1;
	}

	final void showRetry() {
		// This is the panel wired to RetryClickListener in onCreateView; its text is set again on
		// every show.
		findView(R.id.ll_reload).setVisibility(View.VISIBLE);
		((TextView) findView(R.id.retry_tv)).setText(getResources().getString(R.string.reload_info));
	}

	final void hideRetry() {
		findView(R.id.ll_reload).setVisibility(View.GONE);
	}

	final void showList() {
		cinemaListView.setVisibility(View.VISIBLE);
	}

	/**
	 * The loaded list goes to the adapter, which groups it; search highlights are dropped.
	 */
	static void prepareCinemaList(CinemaPage page) {
		page.adapter.setHighlightRanges(null);
		page.adapter.setCinemas(page.cinemaList);
	}

	/**
	 * Setting the adapter again redraws the groups, all collapsed, ready to be expanded.
	 */
	static void refreshCinemaGroups(CinemaPage page) {
		page.cinemaListView.setAdapter(page.adapter);
	}

	/**
	 * Cinemas whose name or pinyin holds the key, case-insensitively; a match in the name is
	 * highlighted. Empty when none matches.
	 */
	final List<CinemaInfo> filterCinemas(String key, List<CinemaInfo> cinemas) {
		List<CinemaInfo> result = new ArrayList<CinemaInfo>();
		// Keyed by cinema ID; each value is {start, length} of the match inside the name, for the
		// adapter to highlight.
		Map<String, int[]> ranges = new HashMap<String, int[]>();
		// Both sides are upper-cased for case-insensitive matching, while the range length still
		// comes from key.
		String upperKey = key.toUpperCase();
		for (CinemaInfo cinema : cinemas) {
			// Rows without a name are skipped even when their pinyin would match.
			if (cinema == null || cinema.getCinemaName() == null) {
				continue;
			}
			// Key "wan" and name "Wanda IMAX": "WAN" is found at 0, giving range {0, 3}. An empty
			// key is found at 0 in every name, so every named cinema matches with range {0, 0}.
			int start = cinema.getCinemaName().toUpperCase().indexOf(upperKey);
			if (start >= 0) {
				// A cinema ID seen twice keeps its later range.
				ranges.put(cinema.getCinemaID(), new int[] { start, key.length() });
				result.add(cinema);
			} else if (cinema.getCinemaPinyin() != null && cinema.getCinemaPinyin().toUpperCase().indexOf(upperKey) >= 0) {
				result.add(cinema);
			}
		}
		// With no match the adapter keeps whatever ranges it had before.
		if (result.size() > 0) {
			adapter.setHighlightRanges(ranges);
		}
		return result;
	}

	public final void collectCinema(CinemaInfo cinema, String flag, String cityId) {
		// CinemaInfoLoadTask does the work; cinema, flag and cityId are passed on unchanged in
		// that order.
		new CinemaInfoLoadTask(this).execute(cinema, flag, cityId);
	}

	/**
	 * Slides the search bar in (with the keyboard) or out.
	 */
	static void toggleSearch(CinemaPage page, boolean show) {
		if (show) {
			// Starts one full panel height above its place (Y -1.0 of itself) and slides down into
			// place over 300 ms.
			TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			showAnimation.setDuration(300L);
			showAnimation.setAnimationListener(new SearchOpenAnimationListener(page));
			// The outer search container is made visible before the panel animates;
			// SearchOpenAnimationListener acts when the slide ends.
			page.findView(R.id.ll_cinema_search).setVisibility(View.VISIBLE);
			page.searchLayout.setVisibility(View.VISIBLE);
			page.searchLayout.startAnimation(showAnimation);
		} else {
			TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
			hideAnimation.setDuration(300L);
			hideAnimation.setAnimationListener(new SearchCloseAnimationListener(page));
			// No visibility changes here; the panel slides up by its own height and
			// SearchCloseAnimationListener acts when the slide ends.
			page.searchLayout.startAnimation(hideAnimation);
		}
	}
}
