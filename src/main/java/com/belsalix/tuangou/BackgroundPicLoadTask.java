/*
 * Refreshes background picture records from BackgroundMessageService off the main thread. Back on
 * the main thread it keeps the records whose time window covers now, sorts them by sequence and
 * downloads up to five that are not yet cached. Each download reports through BgPicLoadCallback or
 * BgPicFallbackLoadCallback with the item's position, so only the first item notifies the
 * activity's listener.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.BgPicInfo;
import com.belsalix.tuangou.server.service.BackgroundMessageService;
import com.belsalix.tuangou.server.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 后台更新最新主题图片
 *
 */
public final class BackgroundPicLoadTask extends AsyncTask<Void, Void, List<BgPicInfo>> {
	final MainActivity activity;

	public BackgroundPicLoadTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected List<BgPicInfo> doInBackground(Void... params) {
		BackgroundMessageService bms = new BackgroundMessageService(activity.appContext);
		return bms.refreshPics();
	}

	@Override
	protected void onPostExecute(List<BgPicInfo> result) {
		if (result != null && result.size() > 0) {
			// Begin and end times are compared directly with this epoch-millisecond value, so they
			// are read in the same unit.
			long date_now = System.currentTimeMillis();
			LogUtil.info("belsalix_MainActivity", "curr_date:" + date_now);
			List<BgPicInfo> resultList = null;
			if(result!=null&&result.size()>0){
				resultList = new ArrayList<BgPicInfo>();
				for(BgPicInfo bpi : result){
					// Items missing a begin or end time are dropped rather than treated as
					// open-ended.
					if(bpi.getBeginTime()==null||"".equals(bpi.getBeginTime()))
						continue;
					if(bpi.getEndTime()==null||"".equals(bpi.getEndTime()))
						continue;
					// Long.parseLong throws NumberFormatException on a non-numeric time, which
					// aborts the rest of onPostExecute.
					long begin = Long.parseLong(bpi.getBeginTime());
					long end = Long.parseLong(bpi.getEndTime());
					LogUtil.info("belsalix_MainActivity", "end:" + end);
					// Both bounds are inclusive. With begin 1000 and end 2000, an item is kept at
					// now 1000 or 2000 but not at 2001.
					if(begin<=date_now&&date_now<=end){
						LogUtil.info("belsalix_MainActivity", "load pocseq:" + bpi.getPicSeq());
						resultList.add(bpi);
					}
				}
				if(resultList.size()>0)
					Collections.sort(resultList, new BgPicSeqComparator(this));
			}
			if(resultList!=null||resultList.size()>0){
				LogUtil.info("belsalix_MainActivity", "The background size:" + resultList.size());
				// Only the first five items in sequence order are considered, and entries skipped
				// below still count toward the five.
				for(int i = 0;i<resultList.size()&&i<5;i++){
					BgPicInfo bpi = resultList.get(i);
					if(bpi==null||bpi.getPicUrl()==null||"".equals(bpi.getPicUrl()))
						continue;
					ImageUtil iu = new ImageUtil();
					int bg_pic_path_index = bpi.getPicUrl().lastIndexOf("/");
					// The file key is the last URL path segment without its final extension, so
					// ".../bg/spring.v2.jpg" gives "spring.v2".
					String bg_file_name = bpi.getPicUrl().substring(bg_pic_path_index+1,bpi.getPicUrl().length());
					String file_key = bg_file_name.contains(".") ? bg_file_name.substring(0,bg_file_name.lastIndexOf(".")) : bg_file_name;
					ImageLoadTask task = new ImageLoadTask(activity.application);
					String filePath = ImageUtil.getFilePath(activity.appContext, file_key);
					// A cached file is downloaded again only when its "fuzzy_" variant is missing.
					// If both files exist, nothing is loaded.
					if(new File(filePath).exists()){
						// 模糊图片
						String old_file_key = "fuzzy_"+file_key;
						String file_path = ImageUtil.getFilePath(activity.appContext, old_file_key);						
						if(!new File(file_path).exists()){
							LogUtil.info("belsalix_MainActivity", "DownLoad The bitmap:" + file_key);
							task.loadBgPic(bpi, activity.appContext, new BgPicLoadCallback(this,i));
						}
					}else{
						LogUtil.info("belsalix_MainActivity", "DownLoad The bitmap:" + file_key);
						// Not cached yet, so the picture is always downloaded.
						task.loadBgPic(bpi, activity.appContext, new BgPicFallbackLoadCallback(this, i));
					}
				}
			}
		}
	}
}
