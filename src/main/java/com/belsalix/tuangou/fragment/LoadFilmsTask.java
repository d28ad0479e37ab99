/*
 * Fetches a page of films from FilmService in the background for MoviePage and, on the UI thread,
 * appends them to the result kept for the current tab and shows the list. The caller passes four
 * values in order: propertyId, a use-cache flag, a load-more flag and a refresh flag. The task
 * also keeps the app-wide film list in step and saves the app after a successful load.
 * Pull-refresh and load-more are re-enabled and stopped whatever the outcome.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.List;

/**
 * Loads one page of films for page.tabType and merges it into nowPlayingResult or comingResult on
 * the UI thread.
 */
final class LoadFilmsTask extends AsyncTask<Object, Void, FilmResult> {
    
    final MoviePage page;
    
    LoadFilmsTask(MoviePage page) {
        this.page = page ;
    }

    /**
     * Set in doInBackground from the fourth parameter and read again in onPostExecute.
     */
    boolean refresh;
    /**
     * Taken from the third parameter; it only decides whether showNoMoreFilms is called after a
     * merge.
     */
    boolean loadMore;
    /**
     * Holds page.tabType at the time of the request; onPostExecute compares it with the tab that
     * is current by then.
     */
    String savedType;

    @Override
    protected FilmResult doInBackground(Object... params) {
        FilmResult result = null;
        FilmService instance = new FilmService(page.context);
        Object[] objects = (Object[]) params;
        String propertyId = (String) objects[0];
        boolean useCache = ((Boolean) objects[1]).booleanValue();
        loadMore = ((Boolean) objects[2]).booleanValue();
        refresh = ((Boolean) objects[3]).booleanValue();
        savedType = page.tabType;
        result = instance.getFilmResult(page.cityId, propertyId, page.tabType, useCache, refresh);
        // A result counts only if it has a film count and a non-empty list; anything else becomes
        // null.
        if (result != null && result.getFilmCount() != null && result.getFilmList().size() > 0) {
            // On refresh, the app-wide list is set to null instead of taking these films;
            // otherwise these films start that list or are appended to it.
            if(refresh){
                page.getApp().setFilmList((List) null);
            }else{
                if(page.getApp().getFilmList()==null){
                    page.getApp().setFilmList(result.getFilmList());
                }else{
                    page.getApp().getFilmList().addAll(result.getFilmList());
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FilmResult result) {
    	page.movieListView.setPullRefreshEnabled(true);
    	page.movieListView.setPullLoadEnabled(true);
    	page.movieListView.refreshComplete();
    	page.movieListView.stopLoadMore();
    	MoviePage.finishLoading(page);
        // A refresh first drops the stored result for the current tab, so the new films replace it
        // instead of being appended.
        if (refresh) {
            if ("1".equals(page.tabType)) {
            	page.hotFilmResult = null;
            } else {
            	page.upcomingFilmResult = null;
            }
        }
        if (result == null) {
            // A tabType of "1" uses hotFilmResult, and any other value uses upcomingFilmResult. An
            // empty answer shows the load error when the tab has no films yet, and the
            // no-more-films state when films are already shown.
            if ("1".equals(page.tabType)) {
                if (page.hotFilmResult == null) {
                	page.showLoadError();
                } else {
                	page.showNoMoreFilms();
                }
            } else {
                if (page.upcomingFilmResult == null || page.upcomingFilmResult.getFilmList() == null) {
                	page.showLoadError();
                }else{
                	page.showNoMoreFilms();
                }
            }
        } else {
        	page.showHelpOverlay();
        	page.hideReloadView();
            FilmService instance = new FilmService(page.context);

            // Results of a type the page has since switched away from are not shown
            if (page.tabType.equals(savedType)) {
                page.buildHeaderView(page.headerView, result);
                if ("1".equals(page.tabType)) {
                    if (page.hotFilmResult == null) {
                    	page.hotFilmResult = new FilmResult();
                    }
                    if (page.hotFilmResult.getFilmList() != null && page.hotFilmResult.getFilmList().size() > 0) {
                    	// Only films of type "1" are kept from the response, and they are appended
                    	// when the tab already holds films.
                    	page.hotFilmResult.getFilmList().addAll(FilmService.filterFilmsByType(result.getFilmList(), "1"));
                    } else {
                    	page.hotFilmResult.setFilmList(FilmService.filterFilmsByType(result.getFilmList(), "1"));
                    }
                    page.hotFilmResult.setCityId(result.getCityId());
                    page.hotFilmResult.setCinemaCount(result.getCinemaCount());
                    page.hotFilmResult.setFilmCount(result.getFilmCount());
                    page.showFilmList(page.hotFilmResult.getFilmList());
                    // The no-more-films footer appears when a load-more reaches the total. For
                    // example, filmCount "20" with 20 films held shows it, while 12 films held
                    // does not.
                    if(Integer.parseInt(result.getFilmCount())<=page.hotFilmResult.getFilmList().size()&&loadMore){
                    	page.showNoMoreFilms();
                    }
                } else {
                    if (page.upcomingFilmResult == null) {
                    	page.upcomingFilmResult = new FilmResult();
                    }
                    if (page.upcomingFilmResult.getFilmList() != null && page.upcomingFilmResult.getFilmList().size() > 0) {
                    	// For this tab, films of type "2" or "3" are kept.
                    	page.upcomingFilmResult.getFilmList().addAll(FilmService.filterFilmsByType(result.getFilmList(), new String[]{"2", "3"}));
                    } else {
                    	page.upcomingFilmResult.setFilmList(FilmService.filterFilmsByType(result.getFilmList(), new String[]{"2", "3"}));
                    }
                    page.upcomingFilmResult.setCityId(result.getCityId());
                    page.upcomingFilmResult.setCinemaCount(result.getCinemaCount());
                    page.upcomingFilmResult.setFilmCount(result.getFilmCount());
                    page.showFilmList(page.upcomingFilmResult.getFilmList());
                    if(Integer.parseInt(result.getFilmCount())<=page.upcomingFilmResult.getFilmList().size()&&loadMore){
                    	page.showNoMoreFilms();
                    }
                }
            }
            page.getApp().save();
            MoviePage.doNothing();
            MoviePage.startRefreshTimer(page);
            super.onPostExecute(result);
        }
    }
}
