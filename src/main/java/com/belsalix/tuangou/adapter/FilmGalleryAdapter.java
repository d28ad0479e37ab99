/*
 * Supplies film poster cells for a gallery. Each getView inflates or reuses a cell, clears the old
 * bitmap, shows the loading background and starts an ImageLoadTask for the film's small poster
 * address. getView also appends the bound position to visiblePositions, and isEnabled makes
 * position 0 unselectable.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public final class FilmGalleryAdapter extends BaseAdapter
{

    private Context context;

    private List<FilmInfo> films;

    private BelsalixApplication app;

    private List<Integer> visiblePositions;

    public FilmGalleryAdapter(Context context, List<FilmInfo> films, BelsalixApplication app)
    {
        super();
        this.context = context;
        this.films = films;
        this.app = app;
        visiblePositions = new ArrayList<Integer>();
    }

    @Override
    public int getCount()
    {
        return films.size();
    }

    @Override
    public Object getItem(int position)
    {
        return films.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        GalleryViewHolder viewHolder = null;
        FilmInfo item = films.get(position);

        if (convertView == null)
        {
            view = View.inflate(context, R.layout.item_moviepaiqi_gallery, null);
            viewHolder = new GalleryViewHolder(this);
            viewHolder.posterView = (ImageView) view.findViewById(R.id.iv);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb);
            view.setTag(viewHolder);
        }
        else
        {
            view = convertView;
            viewHolder = (GalleryViewHolder) view.getTag();
        }

        // A recycled cell may still show another film's poster; clearing it and setting the
        // loading background first keeps the old image off screen while the new one loads.
        viewHolder.posterView.setImageBitmap(null);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.posterView.setVisibility(View.VISIBLE);
        viewHolder.posterView.setBackgroundResource(R.drawable.bg_loadding);

        // A new ImageLoadTask is created per bind. SimpleImageLoadingListener does nothing on any
        // loading event, so the progress bar hidden above stays hidden.
        new ImageLoadTask(app).displayImageDefault(item.getMinposterAddress(),
                viewHolder.posterView, new SimpleImageLoadingListener());

        // Every bind appends, duplicates included, and nothing in this class removes entries.
        visiblePositions.add(position);

        return view;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Other positions fall back to BaseAdapter, which returns true.
        if (position == 0)
        {
            return false;
        }
        return super.isEnabled(position);
    }

}
