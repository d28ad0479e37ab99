/*
 * Fetches the recommended-app list in the background and builds the screen from it on the UI
 * thread. Each app becomes an inflated row in ll_app_contains with its name and description, an
 * icon loaded by ImageLoadTask, and a click listener that opens its link. If activity.adList holds
 * ads and ads are not hidden, the banner gallery is also set up with one indicator dot per ad. The
 * banner listeners reach the activity through this task.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.AdInfo;
import com.belsalix.tuangou.server.object.ResultApp;
import com.belsalix.tuangou.view.CircleAvatarImageView;
import com.belsalix.tuangou.view.StatusDotView;

import java.util.ArrayList;
import java.util.List;

final class RecommendAppsTask extends AsyncTask<Object, Integer, Object> {
		final RecommendAppsActivity	activity;

		RecommendAppsTask(final RecommendAppsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected final Object doInBackground(final Object... params) {
			ServerDataAccess serverDataAccess = new ServerDataAccess();

			// adList is replaced with a new empty list before the fetch; the banner block below
			// runs only if it holds entries.
			activity.adList = new ArrayList<AdInfo>();

			return serverDataAccess.getApps();
		}

		@Override
		protected final void onPostExecute(final Object resultObj) {
			List<ResultApp> appList = (List<ResultApp>) resultObj;

			activity.hideLoading();
			// Null means the fetch failed and offers a retry; an empty list means there is nothing
			// to recommend.
			if (appList == null) {
				activity.showError("数据拉取失败,点击重试");
			} else if (appList.size() == 0) {
				activity.showError("暂无应用推荐~~");
			} else {
				activity.showAppList();
				LinearLayout appContains = (LinearLayout) activity.findViewById(R.id.ll_app_contains);
				for (ResultApp resultApp : appList) {
					View item_app_recomend = View.inflate(activity, R.layout.item_app_recommend, null);
					CircleAvatarImageView item_app_pic = (CircleAvatarImageView) item_app_recomend
							.findViewById(R.id.item_app_pic);
					TextView item_app_name = (TextView) item_app_recomend.findViewById(R.id.item_app_name);
					TextView item_app_dec = (TextView) item_app_recomend.findViewById(R.id.item_app_dec);

					item_app_name.setText(resultApp.getAppName());
					item_app_dec.setText(resultApp.getAppDescribe());

					// Each icon loads on its own task, and the callback keeps the row's image view
					// so the bitmap lands in the right row.
					new ImageLoadTask(new RecommendAppImageCallback(this, item_app_pic), activity.app).execute(new String[] { resultApp
							.getAppPicUrl() });
					((RelativeLayout) item_app_recomend.findViewById(R.id.rl_app_recommend)).setOnClickListener(
							new RecommendAppClickListener(this, resultApp));
					appContains.addView(item_app_recomend);
				}

				if (null != activity.adList && activity.adList.size() > 0 && !activity.app.isAdHidden()) {
					activity.findViewById(R.id.advertising).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.layout_circle_images).setVisibility(View.VISIBLE);
					activity.circleImages = new ArrayList<>();
					int imagesSize = activity.adList.size();
					// Sized to the ad count; AdBannerItemSelectedListener walks this array by
					// gallery position.
					activity.circleDots = new StatusDotView[imagesSize];

					for (int i = 0; i < imagesSize; i++) {
						activity.circleLayout.addView(activity.createCircleDot(i));
					}
					AdBannerAdapter adAdapter = new AdBannerAdapter(activity, activity, activity.adList);
					activity.adGallery.setAdapter(adAdapter);
					activity.adGallery.setOnItemClickListener(new AdBannerItemClickListener(this));
					activity.adGallery.setOnItemSelectedListener(new AdBannerItemSelectedListener(this));
				}
				super.onPostExecute(appList);
			}
		}
	}
