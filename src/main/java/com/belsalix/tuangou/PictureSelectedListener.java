/*
 * When a gallery picture is selected, shows its one-based position out of the total in indexView
 * and records its big picture address as the activity's share image url.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.FilmPicture;

import java.util.List;

final class PictureSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
                                     int position, long id) {
        // Position is zero-based, so selecting the third of ten pictures fills the img_number
        // format with 3 and 10.
        String experienceTips = String.format(activity.getResources().getString(R.string.img_number),
                (position + 1), activity.pictures.size());
        indexView.setText(experienceTips);
        activity.shareImageUrl = ((FilmPicture) pictures.get(position)).getBigPictureAddress();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterview) {
    }

    PictureSelectedListener(MovieDetailActivity activity, TextView indexView,
                            List pictures) {
        this.activity = activity;
        this.indexView = indexView;
        this.pictures = pictures;
    }

    final MovieDetailActivity activity;
    private final TextView indexView;
    private final List pictures;
}
