/*
 * Shows FilmInfo records as poster rows in an ExtendedListView, working from its own sorted copy
 * of the list. replaceFilms copies the incoming records, and sortFilms orders them with
 * FilmSortComparator. When filterType is "2", sortFilms then moves type "3" films ahead of the
 * rest. getView inflates a row once into an ItemViewHolder, sizes the poster to half the screen
 * width, loads the poster through ImageLoadTask, and writes a subtitle whose text and colour
 * depend on the film type.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.view.ExtendedListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FilmListAdapter extends BaseAdapter {
	private BelsalixApplication app;
	private Context context;
	/**
	 * Not null once the constructor has run: replaceFilms creates it on first use and afterwards
	 * only clears and refills it. getFilms returns this same list.
	 */
	private List<FilmInfo> films;

	private ImageLoadTask posterLoader;
	private SharedPreferences prefs;
	ExtendedListView listView;
	ColorStateList blackColor;
	ColorStateList orangeColor;
	/**
	 * Null until setFilterType is called and read only by sortFilms, so a new value takes effect
	 * at the next updateFilms.
	 */
	String filterType;
	
	/**
	 * Shared by all rows and overwritten with each newly inflated row's poster parameters.
	 */
	RelativeLayout.LayoutParams posterParams;
	private int screenWidth;
	private int screenHeight;
	
	DisplayImageOptions imageOptions;
	
	@SuppressWarnings("deprecation")
	public FilmListAdapter(Context context, List<FilmInfo> films, BelsalixApplication app,
			SharedPreferences prefs, ExtendedListView listView) {
		this.context = context;
		// replaceFilms, and with it the first sort, runs before app, prefs, listView and the
		// screen size are assigned.
		replaceFilms(films);
		
		this.app = app;
		this.prefs = prefs;
		this.posterLoader = new ImageLoadTask(app);
		this.listView = listView;
		
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The deprecated Display size calls are why the constructor suppresses deprecation
		// warnings.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		this.sortFilms();
	
		blackColor = context.getResources().getColorStateList(R.color.eighty_black);
		orangeColor = context.getResources().getColorStateList(R.color.orange);
		
		imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
	}
	
	private void sortFilms() {
		if (films != null && films.size() > 0) {
			Collections.sort(films, new FilmSortComparator(this));
		}
		
		// The split keeps the comparator's order inside each group. If the sort gives A(type 1),
		// B(3), C(2), D(3), the result is B, D, A, C.
		if("2".equals(filterType)) {
			
			List<FilmInfo> preSellFilms = null;
			List<FilmInfo> allTimeFilms = null;
			for (FilmInfo curFilm : films) {
				if ("3".equals(curFilm.getType())) {
					if (preSellFilms == null) {
						preSellFilms = new ArrayList<FilmInfo>();
					}
					preSellFilms.add(curFilm);
				} else {
					if (allTimeFilms == null) {
						allTimeFilms = new ArrayList<FilmInfo>();
					}
					allTimeFilms.add(curFilm);
				}
			}
			
			// The list is refilled in place, so a list obtained earlier from getFilms sees the new
			// order.
			films.clear();
			
			if (preSellFilms != null) {
				films.addAll(preSellFilms);
			}
			
			if (allTimeFilms != null) {
				films.addAll(allTimeFilms);
			}
		}
	}
	private void replaceFilms(List<FilmInfo> films){

		if (this.films == null) {
			this.films = new ArrayList<FilmInfo>();
		}
		
		this.films.clear();
		if (films != null) {
			// Only the references are copied, so sorting reorders the adapter's list and not the
			// caller's.
			this.films.addAll(films);
		}
		
		sortFilms();
	}
	
	
	public List<FilmInfo> getFilms() {
		return films;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	/**
	 * Call this after setFilterType for the new filter to be applied.
	 */
	public void updateFilms(List<FilmInfo> films) {
		replaceFilms(films);
		sortFilms();
	}

	@Override
	public int getCount() {
		return films == null ? 0 : films.size();
	}

	@Override
	public Object getItem(int position) {
		return films == null ? null : films.get(position);
	}

	@Override
	public long getItemId(int position) {
		return films == null ? 0 : position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}




	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = null;
		
		FilmInfo film = films.get(position);
		if (film == null) {
			root = null;
		} else {
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder(this);
				
				root = View.inflate(this.context, R.layout.item_movielist, null);
				
				holder.titleText = (TextView) root.findViewById(R.id.item_movie_name);
				holder.subtitleText = (TextView) root.findViewById(R.id.item_release_number);
				holder.posterImage = (ImageView) root.findViewById(R.id.item_moviepic);
				holder.progressBar = (ProgressBar) root.findViewById(R.id.item_moviepic_pb);
				holder.presoldLayout = (LinearLayout)root.findViewById(R.id.ll_presold); 
				holder.presoldBadge = (ImageView)root.findViewById(R.id.bg_presold);
				
				posterParams = (RelativeLayout.LayoutParams)holder.posterImage.getLayoutParams(); 
				// With a screen 1080 pixels wide, the poster is 540 pixels tall.
				posterParams.height = screenWidth / 2;
				holder.posterImage.setLayoutParams(posterParams); 
				
				root.setTag(holder);
			} else {
				root = convertView;
				holder =(ItemViewHolder)root.getTag();
			}
			
			// 判断是否显示类型
			if("3".equals(film.getType())) {
				// Type "3" films show the presale layout, and every other type hides it, so a
				// recycled row does not keep it.
				holder.presoldLayout.setVisibility(View.VISIBLE);
			} else {
				holder.presoldLayout.setVisibility(View.GONE);
			}
			
			posterLoader.displayImageDefault(film.getPosterAddress(), holder.posterImage,new SimpleImageLoadingListener() );
			
			holder.titleText.setText(film.getFilmName());
			String info = "";
			
			if ("1".equals(film.getType())) {
				// Type "1" films read like "12家影院上映，300人购票" in black. When the cinema count is
				// missing but the buy count is present, the text starts with the comma.
				String cinemaCount = "";
				if (!(film.getCinemaCount() == null || "".equals(film.getCinemaCount()))) {
					cinemaCount = film.getCinemaCount();
					
					info += cinemaCount + "家影院上映";
				}
				
				String buyCount = "";
				if (!(film.getBuyCount() == null || "".equals(film.getBuyCount()))) {
					buyCount = film.getBuyCount();
					
					info += "，" + buyCount + "人购票";
				}

				holder.subtitleText.setTextColor(blackColor);
			} else {
				// Other types show the first play time formatted as a date, in orange. A
				// non-numeric value leaves the date empty after 上映日期：.
				String releaseDate = "";
				try {
					releaseDate  = DateUtils.formatTimestamp(Long.valueOf(Long.parseLong(film.getFirstPlayTime())), "yyyy-MM-dd");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				info = "上映日期：" + releaseDate;
				
				holder.subtitleText.setTextColor(orangeColor);
			}
			
			holder.subtitleText.setText(info);
		}
	
		return root;
	}
}
