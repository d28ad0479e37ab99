/*
 * Builds one ViewPager page per film, each holding a ListView of that film's schedule entries, a
 * progress bar and a message panel for either a load failure or an empty schedule. Schedules are
 * cached per film ID in foretellMap; a page for an uncached film asks the activity to load it, and
 * bindForetell takes a loaded list and fills the film's page. requestedFilmIds records which films
 * were ever asked for, and pendingHolders tracks the page waiting on each open request, so a page
 * rebuilt while a request is out still gets the result.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.SecretaryActivity;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.SecretaryFortellList;
import com.belsalix.tuangou.server.service.CinemaService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPagerAdapter extends PagerAdapter {

	private List<FilmInfo> films;
	Map<String, List<SecretaryFortellList>> foretellMap;
	Context context;
	BelsalixApplication application;
	SecretaryActivity activity;
	ArrayList<View> views = new ArrayList<View>();
	SecretaryListAdapter foretellAdapter;
	CinemaService filmDataLoader;
	private List<CinemaInfo> cinemas;
	private List<FilmInfo> allFilms;
	String currentFilmId;
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmm");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	DecimalFormat distanceFormat = new DecimalFormat("0.#");
	String currentFilmName;
	View currentView;
	private List<String> requestedFilmIds;
	List<CinemaInfo> nearbyCinemas;
	private List<String> pendingFilmIds;
	/**
	 * Holder of the newest page built for each film whose first schedule request has not answered.
	 */
	private Map<String, LoadingViewHolder> pendingHolders = new HashMap<String, LoadingViewHolder>();

	/**
	 * error message for loading fail
	 */
	final String loadFailMessage = "哎哟,加载失败了\n点击屏幕再试试";

	/**
	 * type message for no data
	 */
	final String noScheduleMessage = "该时段内电影暂无排期,\n看看其他时间段嘛!";

	public MyPagerAdapter(List<FilmInfo> films, SecretaryActivity activity,
			BelsalixApplication application, SharedPreferences preferences) {
		this.films = films;
		this.context = activity;
		this.application = application;
		this.activity = activity;
		filmDataLoader = new CinemaService(this.context);
		cinemas = application.getCinemaList();
		allFilms = application.getFilmList();
		foretellMap = new HashMap<String, List<SecretaryFortellList>>();
		requestedFilmIds = new ArrayList<String>();
		pendingFilmIds = new ArrayList<String>();

		// 查找附近的影院
		this.preferences = preferences;
		// A missing key yields "0", and a value that cannot be parsed as a number drops both
		// coordinates to 0 in the catch below.
		String latStr = this.preferences.getString("gps_cur_lat", "0");
		String lngStr = this.preferences.getString("gps_cur_lng", "0");

		if (this.application != null) {
			// nearbyCinemas is the application's whole cinema list as returned.
			nearbyCinemas = this.application.getCinemaList();
		}
		try {
			latitude = Double.valueOf(latStr);
			longitude = Double.valueOf(lngStr);
		} catch (Exception e) {
			latitude = 0;
			longitude = 0;
		}
	}

	SharedPreferences preferences;
	double latitude, longitude;

	/**
	 * 预告片信息
	 * 
	 * @param foretells
	 * @param filmID
	 * @param holder
	 */
	public final void bindForetell(List<SecretaryFortellList> foretells,
			String filmID, LoadingViewHolder holder) {
		// A page rebuilt while the request was out replaced the holder in pendingHolders, so the
		// newest page gets the result rather than the one passed in; removing the entry also ends
		// the pending state, so later rebuilds stop showing progress.
		LoadingViewHolder latestHolder = pendingHolders.remove(filmID);
		if (latestHolder != null) {
			holder = latestHolder;
		}
		holder.progressBar.setVisibility(View.GONE);
		// A null list or missing ID counts as failure and is not cached, so when this page is
		// rebuilt instantiateItem finds the film requested, not pending and not cached, and shows
		// the failure panel again.
		if (null == filmID || "".equals(filmID) || null == foretells) {
			holder.container.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(R.drawable.iv_loadfail);
			holder.textView.setText(loadFailMessage);
		} else {
			// Empty results are cached too, so later rebuilds show the no-schedule panel at once
			// without a new request.
			foretellMap.put(filmID, foretells);
			if (foretells.size() > 0) {
				this.notifyDataSetChanged();
				if (holder.listView.getAdapter() == null) {
					foretellAdapter = new SecretaryListAdapter(this, foretells);
					holder.listView.setAdapter(foretellAdapter);
				} else {
					((SecretaryListAdapter) holder.listView.getAdapter())
							.setSecretaryList(foretells);
					((SecretaryListAdapter) holder.listView.getAdapter())
							.notifyDataSetChanged();
				}
			} else {
				holder.container.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(R.drawable.iv_loadnodata);
				holder.textView.setText(noScheduleMessage);
			}
		}
	}

	/**
	 * 设置预告片列表
	 * 
	 * @param foretellMap
	 */
	public final void setForetellMap(
			Map<String, List<SecretaryFortellList>> foretellMap) {
		// Replaces the whole cache but leaves requestedFilmIds as is, so a film already answered
		// and missing from the new map shows the failure panel instead of being requested again.
		this.foretellMap = foretellMap;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return films != null && films.size() > 0 ? films.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reset first so a null entry in films yields an empty title instead of the previous
		// film's name.
		currentFilmName = "";
		if (films.get(position) != null) {
			currentFilmName = films.get(position).getFilmName();
		}
		return currentFilmName;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FilmInfo filmInfo = films.get(position);
		currentFilmId = filmInfo.getFilmID();

		View view = null;
		if (currentView != null) {
			if (currentView.getParent() != null) {
				currentView.destroyDrawingCache();
				currentView = null;
			}
		}
		// A fresh layout is inflated for each page, so the new holder's list has no adapter yet
		// and the first adapter branch below is the one taken.
		view = View.inflate(context, R.layout.item_secretary, null);
		LoadingViewHolder holder = new LoadingViewHolder(this);
		holder.listView = (ListView) view.findViewById(R.id.ll_cinemas_foretell);
		holder.progressBar = (ProgressBar) view
				.findViewById(R.id.secretary_pb);
		holder.container = (LinearLayout) view
				.findViewById(R.id.secretary_reload);
		holder.imageView = (ImageView) view.findViewById(R.id.retry_iv);
		holder.textView = (TextView) view.findViewById(R.id.retry_tv);
		view.setTag(holder);

		// Default state is a visible, possibly empty list; the branches below switch on progress
		// or the message panel as needed.
		holder.progressBar.setVisibility(View.GONE);
		holder.listView.setVisibility(View.VISIBLE);
		holder.container.setVisibility(View.GONE);
		List<SecretaryFortellList> foretells = foretellMap.get(filmInfo.getFilmID());

		if (null != foretells) {
			if (foretells.size() > 0) {
				if (holder.listView.getAdapter() == null) {
					foretellAdapter = new SecretaryListAdapter(this,
							foretells);
					holder.listView.setAdapter(foretellAdapter);
				} else {
					((SecretaryListAdapter) holder.listView.getAdapter())
							.setSecretaryList(foretells);
					((SecretaryListAdapter) holder.listView.getAdapter())
							.notifyDataSetChanged();
				}
			} else {
				holder.container.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(R.drawable.iv_loadnodata);
				holder.textView.setText(noScheduleMessage);
			}
		} else {
			// request each film only once; a second miss means the load failed
			if (!requestedFilmIds.contains(currentFilmId)) {
				holder.progressBar.setVisibility(View.VISIBLE);
				// Recorded before the request; rebuilding this page before a result arrives
				// keeps showing progress and the result goes to the newest page.
				requestedFilmIds.add(currentFilmId);
				pendingHolders.put(currentFilmId, holder);
				activity.loadFilmSchedule(currentFilmId, holder);
			} else if (pendingHolders.containsKey(currentFilmId)) {
				holder.progressBar.setVisibility(View.VISIBLE);
				pendingHolders.put(currentFilmId, holder);
			} else {
				holder.container.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(R.drawable.iv_loadfail);
				holder.textView.setText(loadFailMessage);
			}
		}
		// Tapping the message panel hands this page's film and holder to ReloadClickListener.
		holder.container.setOnClickListener(new ReloadClickListener(this,
				filmInfo, holder));
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Keeps currentFilmName on the page the pager treats as current, since getPageTitle also
		// overwrites it for whatever position it is asked about.
		currentFilmName = films.get(position).getFilmName();
	}

	private Handler handler = new RefreshHandler(this);

}
