/*
 * Runs a full-screen introduction of four swipeable pages with a row of dot indicators, one per
 * page. onCreate inflates the pages, wires the enter button on the last one and builds the dots
 * with only the first highlighted. It then attaches GuidPagerAdapter and GuidPageChangeListener,
 * each given this activity.
 */
package com.belsalix.tuangou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.belsalix.tuangou.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GuidActivity extends Activity {

	private ViewPager pager;
	private ViewGroup root;
	private ImageView indicator; 
	private ViewGroup indicatorContainer;
	ArrayList<View> pages;
	
	ImageView[] indicators;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content is added, so this call comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		LayoutInflater inflater = getLayoutInflater();
		pages = new ArrayList<View>();

		pages.add(inflater.inflate(R.layout.layout_guid_page1, null));
		pages.add(inflater.inflate(R.layout.layout_guid_page2, null));
		pages.add(inflater.inflate(R.layout.layout_guid_page3, null));
		View guidPage4 = inflater.inflate(R.layout.layout_guid_page4, null);
		Button enterButton = (Button) guidPage4.findViewById(R.id.enter_button);
		enterButton.setOnClickListener(new GuidEnterClickListener(this));
		pages.add(guidPage4);
		
		// The array is sized from the page list, so adding a page automatically gets a matching
		// dot.
		indicators = new ImageView[pages.size()];
		
		root = (ViewGroup) inflater.inflate(R.layout.layout_guid, null);
		indicatorContainer = (ViewGroup) root.findViewById(R.id.indicator_container);
		pager = (ViewPager) root.findViewById(R.id.pager);
		
		for(int i=0; i<pages.size(); i++){
			indicator = new ImageView(GuidActivity.this);
			// Each dot is 20 by 20 pixels with 20 pixels of horizontal padding. The first dot
			// starts green to mark page one, and the rest are gray.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			indicator.setPadding(20, 0, 20, 0);
			indicators[i] = indicator;
			
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.indicator_dot_green);
			} else {
				indicators[i].setBackgroundResource(R.drawable.indicator_dot_gray);
			}
			
			indicatorContainer.addView(indicators[i]);
		}
		
		setContentView(root);
		// The pager is set up after the content view. The adapter and listener are given the
		// activity rather than the lists.
		GuidPagerAdapter adapter = new GuidPagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidPageChangeListener(this));
	}
	
	@Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
