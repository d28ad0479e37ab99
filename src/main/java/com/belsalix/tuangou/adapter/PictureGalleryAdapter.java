/*
 * Feeds a gallery with FilmPicture items. getView inflates or reuses a row, shows its progress bar
 * and starts loading the big picture through ImageLoadTask, whose PictureLoadingListener hides the
 * bar once the image arrives. Images are cached in memory and on disk and rotated by their EXIF
 * data.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.FilmPicture;
import com.belsalix.tuangou.server.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class PictureGalleryAdapter extends BaseAdapter
{
  private List<FilmPicture>    pictures;
  /**
   * Each getView call appends its position, so repeated binds of the same row are recorded again.
   */
  private List<Integer>        positions;
  private BelsalixApplication    app;
  private Context              context;
  DisplayImageOptions          displayOptions;
  private PictureLoadingListener loadingListener;

  public PictureGalleryAdapter(Context context, List<FilmPicture> pictures, BelsalixApplication app)
  {
    this.context = context;
    this.pictures = pictures;
    this.app = app;
    this.positions = new ArrayList<Integer>();
    this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
        .considerExifParams(true).build();
  }

  @Override
  public final int getCount()
  {
    return this.pictures.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.pictures.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    final FilmPicture picture = this.pictures.get(position);
    PictureViewHolder holder;

    // A new row inflates the layout and keeps a holder in its tag; a recycled row takes the holder
    // back and skips the findViewById calls.
    if (view == null)
    {
      view = View.inflate(this.context, R.layout.item_film_picture_gallery, null);

      holder = new PictureViewHolder(this);
      holder.imageView = (ImageView) view.findViewById(R.id.pic_iv);
      holder.progressBar = (ProgressBar) view.findViewById(R.id.pic_pb);
      holder.container = (RelativeLayout) view.findViewById(R.id.ll_film_pic);
      view.setTag(holder);
    }
    else
    {
      holder = (PictureViewHolder) view.getTag();
    }

    holder.imageView.setTag(picture);
    AppUtils.tileBackground(holder.container);
    // A new listener is made on each call and bound to this row's bar; the field keeps only the
    // latest one.
    loadingListener = new PictureLoadingListener(this);
    loadingListener.setProgressBar(holder.progressBar);
    // The bar is shown again because a recycled row's bar may have been hidden by its previous
    // load.
    holder.progressBar.setVisibility(View.VISIBLE);
    new ImageLoadTask(this.app).displayImage(picture.getBigPictureAddress(), holder.imageView, this.displayOptions,
        this.loadingListener);
    this.positions.add(position);

    return view;
  }

}
