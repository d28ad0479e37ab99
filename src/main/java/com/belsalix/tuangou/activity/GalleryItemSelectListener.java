/*
 * Selection handler for the home gallery that draws the page indicator into MainActivity's
 * headerLayout.
 */
package com.belsalix.tuangou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belsalix.tuangou.R;

/**
 * Keeps one dot per cover under the gallery and marks the selected cover's dot green.
 */
final class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	GalleryItemSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int count = parent.getCount();
		// Dots are rebuilt only when their number differs from the adapter count, for example
		// after the cover list reloads from 5 to 7 items; otherwise the existing dot views are
		// reused.
		if (activity.headerLayout.getChildCount() != count) {
			activity.headerLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(activity);
				// Each dot is 12 by 12 with 5 on each side, all in raw pixels rather than dp.
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(12, 12);
				params.setMargins(5, 0, 5, 0);
				dot.setLayoutParams(params);
				activity.headerLayout.addView(dot);
			}
		}
		// Every dot is repainted on each selection, so exactly one dot is green at a time.
		for (int i = 0; i < count; i++) {
			activity.headerLayout.getChildAt(i).setBackgroundResource(i == position
					? R.drawable.indicator_dot_green : R.drawable.indicator_dot_gray);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
