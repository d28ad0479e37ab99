/*
 * Caches a gallery cell's poster ImageView and progress bar so FilmGalleryAdapter.getView can
 * rebind recycled cells.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class GalleryViewHolder
{
    ImageView posterView;

    ProgressBar progressBar;

    GalleryViewHolder(FilmGalleryAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final FilmGalleryAdapter adapter;
}
