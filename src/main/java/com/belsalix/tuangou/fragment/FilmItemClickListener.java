/*
 * Opens the film detail for a tapped row of MoviePage's film list, handing over the film's id, its
 * name and the FilmInfo itself.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belsalix.tuangou.server.object.FilmInfo;

final class FilmItemClickListener implements AdapterView.OnItemClickListener{

    final MoviePage page;
    
    FilmItemClickListener(MoviePage page) {
        this.page = page ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The first row is not a film
        if (position != 0) {
            // Every row other than position 0 must hold a FilmInfo, or this cast fails.
            FilmInfo film = (FilmInfo) parent.getItemAtPosition(position);
            page.openFilmDetail(film.getFilmID(), film.getFilmName(), film);
        }
    }
}
