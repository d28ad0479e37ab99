/*
 * Adapter that supplies AdInfo items to an ad gallery in RecommendAppsActivity, one row per item,
 * with each item id equal to its position. Rows are inflated once and then reused through an
 * AdViewHolder stored as the view's tag. Each bind passes the picture URL to the activity's
 * loadAdImage and attaches a close listener to the channel icon, which hides the whole advert
 * area.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belsalix.tuangou.server.object.AdInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AdBannerAdapter extends BaseAdapter
{
  final RecommendAppsActivity activity;
  private Context context;
  private List<AdInfo> items;
  private Map<String, Bitmap> members;

  public AdBannerAdapter(RecommendAppsActivity activity, Context context, List items)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
    this.members = new HashMap();
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    AdInfo adInfo = this.items.get(position);
    AdViewHolder holder;
    // A null convertView means there is no row to reuse, so a new row is inflated and its child
    // views are cached in a holder set as its tag. Later binds read the holder back instead of
    // looking the views up again.
    if (convertView == null)
    {
      convertView = View.inflate(this.context, R.layout.item_advert_gallery, null);
      holder = new AdViewHolder(this);
      holder.adImage = ((ImageView)convertView.findViewById(R.id.ad_image));
      holder.channelImage = ((ImageView)convertView.findViewById(R.id.ad_channel));
      holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.feed_pb));
      convertView.setTag(holder);
    }
    else
    {
      holder = (AdViewHolder)convertView.getTag();
    }
    // Image loading is left to the activity. The bind then makes the image and icon visible and
    // hides the progress bar without waiting for the load to finish.
    this.activity.loadAdImage(adInfo.getAdPic(), holder.adImage);
    holder.adImage.setVisibility(View.VISIBLE);
    holder.channelImage.setVisibility(View.VISIBLE);
    holder.progressBar.setVisibility(View.GONE);
    // A new close listener is attached on every bind, replacing the one the reused row already
    // had.
    holder.channelImage.setOnClickListener(new AdCloseClickListener(this));
    return convertView;
  }
}
