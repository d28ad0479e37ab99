/*
 * Lists the cinemas that show the film stored in the preferences and loads each cinema's schedule
 * on demand. onCreate reads cityId and filmId, wires the listener classes and starts
 * CinemaLoadTask; the list shows whatever refreshCinemaList passes from filteredCinemas, and
 * onLocationUpdated recomputes distances on allCinemas. loadCinemaPaiqi starts ActionThread, which
 * calls loadPaiqi off the UI thread; loadPaiqi posts a PaiqiShowRunnable that hands the result to
 * cinemaAdapter.showPaiqi. searchCinemas filters a list and sets the highlight ranges on the same
 * adapter. Location updates run only between onResume and onPause.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.belsalix.tuangou.adapter.CinemaExpandAdapter;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.app.MapGeneralListener;
import com.belsalix.tuangou.server.object.CinemaDataPaiqi;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.view.HeaderExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cinemas showing one film (filmId from the preferences), grouped as favourites, nearby and by
 * district. A cinema row opens its schedule by date; a show leads to the seat choice.
 */
public class MoviePaiQiActivity extends BaseActivity {
    /**
     * Read once in onCreate; null when the key is absent, and passed to the cinema service as it
     * is.
     */
    String cityId;
    String filmId;
    Context context;

    /**
     * Stays null until set; onLocationUpdated does nothing while it is null.
     */
    List<CinemaInfo> allCinemas;
    /**
     * What refreshCinemaList hands to the adapter each time it runs.
     */
    List<CinemaInfo> filteredCinemas;
    Set<String> showCinemaIds;

    CinemaExpandAdapter cinemaAdapter;
    HeaderExpandListView cinemaList;
    View noticeView;
    View searchLayout;
    EditText searchEdit;
    InputMethodManager inputMethodManager;

