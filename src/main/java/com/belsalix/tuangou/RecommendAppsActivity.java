/*
 * Screen for recommended apps, with an advert gallery on top. onCreate binds the views and the
 * back and reload buttons. loadApps then shows the spinner and starts RecommendAppsTask, which
 * drives the rest through showError, showAppList, createCircleDot and loadAdImage. adList,
 * circleDots and circleImages are shared with that task and are not filled here.
 */
package com.belsalix.tuangou;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.AdInfo;
import com.belsalix.tuangou.view.StatusDotView;

import java.util.List;

/**
 * 精品应用推荐，顶部为广告横幅
 */
public class RecommendAppsActivity extends BaseActivity {
	List<AdInfo> adList;
	BelsalixApplication app;
	Gallery adGallery;
	StatusDotView[] circleDots;
	List<StatusDotView> circleImages;
	ViewGroup circleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recommend_apps);
		app = getApp();

		((TextView) findViewById(R.id.show_text)).setText("精品推荐");
		adGallery = (Gallery) findViewById(R.id.advert_gallery);
		circleLayout = (ViewGroup) findViewById(R.id.layout_circle_images);
		findViewById(R.id.back_btn).setOnClickListener(new CloseClickListener2(this));
		findViewById(R.id.ll_reload).setOnClickListener(new RecommendClickListener(this));

		loadApps();
	}

	final void loadApps() {
		showLoading(null);
		new RecommendAppsTask(this).execute();
	}

	/**
	 * 显示错误提示（点击重试）；空提示则收起
	 */
	final void showError(String message) {
		View reload = findViewById(R.id.ll_reload);
		// Null or empty text only hides the retry panel and leaves the app list's visibility as it
		// is. Any other text is shown on the panel, and the list is hidden.
		if (message == null || "".equals(message)) {
			reload.setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.retry_tv)).setText(message);
			reload.setVisibility(View.VISIBLE);
			findViewById(R.id.app_scroll).setVisibility(View.GONE);
		}
	}

	/**
	 * Called before the list is filled: clearing ll_app_contains keeps a reload from appending a
	 * second copy of every entry.
	 */
	final void showAppList() {
		findViewById(R.id.ll_reload).setVisibility(View.GONE);
		findViewById(R.id.app_scroll).setVisibility(View.VISIBLE);
		((ViewGroup) findViewById(R.id.ll_app_contains)).removeAllViews();
	}

	/**
	 * 广告位圆点，第一个高亮
	 */
	final View createCircleDot(int index) {
		StatusDotView dot = new StatusDotView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		params.setMargins(5, 0, 5, 0);
		dot.setLayoutParams(params);
		if (index == 0) {
			dot.highlight();
		}
		// circleDots must already have more than index slots, and circleImages must exist, before
		// the first call. Both end up holding the same dot.
		circleDots[index] = dot;
		circleImages.add(dot);
		return dot;
	}

	final void loadAdImage(String url, ImageView imageView) {
		new ImageLoadTask(app).displayImageDefault(url, imageView, null);
	}
}
