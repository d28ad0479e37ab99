/*
 * Fragment that shows two film lists, "now showing" (tabType "1") and "coming soon" (tabType "2"),
 * in one ExtendedListView under a header row with the city and film counts. onCreateView reads
 * cityId from prefs, builds the header, starts LoadCinemasTask, loads films through LoadFilmsTask
 * and starts map location updates. The tip_text_btn click switches tabs: it saves the scroll
 * position of the list it leaves and restores the position of the other. Scroll progress drives
 * the title fade and the main background alpha through updateTitleAlpha. Background bitmaps named
 * by the "home_bg" pref are cached in fields and recycled in onDestroy.
 */
package com.belsalix.tuangou.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.belsalix.tuangou.MovieDetailActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.adapter.FilmListAdapter;
import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.app.MapGeneralListener;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.BitmapUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.ClipImageView;
import com.belsalix.tuangou.view.ExtendedListView;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

public class MoviePage extends FragmentBase implements View.OnClickListener {
    /**
     * Last offset passed to updateTitleAlpha. loadBackground reapplies it after it swaps the
     * background drawable, so the new drawable gets the same alpha.
     */
    private float scrollProgress;
    ExtendedListView movieListView = null;
    private FilmListAdapter movieAdapter = null;
    /**
     * First visible adapter position of each tab, saved when the user leaves that tab and restored
     * when the user returns.
     */
    private int hotListPosition = 0;
    private int upcomingListPosition = 0;
    boolean isLoading = false;
    String headerTitle;
    View headerView = null;
    /**
     * Pixel top of the list's second visible child, saved when leaving a tab. It is passed to
     * setSelectionFromTop together with the saved position.
     */
    int hotListOffset = 0;
    int upcomingListOffset = 0;
    String cityId;
    String cityLabel;
    /**
     * True while the now-showing list is displayed. onClick reads it to decide which way to switch
     * tabs.
     */
    private boolean showingHot;
    int headerTopMargin;
    FilmResult hotFilmResult = null;
    FilmResult upcomingFilmResult = null;
    /**
     * With the title animation built as 1 - previousTitleAlpha to 1 - titleFadeStart, a value of
     * 1.0 in either field means fully transparent at that end.
     */
    float previousTitleAlpha = 1.0f;
    float titleFadeStart = 0.0f;
    private Animation titleAnimation = null;
    private BitmapUtil fadeHelper = null;
    /**
     * Alpha from 0 to 255 that was last applied to the main background. It is derived from the
     * scroll offset.
     */
    int titleAlpha = 0;
    private Bitmap backgroundBitmap = null;
    private Bitmap blurredBitmap = null;
    private UserData homeUserData = null;
    /**
     * Lets only the first switch to an empty coming-soon tab start a load. Every switch to that
     * tab sets it to false, so later empty switches show the load error instead.
     */
    private boolean upcomingLoadPending = true;
    private final int pageSize = 10;
    /**
     * Created only when a valid cityId exists. startRefreshTimer does nothing while it is null.
     */
    Timer refreshTimer = null;
    private boolean hasNewMessage = false;
    String bgImageName = null;
    private LocationListener locationListener = null;
    MKSearch mapSearch = null;
    String tabType = "1";
    /**
     * City found by the city lookup. checkCityList copies it into cityId.
     */
    String matchedCityId;
    int movieHeight;
    /**
     * Static, so every MoviePage instance shares one value. prepareSlide sets it from the touch
     * slop.
     */
    static int slidingDistance = 0;
    Handler handler = new MoviePageHandler(this);

