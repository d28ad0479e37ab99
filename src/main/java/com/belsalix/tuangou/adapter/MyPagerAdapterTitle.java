/*
 * Supplies a pager of film-name titles, one inflated title view per film in the given list. Every
 * title starts dimmed and unindented; setPrimaryItem brightens and indents the title of the
 * current page and returns the previously current one to the dimmed style, keeping a reference to
 * the last primary view between calls.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.FilmInfo;

import java.util.List;

public class MyPagerAdapterTitle extends PagerAdapter {

	private List<FilmInfo> films;
	private Context context;
	private View primaryView;
	private View removedView;
	int paddingLeft;

	public MyPagerAdapterTitle(List<FilmInfo> films, Context context) {
		this.films = films;
		this.context = context;
		// The px60 dimension converted to whole pixels, used as the left indent of the current
		// title.
		paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.px60);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		removedView = (View) object;
		((ViewPager) container).removeView(removedView);
	}

	@Override
	public int getCount() {
		return films != null && films.size() > 0 ? films.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		FilmInfo filmInfo = films.get(position);

		View view = View.inflate(context, R.layout.item_child_secretary_head, null);
		TextView filmNameText = (TextView) view.findViewById(R.id.secretary_filmname);

		// Alpha 155 of 255 leaves the name about 60% opaque; this is the dimmed style that
		// setPrimaryItem restores.
		filmNameText.setTextColor(Color.argb(155, 255, 251, 240));
		filmNameText.setText(filmInfo.getFilmName());
		filmNameText.setPadding(0, 0, 0, 0);

		((ViewPager) container).addView(view);
		// Each title view gets its position as its view ID.
		view.setId(position);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager calls this again for the same page, so the previous view is only restyled once
		// a different page has become primary.
		if(primaryView!=null && primaryView!=object){
		((TextView)primaryView.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(155, 255, 251, 240));
		((TextView)primaryView.findViewById(R.id.secretary_filmname)).setPadding(0, 0, 0, 0);
		}
		primaryView = (View) object;
		// highlight and indent the title of the current page
		if(primaryView!=null){
		((TextView)primaryView.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(255, 255, 251, 240));
		((TextView)primaryView.findViewById(R.id.secretary_filmname)).setPadding(paddingLeft, 0, 0, 0);
		}
		
	}
	
}
