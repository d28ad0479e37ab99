package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.List;

/**
 * Loads one page of films for page.filmType and merges it into nowPlayingResult or comingResult on
 * the UI thread.
 */
final class LoadFilmsTask extends AsyncTask<Object, Void, FilmResult> {
    
    final MoviePage page;
    
    LoadFilmsTask(MoviePage page) {
        this.page = page ;
    }

    /**
     * Set in doInBackground and read in onPostExecute, so they hold this run's values.
     */
    boolean refresh;
    boolean loadMore;
    String savedType;

    @Override
    protected FilmResult doInBackground(Object... params) {
        FilmResult result = null;
        FilmService instance = new FilmService(page.context);
        // Expected params order: propertyId (String), useCache, loadMore, refresh (Booleans); a
        // missing or wrongly typed entry throws.
        Object[] objects = (Object[]) params;
        String propertyId = (String) objects[0];
        boolean useCache = ((Boolean) objects[1]).booleanValue();
        loadMore = ((Boolean) objects[2]).booleanValue();
        refresh = ((Boolean) objects[3]).booleanValue();
        // The type is captured at the start so onPostExecute can tell whether the page switched
        // type while loading.
        savedType = page.filmType;
        result = instance.getFilmResult(page.cityId, propertyId, page.filmType, useCache, refresh);
        // A result without a film count or with an empty list is returned as null.
        if (result != null && result.getFilmCount() != null && result.getFilmList().size() > 0) {
            // A refresh clears the cached film list; other loads start the cached list or append
            // to it.
            if(refresh){
                page.getCache().setFilmList((List) null);
            }else{
                if(page.getCache().getFilmList()==null){
                    page.getCache().setFilmList(result.getFilmList());
                }else{
                    page.getCache().getFilmList().addAll(result.getFilmList());
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FilmResult result) {
    	// Pull and load-more are re-enabled and both spinners stopped whatever the outcome.
    	page.listView.setPullRefreshEnabled(true);
    	page.listView.setLoadMoreEnabled(true);
    	page.listView.stopRefresh();
    	page.listView.stopLoadMore();
    	MoviePage.onFilmsRefreshed(page);
        // On refresh, the stored result for the current type is dropped, so the new page replaces
        // it instead of being appended.
        if (refresh) {
            if ("1".equals(page.filmType)) {
            	page.nowPlayingResult = null;
            } else {
            	page.comingResult = null;
            }
        }
        // No films: the empty state shows if nothing is held for this type yet, otherwise the
        // no-more footer.
        if (result == null) {
            if ("1".equals(page.filmType)) {
                if (page.nowPlayingResult == null) {
                	page.showEmptyState();
                } else {
                	page.showNoMoreFilms();
                }
            } else {
                if (page.comingResult == null || page.comingResult.getFilmList() == null) {
                	page.showEmptyState();
                }else{
                	page.showNoMoreFilms();
                }
            }
        } else {
        	page.showContent();
        	page.hideRetry();
            FilmService instance = new FilmService(page.context);

            // Results of a type the page has since switched away from are not shown
            if (page.filmType.equals(savedType)) {
                page.setupHeader(page.rootView, result);
                if ("1".equals(page.filmType)) {
                    if (page.nowPlayingResult == null) {
                    	page.nowPlayingResult = new FilmResult();
                    }
                    // Type "1" keeps only films filtered to type "1"; new pages append to the
                    // films already held.
                    if (page.nowPlayingResult.getFilmList() != null && page.nowPlayingResult.getFilmList().size() > 0) {
                    	page.nowPlayingResult.getFilmList().addAll(FilmService.filterFilmsByType(result.getFilmList(), "1"));
                    } else {
                    	page.nowPlayingResult.setFilmList(FilmService.filterFilmsByType(result.getFilmList(), "1"));
                    }
                    page.nowPlayingResult.setCityId(result.getCityId());
                    page.nowPlayingResult.setCinemaCount(result.getCinemaCount());
                    page.nowPlayingResult.setFilmCount(result.getFilmCount());
                    page.showFilms(page.nowPlayingResult.getFilmList());
                    // e.g. a count of "20" with 20 films held after a load-more shows the no-more
                    // footer; a non-numeric count throws.
                    if(Integer.parseInt(result.getFilmCount())<=page.nowPlayingResult.getFilmList().size()&&loadMore){
                    	page.showNoMoreFilms();
                    }
                } else {
                    if (page.comingResult == null) {
                    	page.comingResult = new FilmResult();
                    }
                    if (page.comingResult.getFilmList() != null && page.comingResult.getFilmList().size() > 0) {
                    	// comingResult keeps only films of type "2" or "3".
                    	page.comingResult.getFilmList().addAll(FilmService.filterFilmsByTypes(result.getFilmList(), new String[]{"2", "3"}));
                    } else {
                    	page.comingResult.setFilmList(FilmService.filterFilmsByTypes(result.getFilmList(), new String[]{"2", "3"}));
                    }
                    page.comingResult.setCityId(result.getCityId());
                    page.comingResult.setCinemaCount(result.getCinemaCount());
                    page.comingResult.setFilmCount(result.getFilmCount());
                    page.showFilms(page.comingResult.getFilmList());
                    if(Integer.parseInt(result.getFilmCount())<=page.comingResult.getFilmList().size()&&loadMore){
                    	page.showNoMoreFilms();
                    }
                }
            }
            // The cache is saved and the load callbacks run even when the result belonged to a
            // type no longer shown.
            page.getCache().save();
            MoviePage.clearMovieState();
            MoviePage.onFilmLoadDone(page);
            super.onPostExecute(result);
        }
    }
}