    /**
     * Fades the title from the alpha implied by previousTitleAlpha to the alpha implied by
     * titleFadeStart. It then sets the main background's alpha from offset, where offset 0 is the
     * top.
     */
    private void updateTitleAlpha(float offset) {
        this.scrollProgress = offset;
        float fromAlpha = 1.0f - this.previousTitleAlpha;
        float toAlpha = 1.0f - this.titleFadeStart;
        // Any target of 0.38 or more snaps to fully opaque. For example, titleFadeStart 0.5 gives
        // 0.5, which becomes 1.0, while titleFadeStart 0.7 gives 0.3, which is kept.
        if (toAlpha >= 0.38d) {
            toAlpha = 1.0f;
        }
        this.titleAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        this.titleAnimation.setFillAfter(true);
        this.titleAnimation.setAnimationListener(new SlidingAnimationEndListener(this));
        // Clearing first replaces any fade still running, so two animations never fight over the
        // title.
        findView(R.id.ll_include_title).clearAnimation();
        findView(R.id.ll_include_title).startAnimation(this.titleAnimation);
        if (this.fadeHelper == null) {
            this.fadeHelper = new BitmapUtil();
        }
        // Maps an offset from 0 to 1 onto 20 to 275, then caps it at 255. Offset 0 gives 20, 0.5
        // gives 127 + 20 = 147, and 1.0 gives 275, which is capped to 255.
        this.titleAlpha = ((int) (offset * 255.0f)) + 20;
        if (this.titleAlpha > 255) {
            this.titleAlpha = 255;
        }
        findView(R.id.belsalix_movie_main).getBackground().setAlpha(this.titleAlpha);
        findView(R.id.belsalix_movie_main).invalidate();
        findView(R.id.ll_include_title).invalidate();
    }

    /**
     * Static entry point that always passes refresh = false, for callers outside this class.
     */
    static void loadFilmsWithoutRefresh(MoviePage page, String type, boolean continuous, boolean progress) {
        page.loadFilms(type, false, continuous, progress);
    }

    /**
     * isLoading is set before the task starts and is cleared through the static finishLoading. The
     * three flags are boxed because the task takes Object parameters.
     */
    final void loadFilms(String type, boolean refresh, boolean continuous, boolean progress) {
        this.isLoading = true;
        new LoadFilmsTask(this).execute(type, Boolean.valueOf(refresh), Boolean.valueOf(continuous), Boolean.valueOf(progress));
    }

    static void setTitleAlpha(MoviePage page, float offset) {
        page.updateTitleAlpha(offset);
    }

    /**
     * Hides the list and plays a 500 ms fade-out whose listener receives the fade-in animation.
     * The new films are set right away through showFilmList while the fade runs.
     */
    private void animateListSwitch(List<FilmInfo> newFilms) {
        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaOut.setDuration(500L);
        alphaOut.setFillAfter(true);
        alphaIn.setDuration(500L);
        alphaIn.setFillAfter(true);
        alphaOut.setAnimationListener(new FadeInAnimationListener(this, alphaIn));
        this.movieListView.setVisibility(View.GONE);
        this.movieListView.startAnimation(alphaOut);
        showFilmList(newFilms);
    }

    private void handleMessages(List<Message> messages) {
        // Guarded by the inherited dataLoaded flag, which is set before any tip is shown. Later
        // resumes therefore skip the tips unless the flag is reset elsewhere.
        if (messages != null && messages.size() >= 0 && !this.dataLoaded) {
            this.dataLoaded = true;
            for (Message message : messages) {
                showMessageTip(message);
            }
        }
    }

    static void finishLoading(MoviePage page) {
        page.isLoading = false;
    }

    public static void doNothing() {
    }

    /**
     * Schedules a ScrollTimerTask that first runs after 2 s and then every 1 s. Each call adds
     * another repeating task to the same Timer.
     */
    static void startRefreshTimer(MoviePage page) {
        if (page.refreshTimer != null) {
            page.refreshTimer.schedule(new ScrollTimerTask(page), 2000L, 1000L);
        }
    }

