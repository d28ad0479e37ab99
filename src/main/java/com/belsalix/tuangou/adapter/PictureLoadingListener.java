/*
 * Image loader listener that hides a gallery row's progress bar when its picture finishes loading.
 */
package com.belsalix.tuangou.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class PictureLoadingListener extends SimpleImageLoadingListener
{
  final PictureGalleryAdapter adapter;
  ProgressBar progressBar;

  public PictureLoadingListener(PictureGalleryAdapter adapter)
  {
    super();
    
    this.adapter = adapter;
  }
  
  public final void setProgressBar(ProgressBar progressBar)
  {
    this.progressBar = progressBar;
  }
  
  @Override    
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {  
    super.onLoadingComplete(imageUri, view, loadedImage);    
    // setProgressBar must have been called first; only completion is overridden, so failed or
    // cancelled loads leave the bar showing.
    this.progressBar.setVisibility(View.GONE);  
  }
}
