/*
 * Keeps one gallery row's image view, progress bar and background container so a recycled row
 * skips repeated lookups.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class PictureViewHolder
{
  final PictureGalleryAdapter adapter;
  ImageView      imageView;
  ProgressBar    progressBar;
  RelativeLayout container;
  
  PictureViewHolder(PictureGalleryAdapter adapter)
  {
    super();
    
    this.adapter = adapter;
  }
}