    /**
     * Sets the default poster and background first. It then replaces both only when the named
     * image and its "fuzzy_" counterpart both decode into live bitmaps. If either one fails, the
     * defaults stay.
     */
    final void loadBackground() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        ((ClipImageView) findView(R.id.ll_belsalix_movie)).setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_all_show, options));
        findView(R.id.belsalix_movie_main).setBackgroundResource(R.drawable.bg_all_movie);
        if (this.bgImageName != null && !"".equals(this.bgImageName)) {
            // Reloads from files only when either cached bitmap is missing or recycled. Otherwise
            // the cached pair is reused without disk access.
            if (this.backgroundBitmap == null || this.backgroundBitmap.isRecycled() || this.blurredBitmap == null || this.blurredBitmap.isRecycled()) {
                new ImageUtil();
                this.backgroundBitmap = ImageUtil.loadFromFiles(this.context, this.bgImageName);
                if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
                    this.blurredBitmap = ImageUtil.loadFromFiles(this.context, "fuzzy_" + this.bgImageName);
                    if (this.blurredBitmap != null && !this.blurredBitmap.isRecycled()) {
                        ((ClipImageView) findView(R.id.ll_belsalix_movie)).setImageBitmap(this.backgroundBitmap);
                        findView(R.id.belsalix_movie_main).setBackgroundDrawable(new BitmapDrawable(this.blurredBitmap));
                    }
                }
            } else {
                ((ClipImageView) findView(R.id.ll_belsalix_movie)).setImageBitmap(this.backgroundBitmap);
                findView(R.id.belsalix_movie_main).setBackgroundDrawable(new BitmapDrawable(this.blurredBitmap));
            }
        }
        // The new background drawable starts fully opaque, so the scroll-based alpha is applied to
        // it again here.
        updateTitleAlpha(this.scrollProgress);
    }

    // Offers to switch to the city found by GPS
    static void showGpsCityDialog(MoviePage page) {
        // An empty gps_city means no fix is known. In that case the dialog is built but not shown
        // and prompt_CityName is left unchanged.
        String gpsCity = page.getPrefs().getString("gps_city", "");
        CustomDialogBuilder dialog = new CustomDialogBuilder(page.context);
        dialog.setIcon(R.drawable.belsalix_logo);
        dialog.setTitleText("提示");
        dialog.setMessageText("GPS定位到的城市是\"" + gpsCity + "\"是否马上切换到" + gpsCity);
        dialog.setYesButton("切到" + gpsCity, new CitySwitchClickListener(page, gpsCity));
        dialog.setNoButton("取消", new MovieCancelClickListener(page));
        if (!"".equals(gpsCity)) {
            // Records the city that was offered before showing the dialog.
            page.getPrefs().edit().putString("prompt_CityName", gpsCity).commit();
            dialog.show();
        }
    }

    /**
     * Drops the app-level hot and upcoming film caches, so the next load has to fetch them again.
     */
    static void clearCachedFilms(MoviePage page) {
        page.getApp().setHotFilms(null);
        page.getApp().setUpcomingFilms(null);
    }

    /**
     * Takes the city that LoadCitiesTask matched as the page's cityId. A city switch clears what
     * was loaded for the old city: the hot and upcoming films and the app's cinema and film lists.
     */
    final void checkCityList() {
        cityId = matchedCityId;
        clearCachedFilms(this);
        getApp().setCinemaList(null);
        getApp().setFilmList(null);
    }

    /**
     * Reads the top of visible child index 1, not of an adapter position. It returns 0 when fewer
     * than two rows are laid out.
     */
    private int getFirstItemTop() {
        View v = this.movieListView.getChildAt(1);
        return v == null ? 0 : v.getTop();
    }

    /**
     * Pass null to inflate a new header. The top margin is applied only at that point. Pass the
     * existing headerView to refresh its texts in place. The click listeners are attached again on
     * every call.
     */
    public final View buildHeaderView(View convertView, FilmResult filmResult) {
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_movielist_head, null);
            RelativeLayout titleView = (RelativeLayout) convertView.findViewById(R.id.movie_title);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.topMargin = this.headerTopMargin;
            titleView.setLayoutParams(titleParams);
        }
        TextView cityTextView = (TextView) convertView.findViewById(R.id.movie_listview_city);
        TextView filmInfoTextView = (TextView) convertView.findViewById(R.id.movie_listview_filminfo);
        // Uses the saved city name, or "深圳" when no city name is saved.
        cityTextView.setText(getPrefs().getString("cityName", "深圳"));
        // A null or empty film list shows the spinner instead of counts. The same state is used
        // while the first load is still running.
        if (filmResult == null || filmResult.getFilmList() == null || filmResult.getFilmList().size() <= 0) {
            filmInfoTextView.setVisibility(View.GONE);
            convertView.findViewById(R.id.movie_head_pb).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.movie_head_pb).setVisibility(View.GONE);
            filmInfoTextView.setVisibility(View.VISIBLE);
            String filmInfo = "";
            // The cinema count is shown only on the now-showing tab. For example, cinema count
            // "35", film count "20" and tab "1" give "35家影院 \t20部电影正在上映". On tab "2" the same film
            // count gives "20部电影即将上映".
            if (filmResult.getCinemaCount() != null && !"".equals(filmResult.getCinemaCount()) && "1".equals(this.tabType)) {
                filmInfo = String.valueOf("") + filmResult.getCinemaCount() + "家影院 \t";
            }
            if (filmResult.getFilmCount() != null && !"".equals(filmResult.getFilmCount())) {
                filmInfo = String.valueOf(filmInfo) + filmResult.getFilmCount() + "部电影";
                if ("1".equals(this.tabType)) {
                    filmInfo = String.valueOf(filmInfo) + "正在上映";
                } else {
                    filmInfo = String.valueOf(filmInfo) + "即将上映";
                }
            }
            filmInfoTextView.setText(filmInfo);
        }
        convertView.setOnClickListener(new ScrollToTopClickListener(this));
        cityTextView.setOnClickListener(new SelectCityClickListener(this));
        convertView.findViewById(R.id.index_down).setOnClickListener(new SavePosterClickListener(this));
        return convertView;
    }

    @Override // com.belsalix.tuangou.fragment.FragmentBase
    public final void refreshMenuTip() {
        super.refreshMenuTip();
        LogUtil.info("belsalix_MoviePage", "onMyResume");
        this.bgImageName = getPrefs().getString("home_bg", null);
        if (this.bgImageName != null && !"".equals(this.bgImageName)) {
            LogUtil.info("belsalix_MoviePage", "Bg_ImgName:" + this.bgImageName);
            if (this.backgroundBitmap == null || this.backgroundBitmap.isRecycled() || this.blurredBitmap == null || this.blurredBitmap.isRecycled()) {
                LogUtil.info("belsalix_MoviePage", "bgbmp==null||bgbmp.isRecycled()");
                loadBackground();
            }
        } else {
            LogUtil.info("belsalix_MoviePage", "Bg_ImgName:" + this.bgImageName);
        }
        // On expiry, the app's hot-film cache and the current tab's result are cleared before a
        // refresh load starts. The expired flag is cleared right after that load is started.
        if (getApp().isExpired()) {
            getApp().setHotFilms(null);
            if ("1".equals(this.tabType)) {
                this.hotFilmResult = null;
            } else if ("2".equals(this.tabType)) {
                this.upcomingFilmResult = null;
            }
            loadFilms("0", true, false, false);
            getApp().setExpired(false);
        }
        // Messages are loaded before handleMessages reads them from the app.
        getApp().loadMessages();
        handleMessages(getApp().getMessages());
        MobclickAgent.onResume(this.context);
        recordPageView(this.homeUserData);
    }

    public final void showMessageTip(Message msg) {
        // Only unused messages (hasUsed "0") for position "10" raise the tip. The message id is
        // stored as the button tag so that onClick can mark it used and upload it.
        if (msg != null && "10".equals(msg.getPositionID()) && "0".equals(msg.getHasUsed())) {
            // On devices where AppUtils reports a smart bar, the tip shows as a menu icon through
            // invalidateOptionsMenu. Otherwise a view inside the page is made visible.
            if (AppUtils.hasMeizuSmartBar()) {
                if (!this.hasNewMessage) {
                    this.hasNewMessage = true;
                }
                getMainActivity().invalidateOptionsMenu();
            } else {
                findView(R.id.willrelease_message_tip).setVisibility(View.VISIBLE);
            }
            findView(R.id.tip_text_btn).setTag(msg.getNewMessageID());
        }
    }

    public final void openFilmDetail(String id, String name, FilmInfo film) {
        // The film id and name are saved to prefs with separate commits before the detail activity
        // starts. The FilmInfo itself travels in the intent extras.
        getPrefs().edit().putString("filmId", id).commit();
        getPrefs().edit().putString("filmName", name).commit();
        Intent intent = new Intent(this.context, MovieDetailActivity.class);
        intent.putExtra("film", film);
        this.context.startActivity(intent);
    }

    /**
     * The first call creates the adapter and attaches it. Later calls reuse that adapter with the
     * current tabType as its filter.
     */
    public final void showFilmList(List<FilmInfo> films) {
        if (this.movieListView == null) {
            this.movieListView = (ExtendedListView) findView(R.id.movieList);
        }
        if (this.movieAdapter == null) {
            this.movieAdapter = new FilmListAdapter(this.context, films, getApp(), getPrefs(), this.movieListView);
            this.movieAdapter.setFilterType(this.tabType);
            this.movieListView.setAdapter(this.movieAdapter);
            return;
        }
        this.movieAdapter.setFilterType(this.tabType);
        // If the adapter already had films, the list is updated in place. Otherwise the adapter is
        // set again so that the list binds to it anew.
        if (this.movieAdapter.getFilms() != null && this.movieAdapter.getFilms().size() > 0) {
            this.movieAdapter.updateFilms(films);
            this.movieAdapter.notifyDataSetChanged();
        } else {
            this.movieAdapter.updateFilms(films);
            this.movieListView.setAdapter(this.movieAdapter);
        }
    }

    /**
     * Creates the app-wide map manager once and starts it on every call. Each call also creates a
     * new MKSearch and registers a new location listener, which stopLocation later removes.
     */
    public final void initMapLocation() {
        LogUtil.info("belsalix_MoviePage", "===initMyLocation====");
        if (getApp().mapManager == null) {
            getApp().mapManager = new BMapManager(getApp());
            getApp().mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
        }
        getApp().mapManager.start();
        this.mapSearch = new MKSearch();
        this.mapSearch.init(getApp().mapManager, new GeoSearchListener(this));
        this.locationListener = new MovieLocationListener(this);
        getApp().mapManager.getLocationManager().requestLocationUpdates(this.locationListener);
    }

    // The pull distance that zooms the poster is measured in touch slops.
    final void prepareSlide() {
        slidingDistance = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public final void stopLocation() {
        // Relies on initMapLocation having created the app's mapManager, because it is
        // dereferenced here without a null check.
        getApp().mapManager.getLocationManager().removeUpdates(this.locationListener);
        getApp().mapManager.stop();
    }

    public final void showNoMoreFilms() {
        Toast.makeText(this.context, "暂无更多电影", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance across configuration changes, so cached results,
        // positions and bitmaps in fields survive while onCreate does not run again.
        setRetainInstance(true);
        // Page-view record that is passed to recordPageView on each resume.
        this.homeUserData = new UserData("首页", "", System.currentTimeMillis());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_movie, null);
        this.showingHot = true;
        this.pageTitle = "belsalix_MoviePage";
        View mainView = findView(R.id.ll_movie);
        // Posted so that MovieLayoutAdjuster runs after the root view has been laid out.
        mainView.post(new MovieLayoutAdjuster(this, mainView));
        this.scrollProgress = 0.0f;
        getMainActivity().setBackListener(new HomeBackgroundCallback(this));
        this.movieListView = (ExtendedListView) findView(R.id.movieList);
        this.movieListView.setPullRefreshEnabled(false);
        this.movieListView.setPullLoadEnabled(false);
        this.cityId = getPrefs().getString("cityId", null);
        // Without a cityId, only a toast is shown. The header, the first list, the refresh timer
        // and the cinema load are skipped, but the film load and location start below still run.
        if (this.cityId == null || this.cityId.equals("")) {
            Toast.makeText(this.context, "城市ID参数错误，请返回重试", Toast.LENGTH_SHORT).show();
        } else {
            this.headerView = buildHeaderView(null, null);
            this.movieListView.addHeaderView(this.headerView);
            showFilmList(null);
            // With previousTitleAlpha at 1.0 and titleFadeStart at 1.0, both ends of the fade are
            // 0, so the title starts transparent over a background alpha of 20.
            this.titleFadeStart = 1.0f;
            updateTitleAlpha(0.0f);
            this.refreshTimer = new Timer();
            new LoadCinemasTask(this).execute();
        }
        findView(R.id.sliding_btn).setOnClickListener(this);
        findView(R.id.tip_text_btn).setOnClickListener(this);
        // Where a smart bar exists, the two buttons are hidden and the same actions move into the
        // options menu built in onPrepareOptionsMenu.
        if (!AppUtils.hasMeizuSmartBar()) {
            findView(R.id.sliding_btn).setVisibility(View.VISIBLE);
            findView(R.id.tip_text_btn).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.sliding_btn).setVisibility(View.GONE);
            findView(R.id.tip_text_btn).setVisibility(View.GONE);
        }
        ((TextView) findView(R.id.show_text)).setText("正在热映");
        this.movieListView.setOnItemClickListener(new FilmItemClickListener(this));
        this.movieListView.setOnTouchListener(new TouchCancelTimerListener(this));
        this.movieListView.setPositionListener(new MovieListScrollListener(this));
        this.movieListView.setListener(new MovieClipListener(this));
        findView(R.id.ll_reload).setOnClickListener(new MovieRetryClickListener(this));
        loadFilms("0", true, false, false);
        initMapLocation();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // The bitmaps are recycled and nulled, so a later loadBackground on a retained instance
        // decodes them again.
        stopLocation();
        if (this.backgroundBitmap != null) {
            if (!this.backgroundBitmap.isRecycled()) {
                this.backgroundBitmap.recycle();
            }
            this.backgroundBitmap = null;
        }
        if (this.blurredBitmap != null) {
            if (!this.blurredBitmap.isRecycled()) {
                this.blurredBitmap.recycle();
            }
            this.blurredBitmap = null;
        }
        super.onDestroy();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_btn:
                getSlidingMenu().f();
                break;
            case R.id.tip_text_btn:
                hideReloadView();
                MobclickAgent.onEvent(this.context, "hotTopre");
                // When a message tip is attached, the tip is cleared, every matching message in
                // the app list is marked used, and the id is uploaded on a new thread. The tab
                // switch below happens either way.
                if (v != null && v.getTag() != null) {
                    String messageId = "" + v.getTag();
                    if (messageId != null && !"".equals(messageId)) {
                        if ("10".equals("10")) {
                            if (AppUtils.hasMeizuSmartBar()) {
                                this.hasNewMessage = false;
                                v.setTag(null);
                            } else {
                                findView(R.id.willrelease_message_tip).setVisibility(View.GONE);
                                v.setTag(null);
                            }
                        }
                        if (getApp().getMessages() != null && getApp().getMessages().size() > 0) {
                            for (Message message : getApp().getMessages()) {
                                if (messageId.equals(message.getNewMessageID())) {
                                    message.setHasUsed("1");
                                }
                            }
                        }
                        MessageUploadRunnable messageTask = new MessageUploadRunnable(this);
                        messageTask.messageId = messageId;
                        new Thread(messageTask).start();
                    }
                }
                // Leaving now-showing: the position is saved and the tab state is flipped. The
                // coming-soon list then comes from the cached result, or from a first load with a
                // spinner header, or else the load error is shown.
                if (this.showingHot) {
                    LogUtil.info("belsalix_MoviePage", "即将上映");
                    this.hotListPosition = this.movieListView.getFirstVisiblePosition();
                    this.hotListOffset = getFirstItemTop();
                    this.tabType = "2";
                    if (AppUtils.hasMeizuSmartBar()) {
                        getMainActivity().invalidateOptionsMenu();
                    }
                    ((ImageView) findView(R.id.tip_text_btn)).setImageResource(R.drawable.selector_top_currentrelease_btn);
                    ((TextView) findView(R.id.show_text)).setText("即将上映");
                    this.showingHot = false;
                    if (this.upcomingFilmResult != null && this.upcomingFilmResult.getFilmList() != null && this.upcomingFilmResult.getFilmList().size() > 0) {
                        animateListSwitch(this.upcomingFilmResult.getFilmList());
                        buildHeaderView(this.headerView, this.upcomingFilmResult);
                        this.movieListView.setSelection(this.upcomingListPosition);
                        this.movieListView.setSelectionFromTop(this.upcomingListPosition, this.upcomingListOffset);
                    } else if (this.upcomingLoadPending) {
                        // The first visit with no data shows an empty list and a spinner header at
                        // the top while the load runs.
                        loadFilms("0", true, false, false);
                        animateListSwitch(null);
                        this.titleFadeStart = 1.0f;
                        updateTitleAlpha(0.0f);
                        buildHeaderView(this.headerView, null);
                        this.movieListView.setSelection(0);
                    } else {
                        this.upcomingFilmResult = null;
                        showLoadError();
                    }
                    this.upcomingLoadPending = false;
                    break;
                } else {
                    // Leaving coming-soon: the position is saved and the cached now-showing result
                    // is restored. If that result is empty, the load error is shown and no reload
                    // is started.
                    this.upcomingListPosition = this.movieListView.getFirstVisiblePosition();
                    this.upcomingListOffset = getFirstItemTop();
                    LogUtil.info("belsalix_MoviePage", "正在热映");
                    this.tabType = "1";
                    this.showingHot = true;
                    if (AppUtils.hasMeizuSmartBar()) {
                        getMainActivity().invalidateOptionsMenu();
                    }
                    ((ImageView) findView(R.id.tip_text_btn)).setImageResource(R.drawable.selector_top_willrelease_btn);
                    ((TextView) findView(R.id.show_text)).setText("正在热映");
                    if (this.hotFilmResult != null && this.hotFilmResult.getFilmList() != null && this.hotFilmResult.getFilmList().size() > 0) {
                        animateListSwitch(this.hotFilmResult.getFilmList());
                        buildHeaderView(this.headerView, this.hotFilmResult);
                        this.movieListView.setSelection(this.hotListPosition);
                        this.movieListView.setSelectionFromTop(this.hotListPosition, this.hotListOffset);
                        break;
                    } else {
                        showLoadError();
                        break;
                    }
                }
            default:
                break;
        }
    }

    /**
     * When the header and list exist, the adapter is removed and the header shows the failure text
     * in place of the spinner. Otherwise the full-page reload panel is shown.
     */
    public final void showLoadError() {
        if (this.headerView != null && this.movieListView != null) {
            this.movieListView.setAdapter(null);
            this.headerView.findViewById(R.id.movie_head_pb).setVisibility(View.GONE);
            TextView filmInfoTextView = (TextView) this.headerView.findViewById(R.id.movie_listview_filminfo);
            filmInfoTextView.setVisibility(View.VISIBLE);
            filmInfoTextView.setText("加载失败了,上拉屏幕再试试");
            this.movieListView.smoothScrollToPosition(1);
            return;
        }
        findView(R.id.ll_reload).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.retry_tv)).setText(getResources().getString(R.string.reload_info));
    }

    /**
     * Reverses showLoadError's visibility changes. It does not restore the adapter; that happens
     * when showFilmList is called again.
     */
    public final void hideReloadView() {
        if (this.movieListView != null) {
            this.movieListView.setVisibility(View.VISIBLE);
        }
        findView(R.id.ll_reload).setVisibility(View.GONE);
        if (this.headerView != null) {
            this.headerView.setVisibility(View.VISIBLE);
        }
    }

    public final void showHelpOverlay() {
        // Shown only while the "help_movieActivity" pref is false. An alpha of 200 out of 255
        // leaves the page faintly visible behind the overlay.
        if (!getPrefs().getBoolean("help_movieActivity", false)) {
            findView(R.id.rl_help_movie).getBackground().setAlpha(200);
            findView(R.id.rl_help_movie).setVisibility(View.VISIBLE);
            findView(R.id.rl_help_movie).setOnClickListener(new MovieHelpClickListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu items reuse the button ids and call performClick, so the same onClick code runs
        // even when the buttons themselves are hidden.
        switch (item.getItemId()) {
            case R.id.sliding_btn:
                findView(R.id.sliding_btn).performClick();
                break;
            case R.id.tip_text_btn:
                findView(R.id.tip_text_btn).performClick();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every invalidation so that its icons follow the
        // current hasNewTip, hasNewMessage and tabType values.
        menu.clear();
        if (AppUtils.hasMeizuSmartBar()) {
            MenuItem menuSlide = menu.add(0, R.id.sliding_btn, 0, null);
            if (this.hasNewTip) {
                menuSlide.setIcon(R.drawable.bg_top_sliding_tip);
            } else {
                menuSlide.setIcon(R.drawable.bg_top_sliding);
            }
            menuSlide.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItem menuTipText = menu.add(0, R.id.tip_text_btn, 0, null);
            // A pending message tip takes priority over the tab icon. Without one, the icon shows
            // the tab that the next click will switch to.
            if (this.hasNewMessage) {
                menuTipText.setIcon(R.drawable.bg_top_willrelease_tip);
            } else if ("2".equals(this.tabType)) {
                menuTipText.setIcon(R.drawable.bg_top_currentrelease);
            } else {
                menuTipText.setIcon(R.drawable.bg_top_willrelease);
            }
            menuTipText.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            ActionBar actionBar = getMainActivity().getActionBar();
            if (actionBar != null) {
                ActionBarUtil.initActionBar(actionBar);
                ActionBarUtil.initSmartBar(actionBar);
                return;
            }
            return;
        }
        // Without a smart bar, the menu is left to the base class.
        super.onPrepareOptionsMenu(menu);
    }
}