    /**
     * A new one is made on each onResume, so onPause removes the same listener that was
     * registered.
     */
    private LocationUpdateListener2 locationListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_moviepaiqi);
        context = this;

        SharedPreferences prefs = getCommonPreferences();
        cityId = prefs.getString("cityId", null);
        filmId = prefs.getString("filmId", null);
        ((TextView) findViewById(R.id.show_text)).setText(prefs.getString("filmName", ""));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        findViewById(R.id.back_btn).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.ll_reload).setOnClickListener(new RetryClickListener(this));
        searchLayout = findViewById(R.id.movie_input_panel);
        searchEdit = (EditText) findViewById(R.id.movie_search_py);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.search_channel).setOnClickListener(new SearchToggleListener(this));
        findViewById(R.id.search_clear).setOnClickListener(new ClearTextListener(this));
        findViewById(R.id.cancel_button).setOnClickListener(new SearchCloseListener(this));

        cinemaList = (HeaderExpandListView) findViewById(R.id.movie_mp_elv);
        View header = View.inflate(this, R.layout.item_cinema_panel, null);
        // Only the title row of the inflated panel becomes the list's pinned header; the rest of
        // the inflated layout is not attached.
        cinemaList.setHeaderView(header.findViewById(R.id.ll_cinema_panel_title));
        cinemaList.setRefreshListener(new ReloadCallback(this));
        cinemaList.setOnTouchListener(new HideKeyboardTouchListener(this));
        // Group 0 of the list shows this row: the search button, shown once cinemas are loaded.
        noticeView = View.inflate(this, R.layout.include_searchcinema_btn, null);
        noticeView.findViewById(R.id.search_btn).setOnClickListener(new SearchToggleListener(this));
        noticeView.setVisibility(View.GONE);
        cinemaAdapter = new CinemaExpandAdapter(this, this, cinemaList, null, prefs);
        cinemaAdapter.setHeaderView(noticeView);
        cinemaList.setAdapter(cinemaAdapter);

        // The help overlay shows on every open while the flag is false or missing.
        if (!prefs.getBoolean("help_cinemaActivity", false)) {
            findViewById(R.id.rl_help_cinema).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_help_cinema).setOnClickListener(new HelpDismissListener(this));
        }

        // The loading view is shown before the task starts, so it already covers the first fetch.
        showLoading("影院数据加载中");
        new CinemaLoadTask(this).execute("0", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelsalixApplication app = getApp();
        // The map manager lives on the application object: it is created once and reused by later
        // resumes and by other screens.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplicationContext());
            app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
        }
        locationListener = new LocationUpdateListener2(this);
        // Updates are requested before start(), so the listener is registered when the manager
        // begins delivering positions.
        app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
        app.mapManager.start();
    }

    @Override
    protected void onPause() {
        // Location is stopped before super.onPause, so no updates arrive while the screen is
        // paused.
        if (getApp().mapManager != null && locationListener != null) {
            getApp().mapManager.getLocationManager().removeUpdates(locationListener);
            getApp().mapManager.stop();
        }
        super.onPause();
    }

    final void showCinemaList() {
        cinemaList.setVisibility(View.VISIBLE);
    }

    final void refreshCinemaList() {
        // The adapter gets the new list first; notifyDataSetChanged then makes the list redraw
        // from it.
        cinemaAdapter.updateCinemas(filteredCinemas);
        cinemaAdapter.notifyDataSetChanged();
    }

    final void showLoadFailed() {
        findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.retry_tv)).setText(getResources().getString(R.string.reload_info));
    }

    final void hideLoadFailed() {
        findViewById(R.id.ll_reload).setVisibility(View.GONE);
    }

    /**
     * Before a pull-to-refresh reload the opened cinema row is closed, so no schedule of the old
     * list stays open.
     */
    final void prepareRefresh() {
        cinemaAdapter.selectedGroup = -1;
        cinemaAdapter.selectedChild = -1;
        cinemaAdapter.placeholderView = null;
        cinemaAdapter.calendarView = null;
    }

    /**
     * A new position gives new distances; the grouping is redone unless a search is showing.
     */
    final void onLocationUpdated() {
        if (allCinemas != null && !searchLayout.isShown()) {
            // The position is stored as strings and a missing one reads as "0", so with no saved
            // fix both coordinates are 0.0; a stored value that is not a number throws
            // NumberFormatException.
            double lat = Double.valueOf(getCommonPreferences().getString("gps_cur_lat", "0")).doubleValue();
            double lng = Double.valueOf(getCommonPreferences().getString("gps_cur_lng", "0")).doubleValue();
            CinemaService.computeDistances(allCinemas, lat, lng);
            refreshCinemaList();
        }
    }

    final void showNoSearchResult() {
        // Clearing the highlights and showing an empty list removes the previous results before
        // the toast appears.
        cinemaAdapter.setHighlightRanges(null);
        cinemaAdapter.showSearchResults(new ArrayList<CinemaInfo>());
        cinemaAdapter.notifyDataSetChanged();
        Toast.makeText(this, "没有找到相关影院", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cinemas whose name or pinyin holds the key, case-insensitively; null when none does. A match
     * in the name is highlighted.
     */
    final List<CinemaInfo> searchCinemas(String key, List<CinemaInfo> cinemas) {
        List<CinemaInfo> result = new ArrayList<CinemaInfo>();
        Map<String, int[]> ranges = new HashMap<String, int[]>();
        // The key is upper-cased once, and each name or pinyin is upper-cased per cinema, so the
        // match ignores case.
        String upperKey = key.toUpperCase();
        for (CinemaInfo cinema : cinemas) {
            // A cinema with no name is skipped whole, even if its pinyin would match.
            if (cinema == null || cinema.getCinemaName() == null) {
                continue;
            }
            // The range is stored as {start, length}: for the name "Wanda IMAX" and the key
            // "imax", upperKey is "IMAX", start is 6 and the range is {6, 4}.
            int start = cinema.getCinemaName().toUpperCase().indexOf(upperKey);
            if (start >= 0) {
                ranges.put(cinema.getCinemaID(), new int[] { start, key.length() });
                result.add(cinema);
            } else if (cinema.getCinemaPinyin() != null && cinema.getCinemaPinyin().toUpperCase().indexOf(upperKey) >= 0) {
                result.add(cinema);
            }
        }
        // The ranges are set even when no cinema matched, so old highlights never carry over into
        // a new search.
        cinemaAdapter.setHighlightRanges(ranges);
        return result.size() > 0 ? result : null;
    }

    public final void collectCinema(CinemaInfo cinema, String flag, String cityId) {
        // The cityId parameter hides the field of the same name, so the task gets the caller's
        // value.
        new CinemaCheckTask(this).execute(cinema, flag, cityId);
    }

    /**
     * Loads the cinema's schedule of this film from today on, then shows it in the panel.
     */
    public final void loadCinemaPaiqi(CinemaInfo cinema, ViewGroup panel) {
        new ActionThread(this, filmId, "0", cinema, panel).start();
    }

    /**
     * Runs on ActionThread, which carries the cinema and panel of its own load.
     */
    final void loadPaiqi(String filmId, String date, CinemaInfo cinema, ViewGroup panel) {
        // This call blocks the ActionThread; only the cinema's ID is sent, with the field cityId.
        List<CinemaDataPaiqi> paiqis = new CinemaService(this).getShowPaiqi(cityId, filmId, cinema.getCinemaID(), date, null);
        // The adapter's views may only be changed on the UI thread, so the result is posted there
        // together with the panel it belongs to.
        runOnUiThread(new PaiqiShowRunnable(this, paiqis, panel, cinema));
    }

    /**
     * The cinema's goods are not known yet: they are loaded first, then the adapter goes on.
     */
    public final void handleNoGoods(CinemaInfo cinema, ViewGroup panel) {
        new MoviePaiQiGoodsTask(this).execute(cinema, panel);
    }

    /**
     * Slides the search bar in (with the keyboard) or out.
     */
    final void showSearchBar(boolean show) {
        if (show) {
            // The bar starts one full height of itself above its place and slides down to it over
            // 300 ms; the listener acts when the slide ends.
            TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            showAnimation.setDuration(300L);
            showAnimation.setAnimationListener(new ShowKeyboardAnimationListener(this));
            // Both containers are made visible before the animation starts, so the slide is seen
            // from its first frame.
            findViewById(R.id.ll_cinema_search).setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.startAnimation(showAnimation);
        } else {
            // This branch changes no visibility: the bar stays visible while it slides up by its
            // own height.
            TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
            hideAnimation.setDuration(300L);
            hideAnimation.setAnimationListener(new HideAnimationListener(this));
            searchLayout.startAnimation(hideAnimation);
        }
    }
}
