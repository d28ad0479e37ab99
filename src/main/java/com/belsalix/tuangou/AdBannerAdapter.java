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

  public AdBannerAdapter(RecommendAppsActivity paramRecommendAppsActivity, Context paramContext, List paramList)
  {
    this.activity = paramRecommendAppsActivity;
    this.context = paramContext;
    this.items = paramList;
    HashMap localHashMap = new HashMap();
    this.members = localHashMap;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AdInfo localAdInfo = (AdInfo)this.items.get(paramInt);
    AdViewHolder localAdViewHolder;
    if (paramView == null)
    {
      paramView = View.inflate(this.context, R.layout.item_advert_gallery, null);
      localAdViewHolder = new AdViewHolder(this);
      localAdViewHolder.adImage = ((ImageView)paramView.findViewById(R.id.ad_image));
      localAdViewHolder.channelImage = ((ImageView)paramView.findViewById(R.id.ad_channel));
      localAdViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.feed_pb));
      paramView.setTag(localAdViewHolder);
    }
    else
    {
      localAdViewHolder = (AdViewHolder)paramView.getTag();
    }
    String str = localAdInfo.getAdPic();
    ImageView localImageView = localAdViewHolder.adImage;
    this.activity.loadAdImage(str, localImageView);
    localAdViewHolder.adImage.setVisibility(View.VISIBLE);
    localAdViewHolder.channelImage.setVisibility(View.VISIBLE);
    localAdViewHolder.progressBar.setVisibility(View.GONE);
    localAdViewHolder.channelImage.setOnClickListener(new AdCloseClickListener(this));
    return paramView;
  }
}
