/*
 * Shows the cinemas or films that a cash voucher or card can be used at, choosing one of three
 * modes from the "from" and "type" intent extras. Voucher mode splits a "|"-separated ID string,
 * matches each ID against the app's cached cinema or film list, and starts a background task for
 * the IDs it could not match. That task hands its results back through deliverCinemas or
 * deliverFilms. Card mode builds rows from a serialized goods list and shows them in a searchable
 * expandable list. showRetry and the ll_reload click handler let a failed load be retried.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.tuangou.adapter.CinemaExpandableAdapter;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.BelsalixKaGoodsInfo;
import com.belsalix.tuangou.server.object.SupportCinemaInfo;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.PinyinUtil;
import com.belsalix.tuangou.server.util.StringUtil;
import com.belsalix.tuangou.view.HeaderExpandListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashCardSupportInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Application context, not the activity itself; it is passed to CinemaExpandableAdapter and
     * used to inflate the search button.
     */
    public Context context;

    /**
     * Search button placed as the expandable adapter's header; inflated lazily by initSearchButton
     * and reused when the adapter is refreshed.
     */
    private View searchButtonView;
    CashCardCinemaAdapter cinemaAdapter;
    CinemaExpandableAdapter expandAdapter;
    EditText searchEdit;
    LinearLayout movieInputPanel;
    /**
     * Raw "|"-separated ID strings from the intent; onClick reads them again on retry, so they
     * must stay set after onCreate.
     */
    private String cinemaIds;
    private String filmIds;
    private String type;
    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    InputMethodManager inputMethodManager;
    /**
     * Full card-mode cinema list; filterCinemas returns null while this is null or empty, so
     * filtering only works in card mode.
     */
    List<SupportCinemaInfo> supportCinemaList; // 支持的影院列表
    HeaderExpandListView expandListView;
    private ListView cinemaListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cashcardsupport);
        context = this.getApplicationContext();
        // The back button is shown only when AppUtils reports no Meizu smart bar; the click
        // listener is attached in both cases.
        if (!AppUtils.hasMeizuSmartBar()) {
            findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back_btn).setVisibility(View.GONE);
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        String from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        // The title depends on the caller: voucher-by-film, voucher-by-cinema, or card; any other
        // "from" value leaves the layout's default title.
        if (from != null && "belsalix_YinhuaYouhuiActivity".equals(from)) {
            if (!StringUtil.isBlank(type) && "1".equals(type)) {
                ((TextView) findViewById(R.id.show_text)).setText("现金券支持电影");
            } else {
                ((TextView) findViewById(R.id.show_text)).setText("现金券支持影院");
            }
        } else if (from != null && "belsalix_CardInfoActivity".equals(from)) {
            ((TextView) findViewById(R.id.show_text)).setText("卖座卡支持影院");
        }

        findViewById(R.id.ll_reload).setOnClickListener(this);
        findViewById(R.id.search_clear).setOnClickListener(new CashSupportClearListener(this));
        findViewById(R.id.search_channel).setOnClickListener(new CashSupportCancelSearchListener(this));

        searchEdit = (EditText) findViewById(R.id.movie_search_py);
        searchEdit.addTextChangedListener(new CinemaSearchTextWatcher(this));

        //跳转类型
        String from1 = getIntent().getStringExtra("from");
        // type is read a second time here; a value of "1" selects the film branch both below and
        // in onClick's retry.
        type = getIntent().getStringExtra("type"); // "1" 表示按电影适用
        if (from1 != null && "belsalix_YinhuaYouhuiActivity".equals(from1)) {
            if (!StringUtil.isBlank(type) && "1".equals(type)) {
                filmIds = getIntent().getStringExtra("filmIds");
                // Voucher modes hide the expandable list and use the plain list inside
                // ll_cinema_detial, with a count label above it.
                findViewById(R.id.cinemalist_elv).setVisibility(View.GONE);
                findViewById(R.id.ll_cinema_detial).setVisibility(View.VISIBLE);
                // 电影数量
                findViewById(R.id.cinema_count).setVisibility(View.VISIBLE);
                // An empty or missing filmIds cannot be resolved, so the retry panel is shown at
                // once; retrying later also needs filmIds, so it will not load anything.
                if (filmIds != null && !"".equals(filmIds)) {
                    loadSupportFilms();
                } else {
                    showRetry("获取适用影院数据失败,请返回重试");
                }
            } else {
                cinemaIds = getIntent().getStringExtra("cinemaIds");
                findViewById(R.id.cinemalist_elv).setVisibility(View.GONE);
                findViewById(R.id.ll_cinema_detial).setVisibility(View.VISIBLE);
                // 影院数量
                findViewById(R.id.cinema_count).setVisibility(View.VISIBLE);
                if (cinemaIds != null && !"".equals(cinemaIds)) {
                    loadSupportCinemas();
                } else {
                    showRetry("获取适用影院数据失败,请返回重试");
                }
            }
        } else if (from1 != null && "belsalix_CardInfoActivity".equals(from1)) {
            findViewById(R.id.cinemalist_elv).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_cinema_detial).setVisibility(View.GONE);
            findViewById(R.id.cinemalist_elv).setClickable(true);

            // Card mode: the goods list comes serialized in the intent and needs no network
            // lookup, so the list is filled synchronously.
            List<BelsalixKaGoodsInfo> suportGood = (List<BelsalixKaGoodsInfo>) getIntent().getSerializableExtra("suportGood");
            if (suportGood != null && suportGood.size() > 0) {
                // 处理数据
                if (suportGood != null && suportGood.size() > 0) {
                    hideRetry();
                    // 按影院汇总商品名称
                    Map<String, String> goodsNameMap = new HashMap();
                    for (BelsalixKaGoodsInfo belsalixKaGoodsInfo : suportGood) {
                        String goodsPlaceName = belsalixKaGoodsInfo.getGoodsPlaceName();
                        if (goodsPlaceName != null && !"".equals(goodsPlaceName)) {
                            if (goodsNameMap.get(goodsPlaceName) == null) {
                                goodsNameMap.put(goodsPlaceName, belsalixKaGoodsInfo.getGoodsName());
                            } else {
                                String goodsname = goodsNameMap.get(goodsPlaceName);
                                goodsNameMap.put(goodsPlaceName, goodsname + "," + belsalixKaGoodsInfo.getGoodsName());
                            }
                        }
                    }

                    List<SupportCinemaInfo> result = new ArrayList<SupportCinemaInfo>();
                    // Adds one row per goods item, not per place, so a place with two goods
                    // appears twice and both rows carry the same joined names.
                    for (BelsalixKaGoodsInfo belsalixKaGoodsInfo : suportGood) {
                        if (suportGood != null) {
                            SupportCinemaInfo info = new SupportCinemaInfo();
                            info.setCinemaName(belsalixKaGoodsInfo.getGoodsPlaceName());
                            info.setCinemeCity(belsalixKaGoodsInfo.getCityName());
                            // The pinyin form of the place name is stored so that filterCinemas
                            // can match Latin-letter input against Chinese names.
                            info.setCinemaPinyin(PinyinUtil.toPinyin(belsalixKaGoodsInfo.getGoodsPlaceName()));
                            info.setCinemaID(belsalixKaGoodsInfo.getGoodsPlaceID());
                            String goodsname = goodsNameMap.get(belsalixKaGoodsInfo.getGoodsPlaceName());
                            if (goodsname != null && !"".equals(goodsname)) {
                                info.setInfo(goodsname);
                            }
                            result.add(info);
                        }

                    }
                    supportCinemaList = result;
                    // 显示影院列表
                    if (expandListView == null) {
                        expandListView = (HeaderExpandListView) findViewById(R.id.cinemalist_elv);
                        View header = View.inflate(this, R.layout.item_cinema_panel, null);
                        header.findViewById(R.id.ll_cinema_panel_title).setBackgroundResource(R.drawable.bg_cinema_head);
                        expandListView.setHeaderView(header.findViewById(R.id.ll_cinema_panel_title));
                        expandListView.disablePull();

                        movieInputPanel = (LinearLayout) findViewById(R.id.movie_input_panel);
                        // Lays out the search panel above its normal top, at minus its own height,
                        // so it starts hidden until the show animation slides it down.
                        movieInputPanel.layout(0, -movieInputPanel.getHeight(), screenWidth, 0);
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }

                    // The first load creates the adapter with the header attached; later loads
                    // only swap the data and notify the adapter.
                    if (expandAdapter == null) {
                        expandAdapter = new CinemaExpandableAdapter(context, result, getCommonPreferences(),
                                expandListView);

                        if (searchButtonView == null) {
                            initSearchButton();
                        }
                        expandAdapter.setHeaderView(searchButtonView);

                        expandListView.setAdapter(expandAdapter);
                    } else {
                        if (searchButtonView == null) {
                            initSearchButton();
                        }
                        expandAdapter.setHeaderView(searchButtonView);
                        expandAdapter.setCinemas(result);
                        expandAdapter.notifyDataSetChanged();
                    }
                    // Opens the group at index 1 so the cinema rows are visible without a tap.
                    expandListView.expandGroup(1);
                } else {
                    showRetry("匹配支持影院失败,请返回重试");
                }
            } else {
                showRetry("获取适用影院数据失败,请返回重试");
            }
        } else {
            if (!StringUtil.isBlank(type) && "1".equals(type)) {
                showRetry("获取适用电影数据失败,请返回重试");
            } else {
                showRetry("获取适用影院数据失败,请返回重试");
            }

        }

    }

    /**
     * 加载影院数据
     */
    private void loadSupportCinemas() {
        // Cinema IDs are "|"-separated. Each ID is matched against the app's cached cinema list,
        // and IDs with no match are collected for a background fetch.
        if (cinemaIds != null && !"".equals(cinemaIds)) {
            // 处理数据cinemaIds字符串简单表示方式
            List<CinemaInfo> result = new ArrayList<CinemaInfo>();
            List<CinemaInfo> allCinemas;
            allCinemas = getApp().getCinemaList();
            String missingCinemaIds = "";
            String[] itemIds = cinemaIds.split("\\|");
            if (itemIds != null && itemIds.length > 0) {
                for (int i = 0; i < itemIds.length; i++) {
                    boolean found = false;
                    // The whole cached list is scanned for each ID, so a cached entry with a
                    // matching ID is added every time it matches, not just once.
                    for (CinemaInfo info : allCinemas) {
                        if (itemIds[i].equals(info.getCinemaID())) {
                            result.add(info);
                            found = true;
                        }
                    }
                    if (!found) {
                        // Missing IDs are joined with a trailing comma; for example, "12|34|56"
                        // with only 34 cached gives "12,56,".
                        missingCinemaIds += itemIds[i] + ",";
                    }
                }
            }
            if (missingCinemaIds != null && !"".equals(missingCinemaIds)) {
                showLoading("适用影院数据加载中");
                // The task receives the missing IDs together with the partly filled result, and is
                // expected to return the combined list through deliverCinemas.
                LoadCinemasTask task = new LoadCinemasTask(this);
                task.execute(missingCinemaIds, result);
            } else {
                // 显示数据

                showCinemas(result);
            }
        } else {
            showRetry("获取适用电影数据失败,请返回重试");
        }
    }

    /**
     * Lets code outside the activity pass a finished cinema list to the private showCinemas; the
     * list's elements must be CinemaInfo.
     */
    static void deliverCinemas(CashCardSupportInfoActivity activity, List list) {
        activity.showCinemas(list);
    }

    /**
     * 滑入或滑出搜索输入面板
     */
    static void toggleSearchPanel(CashCardSupportInfoActivity activity, boolean show) {
        if (show) {
            if (activity.showAnimation == null) {
                // Moves vertically from minus one panel height to zero, so the panel drops down
                // from above into its resting place.
                activity.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                activity.showAnimation.setDuration(300L);
                activity.showAnimation.setFillAfter(true);
                activity.showAnimation.setAnimationListener(new CashSupportSearchShowAnimationListener(activity));
            }
            // Scrolls the expandable list to position 2 before the panel appears; this needs
            // expandListView and movieInputPanel, which only card mode creates.
            activity.expandListView.setSelection(2);
            activity.movieInputPanel.startAnimation(activity.showAnimation);
            activity.movieInputPanel.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ll_cinema_search).setVisibility(View.VISIBLE);
        } else {
            if (activity.hideAnimation == null) {
                activity.hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
                activity.hideAnimation.setDuration(300L);
                activity.hideAnimation.setFillAfter(true);
                activity.hideAnimation.setAnimationListener(new CashSupportSearchHideAnimationListener(activity));
            }
            // Slides the panel up by its own height; the panel stays VISIBLE here, and any later
            // change is left to the hide animation's listener.
            activity.movieInputPanel.startAnimation(activity.hideAnimation);
        }
    }

    /**
     * 显示错误信息和重试按钮
     */
    private void showRetry(String text) {
        // Shows the reload panel with the given message; tapping it runs the retry branch in
        // onClick.
        findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.retry_tv)).setText(text);
    }

    /**
     * 显示影院数据
     */
    private void showCinemas(List<CinemaInfo> result) {
        // A null or empty result shows the retry message instead of an empty list.
        if (result != null && result.size() > 0) {
            hideRetry();
            List<SupportCinemaInfo> list = new ArrayList<SupportCinemaInfo>();
            for (CinemaInfo cinemaInfo : result) {
                if (cinemaInfo != null) {
                    // Voucher cinema rows carry only the name, with the address as the info text;
                    // no ID or pinyin is set, because this list is not filtered.
                    SupportCinemaInfo info = new SupportCinemaInfo();
                    info.setCinemaName(cinemaInfo.getCinemaName());
                    info.setInfo(cinemaInfo.getAddress());
                    list.add(info);
                }
            }
            if (list != null && list.size() > 0) {
                // 影院数量
                ((TextView) findViewById(R.id.cinema_count)).setText(Html
                        .fromHtml("适用于<font color=\"#e36f0d\">" + list.size() + "</font>家影院"));
                setupCinemaList(list);
            } else {
                showRetry("匹配支持影院失败,请点击重试");
            }
        } else {
            showRetry("匹配支持影院失败,请点击重试");
        }
    }

    /**
     * 加载电影数据
     */
    private void loadSupportFilms() {
        // Works the same way as loadSupportCinemas, but against the app's cached film list and
        // FilmListTask.
        if (filmIds != null && !"".equals(filmIds)) {
            // 处理数据filmIds字符串简单表示方式
            List<FilmInfo> result = new ArrayList<FilmInfo>();
            List<FilmInfo> allFilms;
            allFilms = getApp().getFilmList();
            String missingFilmIds = "";
            String[] itemIds = filmIds.split("\\|");
            if (itemIds != null && itemIds.length > 0) {
                for (int i = 0; i < itemIds.length; i++) {
                    boolean found = false;
                    for (FilmInfo info : allFilms) {
                        if (itemIds[i].equals(info.getFilmID())) {
                            result.add(info);
                            found = true;
                        }
                    }
                    if (!found) {
                        missingFilmIds += itemIds[i] + ",";
                    }
                }
            }
            if (missingFilmIds != null && !"".equals(missingFilmIds)) {
                showLoading("适用电影数据加载中");
                // FilmListTask gets the comma-joined missing film IDs plus the films already
                // matched, and returns the combined list through deliverFilms.
                FilmListTask task = new FilmListTask(this);
                task.execute(missingFilmIds, result);
            } else {
                // 显示数据
                showFilms(result);
            }
        } else {
            showRetry("获取适用影院数据失败,请返回重试");
        }
    }

    /**
     * Passes a fetched film list to the private showFilms; the elements must be FilmInfo.
     */
    static void deliverFilms(CashCardSupportInfoActivity activity, List list) {
        activity.showFilms(list);
    }

    /**
     * 显示电影数据
     */
    private void showFilms(List<FilmInfo> result) {
        if (result != null && result.size() > 0) {
            hideRetry();
            List<SupportCinemaInfo> list = new ArrayList<SupportCinemaInfo>();
            for (FilmInfo filmInfo : result) {
                if (filmInfo != null) {
                    SupportCinemaInfo info = new SupportCinemaInfo();
                    // Film names reuse the cinema row type and adapter; the info is set to an
                    // empty string, so the row shows only the title.
                    info.setCinemaName(filmInfo.getFilmName());
                    info.setInfo("");
                    list.add(info);
                }
            }
            if (list != null && list.size() > 0) {
                // 电影数量
                ((TextView) findViewById(R.id.cinema_count)).setText(Html
                        .fromHtml("适用于<font color=\"#e36f0d\">" + list.size() + "</font>部电影"));
                setupCinemaList(list);
            } else {
                showRetry("匹配支持电影失败,请点击重试");
            }
        } else {
            showRetry("匹配支持影院失败,请点击重试");
        }
    }

    private void initSearchButton() {
        // Inflated with the application context; its search button toggles the search panel
        // through CashSupportSearchToggleListener.
        searchButtonView = View.inflate(context, R.layout.include_searchcinema_btn, null);
        searchButtonView.findViewById(R.id.search_btn).setOnClickListener(new CashSupportSearchToggleListener(this));
    }

    /**
     * 显示影院列表
     */
    private void setupCinemaList(List<SupportCinemaInfo> cinemaInfos) {
        // In voucher modes expandListView is never assigned, so this is where the plain ListView
        // is looked up before the adapter is attached.
        if (expandListView == null) {
            cinemaListView = (ListView) findViewById(R.id.cinemalist);
        }
        // Later calls swap the data into the existing adapter and do not create a new one.
        if (cinemaAdapter == null) {
            cinemaAdapter = new CashCardCinemaAdapter(this, cinemaInfos);
            cinemaListView.setAdapter(cinemaAdapter);
        } else {
            cinemaAdapter.setCinemas(cinemaInfos);
            cinemaAdapter.notifyDataSetChanged();
        }

    }

    private void hideRetry() {
        findViewById(R.id.ll_reload).setVisibility(View.GONE);
    }

    /**
     * Keeps the rows whose pinyin or name contains s, ignoring case, and records a highlight range
     * for each one keyed by cinema ID. The pinyin match is tried first and the name match is used
     * only if that fails. For example, pinyin "abcde" with s "CD" gives start 2 and length 2. Rows
     * missing pinyin or a name are skipped. A later row with the same ID overwrites the earlier
     * range. The call needs expandAdapter to exist, and it returns null when there is no card
     * data.
     */
    public final List<SupportCinemaInfo> filterCinemas(String s, List<SupportCinemaInfo> list) {
        if (supportCinemaList != null && supportCinemaList.size() > 0) {

            List<SupportCinemaInfo> cinemas = new ArrayList<SupportCinemaInfo>();
            Map<String, int[]> map = new HashMap();
            for (SupportCinemaInfo value : list) {
                if (value.getCinemaPinyin() != null && value.getCinemaName() != null) {
                    int start;
                    if (value.getCinemaPinyin().toUpperCase().indexOf(s.toUpperCase()) >= 0) {
                        start = value.getCinemaPinyin().toUpperCase().indexOf(s.toUpperCase());
                    } else {
                        start = value.getCinemaName().toUpperCase().indexOf(s.toUpperCase());
                    }
                    if (start >= 0) {
                        int[] ints = new int[2];
                        ints[0] = start;
                        ints[1] = s.length();
                        map.put(value.getCinemaID(), ints);
                        cinemas.add(value);
                    }
                }
            }
            // The ranges go to the adapter so it can highlight the matched text when drawing the
            // filtered rows.
            expandAdapter.setHighlightRanges(map);
            return cinemas;
        } else {
            return null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:// 返回键
                finish();
                break;
            case R.id.ll_reload:// 重试
                // Retries the same branch that onCreate picked, based on type; in card mode both
                // ID strings are null, so the click does nothing.
                if (!StringUtil.isBlank(type) && "1".equals(type)) {
                    if (filmIds != null && !"".equals(filmIds)) {
                        loadSupportFilms();
                    }
                } else {
                    if (cinemaIds != null && !"".equals(cinemaIds)) {
                        loadSupportCinemas();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to Umeng analytics for session tracking.
        MobclickAgent.onResume(this);
    }

}
