/*
 * Per-row cache of the ad image, channel icon and progress bar views, which AdBannerAdapter stores
 * as the row's tag.
 */
package com.belsalix.tuangou;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class AdViewHolder
{
  ImageView adImage;
  ImageView channelImage;
  ProgressBar progressBar;
  final AdBannerAdapter adapter;

  AdViewHolder(AdBannerAdapter adapter)
  {
    this.adapter = adapter;
  }
}
