/*
 * Settings screen that shows the installed version name, and whose rows start a version check,
 * wipe the caches or open the recommended apps list. Clearing runs synchronously on the click: it
 * deletes the cache database and both image-loader caches, sets hasCleared, then starts
 * ClearCashTask while a progress bar is visible. getVersionCode reads the installed version code,
 * with 0 as the fallback.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.server.db.cache.CacheDbHelper;
import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 更多（设置）：检查版本、清除缓存、精品推荐
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	TextView checkVersionText;
	String versionName;
	AppVersion versionInfo;
	boolean hasCleared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more);

		((TextView) findViewById(R.id.show_text)).setText("更多");
		versionName = AppUtils.getVersionName(this);
		checkVersionText = (TextView) findViewById(R.id.more_version_text);
		checkVersionText.setText(versionName);

		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.more_version).setOnClickListener(this);
		findViewById(R.id.more_clear_cache).setOnClickListener(this);
		findViewById(R.id.more_recommend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.more_version:
			new VersionCheckTask(this).execute();
			break;
		case R.id.more_clear_cache:
			// The progress bar is shown before the synchronous deletions; nothing in this method
			// hides it again.
			findViewById(R.id.deletecash_pb).setVisibility(View.VISIBLE);
			CacheDbHelper.deleteDatabase(getApplicationContext());
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			hasCleared = true;
			new ClearCashTask(this).execute();
			break;
		case R.id.more_recommend:
			startActivity(new Intent(this, RecommendAppsActivity.class));
			break;
		}
	}

	final int getVersionCode() {
		// Returns 0 if the package info cannot be read.
		int versionCode = 0;
		try {
			// Flag 0 asks for no extra package details, since only versionCode is read; any
			// exception, such as the package not being found, leaves the result at 0.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
