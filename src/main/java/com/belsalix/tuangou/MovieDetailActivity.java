/*
 * Shows a film's detail screen: poster and facts, a strip of picture thumbnails with a full-screen
 * gallery, linked promotions, up/down vote counts with percentages, and a paged comment list.
 * onCreate reads the film identity from shared preferences and the "film" intent extra, starts
 * background loads, and wires click listeners; the load tasks call back into showFilmDetail,
 * showComments, showContent and showError. The comment list height depends on real view sizes, so
 * layoutReady and focusHandled make layoutComments run only after both the film detail has been
 * shown and the window has first gained focus. Vote state lives in likeState, goodCount and
 * badCount; updateVotes writes adjusted counts into a FilmlineUp, and showVotes renders that
 * object as percentages.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.adapter.FeedListAdapter;
import com.belsalix.tuangou.adapter.PictureGalleryAdapter;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.Actor;
import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.server.object.FilmActive;
import com.belsalix.tuangou.server.object.FilmDetialInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmPicture;
import com.belsalix.tuangou.server.object.FilmlineUp;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.belsalix.tuangou.view.InnerListView;
import com.belsalix.tuangou.view.MovieDetailScrollView;
import com.belsalix.tuangou.view.common.SharePopupWindow;
import com.belsalix.tuangou.view.gallery.CustomGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

public class MovieDetailActivity extends BaseActivity {
    /**
     * Cleared in onCreate when no usable film id or name is found, at the same point the error
     * view replaces the content.
     */
    boolean dataValid = true;
    LinearLayout shareItem;
    /**
     * Holds "1" after an up vote or "2" after a down vote, matching the state codes used by
     * showLikeState and updateVotes. It is null when there is no vote or the vote has been
     * cancelled.
     */
    String likeState;

    WXApiHelper shareHelper;
    SharePopupWindow sharePopupWindow;
    String shareImageUrl;

    FilmDetialInfo filmDetail;

    FilmInfo filmInfo;

    List<FilmPicture> pictures;
    CustomGallery gallery;

    private MovieDetailScrollView scrollView;
    ImageView agreeButton;
    ImageView againstButton;

    String filmId;
    String filmName;
    String filmType;
    String trailerUrl;
    int badCount;
    List<Feed> comments;
    FeedListAdapter commentsAdapter;
    InnerListView commentsList;
    /**
     * Start value passed to CommentLoadTask when more comments are requested; the first page in
     * loadData always uses "0" instead.
     */
    String commentsStart = "0";
    String cityId;
    private LinearLayout filmPicLayout;
    /**
     * Whichever of showFilmDetail or the first window focus runs first only sets this flag; the
     * one that runs second sees it set and calls layoutComments.
     */
    boolean layoutReady;
    /**
     * Ensures onWindowFocusChanged joins the layoutReady handshake only once per onCreate, even
     * though focus can be gained many times.
     */
    private boolean focusHandled;
    int goodCount;
    private ScaleAnimation scaleAnimation;

    /**
     * When true, loadMoreComments does nothing.
     */
    boolean commentsLoaded;
    View loadMoreView;
    public Context context;

    /**
     * Only "1" and "2" change the stored likeState; any other non-empty value resets both icons
     * but leaves likeState as it was.
     */
    public final void showLikeState(String likeState) {
        // Null or empty input leaves both the icons and likeState unchanged.
        if (likeState == null || "".equals(likeState)) {
            return;
        }
        if ("1".equals(likeState)) {// 已顶
            this.likeState = "1";
            agreeButton.setImageResource(R.drawable.movie_comments_agree_f);
        } else if ("2".equals(likeState)) {// 已踩
            this.likeState = "2";
            againstButton.setImageResource(R.drawable.movie_comments_against_f);
        } else {
            agreeButton.setImageResource(R.drawable.movie_comments_agree);
            againstButton.setImageResource(R.drawable.movie_comments_against);
        }
    }

    /**
     * Does nothing unless a share image URL is set. The share itself continues asynchronously in
     * BitmapShareLoadingListener once the image has loaded; the progress view shown here is hidden
     * again elsewhere, for example by showPictureAt.
     */
    void shareToWx(int shareType) {
        if (shareImageUrl != null && !"".equals(shareImageUrl)) {
            shareHelper = new WXApiHelper(this);
            shareHelper.setScene(shareType);
            // If the helper reports the scene is unsupported, its last error resource is shown as
            // a toast and no image is loaded.
            if (!shareHelper.checkTimelineSupported()) {
                Toast.makeText(this, WXApiHelper.lastErrorRes, Toast.LENGTH_LONG).show();
            } else {
                findViewById(R.id.share_progress).setVisibility(View.VISIBLE);
                ImageLoadTask task = new ImageLoadTask(getApp());
                task.loadImageOnly(shareImageUrl, new BitmapShareLoadingListener(this));
            }
        }
    }

    /**
     * Fills every detail view from the loaded FilmDetialInfo, then sets goodCount and badCount and
     * renders votes. Its last step joins the layoutReady handshake with onWindowFocusChanged.
     */
    void showFilmDetail(FilmDetialInfo info) {
        // Film type "2" hides the schedule bar; any other type slides it open.
        if ("2".equals(filmType)) {
            findViewById(R.id.ll_md_mgoto).setVisibility(View.GONE);
        } else {
            // 展开"去排期"栏
            View gotoLayout = findViewById(R.id.ll_md_mgoto);
            findViewById(R.id.ll_md_mgoto).setVisibility(View.VISIBLE);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the bar's natural
            // height, which BottomMarginAnimation uses as its target over 1000 ms.
            findViewById(R.id.ll_md_mgoto).measure(0, 0);
            int measuredHeight = findViewById(R.id.ll_md_mgoto).getMeasuredHeight();
            BottomMarginAnimation expandAnimation = new BottomMarginAnimation(this, gotoLayout, measuredHeight);
            expandAnimation.setDuration(1000L);
            expandAnimation.setFillAfter(true);
            findViewById(R.id.ll_md_mgoto).startAnimation(expandAnimation);
        }
        ((TextView) findViewById(R.id.show_text)).setText(info.getFilmName());
        TextView nationText = (TextView) findViewById(R.id.md_nation);
        TextView directorText = (TextView) findViewById(R.id.md_director);
        TextView actorText = (TextView) findViewById(R.id.md_actor);
        TextView showTimeText = (TextView) findViewById(R.id.md_showtime);
        TextView languageText = (TextView) findViewById(R.id.md_language);
        TextView typeText = (TextView) findViewById(R.id.md_type);
        TextView synopsisText = (TextView) findViewById(R.id.md_synopsis);
        ImageView synopsisMore = (ImageView) findViewById(R.id.md_synopsis_more);
        ImageView filmPic = (ImageView) findViewById(R.id.md_filmpic);
        RelativeLayout.LayoutParams filmPicParams = (RelativeLayout.LayoutParams) filmPic.getLayoutParams();
        // The poster is half the screen width tall, e.g. 360 px on a 720 px wide screen.
        filmPicParams.height = screenWidth / 2;
        filmPic.setLayoutParams(filmPicParams);
        nationText.setText(info.getNation());
        List<Actor> actors = info.getActor();
        String actorNames = "";
        // Joins actor names with "|", e.g. three actors A, B, C give "A|B|C".
        for (int i = 0; i < actors.size(); i++) {
            if (i == 0) {
                actorNames = actors.get(i).getName();
            } else {
                actorNames = actorNames + "|" + actors.get(i).getName();
            }
        }
        actorText.setText(actorNames);
        directorText.setText(info.getDirector());
        // The first play time is treated as a numeric timestamp and shown as yyyy-MM-dd. If
        // parsing fails, the previous text of the view is left in place.
        try {
            showTimeText.setText(DateUtils.formatTimestamp(Long.valueOf(Long.parseLong(info.getFirstPlayTime())),
                    "yyyy-MM-dd"));
        } catch (Exception e) {
            // 上映时间无法解析时不显示
        }
        languageText.setText(info.getLanguage());
        typeText.setText(info.getFilmType());
        synopsisText.setText(info.getSynopsis());
        // Tapping the synopsis text is handled by SynopsisToggleListener. Tapping the "more" arrow
        // just performs a click on the text, so both routes share the same toggle.
        synopsisText.setOnClickListener(new SynopsisToggleListener(this, synopsisText, info, synopsisMore));
        if (info.getSynopsis() != null && !"".equals(info.getSynopsis())) {
            synopsisMore.setVisibility(View.VISIBLE);
        } else {
            synopsisMore.setVisibility(View.GONE);
        }
        synopsisMore.setOnClickListener(new PerformClickListener(this, synopsisText));
        ImageLoadTask task = new ImageLoadTask(getApp());
        task.displayImageDefault(info.getPosterAddress(), filmPic, null);
        List<FilmActive> activeList = info.getActiveList();
        // showActives itself also hides the topic section when given an empty list; the check here
        // avoids that call.
        if (activeList != null && activeList.size() > 0) {
            showActives(activeList);
        } else {
            findViewById(R.id.ll_movie_topic).setVisibility(View.GONE);
        }
        trailerUrl = info.getPrevueAddress();
        if (trailerUrl != null && !"".equals(trailerUrl)) {
            findViewById(R.id.md_palyer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.md_palyer).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.movie_comments_title)).setText("你觉得 " + filmName + " 值得推荐吗?");
        showPictures(info.getPictureList());
        showLikeState(info.getIsLike());
        // Both counts must be present and parse as integers; otherwise both are reset to zero
        // together, so the counts never come from different sources.
        if (info.getLineUp() != null) {
            String good = info.getLineUp().getGood();
            String bad = info.getLineUp().getBad();
            LogUtil.info("belsalix_MovieDetailActivity", "good:" + good);
            LogUtil.info("belsalix_MovieDetailActivity", "bad:" + bad);
            if (good == null || "".equals(good) || bad == null || "".equals(bad)) {
                goodCount = 0;
                badCount = 0;
            } else {
                try {
                    goodCount = Integer.parseInt(good);
                    badCount = Integer.parseInt(bad);
                } catch (Exception e) {
                    goodCount = 0;
                    badCount = 0;
                }
            }
        } else {
            goodCount = 0;
            badCount = 0;
        }
        showVotes(info.getLineUp());
        // The second of this call and the first window focus performs the comment layout, because
        // measured view sizes are only valid once the window has been laid out.
        if (layoutReady) {
            layoutComments();
        } else {
            layoutReady = true;
        }
    }

    /**
     * Rebuilds the promotions row. Each non-null entry overwrites activeUrl and activeOpenType, so
     * after the loop those fields hold the last entry processed.
     */
    void showActives(List<FilmActive> activeList) {
        LinearLayout layout_actives = (LinearLayout) findViewById(R.id.ll_actives);
        // Clearing first means repeated calls replace the items rather than adding to them.
        layout_actives.removeAllViews();
        if (activeList != null && activeList.size() > 0) {
            findViewById(R.id.ll_movie_topic).setVisibility(View.VISIBLE);
            for (FilmActive object : activeList) {
                if (object != null) {
                    this.activeOpenType = object.getOpenType();
                    this.activeUrl = object.getUrl();

                    // An entry with open type "1" hides the whole topic section and stops the
                    // loop, so items added before it remain in the hidden row.
                    if ("1".equals(this.activeOpenType)) {
                        findViewById(R.id.ll_movie_topic).setVisibility(View.GONE);
                        return;
                    }
                    View layout_active = View.inflate(this, R.layout.item_active, null);
                    TextView title = (TextView) layout_active.findViewById(R.id.movie_topic_txt);
                    ImageView pic = (ImageView) layout_active.findViewById(R.id.movie_topic_img);
                    title.setText(object.getTitle());
                    ImageLoadTask task = new ImageLoadTask(getApp());
                    task.displayImageDefault(object.getPicUrl(), pic, null);

                    // Only entries with a non-empty URL get a click listener on their image; the
                    // others are shown but not clickable.
                    if (object.getUrl() != null && !"".equals(object.getUrl())) {
                        this.activeUrl = object.getUrl();
                        this.activeOpenType = object.getOpenType();

                        pic.setOnClickListener(new FilmActiveClickListener(this, object));
                    }

                    layout_actives.addView(layout_active);
                }
            }

        } else {
            findViewById(R.id.ll_movie_topic).setVisibility(View.GONE);
        }
    }

    /**
     * Set while showActives walks the list; see the note there about which entry they end up
     * reflecting.
     */
    String activeUrl;
    String activeOpenType;// 活动打开类型

    /**
     * Creates the adapter on the first call and afterwards swaps in the new list, so the list view
     * keeps one adapter for its lifetime.
     */
    void showComments(List<Feed> list) {
        if (commentsAdapter == null) {
            commentsAdapter = new FeedListAdapter(context, list, filmId, getApp(), getCommonPreferences());
            commentsList.setAdapter(commentsAdapter);
        } else {
            commentsAdapter.setFeeds(list);
            commentsAdapter.notifyDataSetChanged();
        }
        if (!commentsList.isShown()) {
            commentsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null list hides the picture section; otherwise it stores the list for
     * layoutPictures and showPictureAt and binds the gallery.
     */
    void showPictures(final List<FilmPicture> pictureList) {
        if (pictureList == null || pictureList.size() == 0) {
            findViewById(R.id.ll_film_pic).setVisibility(View.GONE);
        } else {
            PictureGalleryAdapter adapter;
            findViewById(R.id.ll_film_pic).setVisibility(View.VISIBLE);
            this.pictures = pictureList;

            // Runs before the gallery is bound. If the strip or a thumbnail has no width yet,
            // layoutPictures leaves the strip unchanged, and layoutComments lays it out again
            // later.
            layoutPictures();

            gallery = (CustomGallery) findViewById(R.id.md_picture_gallery);
            final LinearLayout share_title_bar = (LinearLayout) findViewById(R.id.share_title_bar);
            final TextView img_number = (TextView) findViewById(R.id.img_number);
            adapter = new PictureGalleryAdapter(this, pictures, getApp());
            gallery.setAdapter(adapter);
            gallery.setOnItemClickListener(new ItemClickHideListener(this, share_title_bar));

            gallery.setOnItemSelectedListener(new PictureSelectedListener(this, img_number, pictureList));
        }
    }

    /**
     * Asks for the next page from commentsStart unless commentsLoaded is already set.
     */
    void loadMoreComments() {
        if (!commentsLoaded) {
            CommentLoadTask task = new CommentLoadTask(this);
            task.execute(true, commentsStart, "10");
        }
    }

    /**
     * Opens the full-screen gallery at a zero-based position, e.g. position 2 of 8 pictures passes
     * 3 and 8 to the img_number format. It also records an analytics event. Without pictures
     * nothing becomes visible.
     */
    public final void showPictureAt(int position) {
        String text;
        final LinearLayout share_title_bar = (LinearLayout) findViewById(R.id.share_title_bar);
        final TextView img_number = (TextView) findViewById(R.id.img_number);

        MobclickAgent.onEvent(this, "btn_film_pic");
        if (pictures != null && pictures.size() != 0) {
            share_title_bar.setVisibility(View.VISIBLE);
            text = String.format(getResources().getString(R.string.img_number), position + 1, pictures.size());
            img_number.setText(text);
            gallery.setSelection(position);
            gallery.setVisibility(View.VISIBLE);
            findViewById(R.id.share_progress).setVisibility(View.GONE);
            findViewById(R.id.ll_include_title_bar).invalidate();
        }
    }

    /**
     * 更新顶踩状态
     * 
     * @param state（0：取消；1：顶；2：踩）
     * @param likes
     */
    public final void updateVotes(String state, FilmlineUp likes) {
        // Null counts or an empty state return without touching likeState. The goodCount and
        // badCount fields are never changed here; only the FilmlineUp receives new values, which
        // showVotes can then render.
        if (likes == null || state == null || "".equals(state)) {
            return;
        }
        // Works on copies so that each branch below starts from the counts last set in
        // showFilmDetail.
        int temp_good = goodCount;
        int temp_bad = badCount;
        if ("0".equals(state)) {

            // For a cancel, the count is lowered only when likes still matches the stored counts,
            // e.g. goodCount 10 with likes.getGood() "10" and likeState "1" gives 9. Any likeState
            // other than "1", including null, lowers the bad count.
            if (new StringBuilder(String.valueOf(temp_good)).toString().equals(likes.getGood())
                    && new StringBuilder(String.valueOf(temp_bad)).toString().equals(likes.getBad())) {
                if ("1".equals(this.likeState)) {
                    temp_good = goodCount - 1;
                } else {
                    temp_bad = badCount - 1;
                }
            }
            // After a cancel, showLikeState and the next updateVotes no longer see a previous
            // vote.
            this.likeState = null;

        } else if ("1".equals(state)) {
            temp_good = goodCount + 1;

            this.likeState = "1";
        } else if ("2".equals(state)) {
            temp_bad = badCount + 1;

            this.likeState = "2";
        }
        // Clamps both counts at zero, so cancelling from a count of 0 still writes "0".
        if (temp_good < 0) {
            temp_good = 0;
        }
        if (temp_bad < 0) {
            temp_bad = 0;
        }
        // The adjusted counts are written back as decimal strings, the same form showFilmDetail
        // parses.
        likes.setGood(new StringBuilder(String.valueOf(temp_good)).toString());
        likes.setBad(new StringBuilder(String.valueOf(temp_bad)).toString());

        LogUtil.info("belsalix_MovieDetailActivity", "temp_good:" + temp_good);
        LogUtil.info("belsalix_MovieDetailActivity", "temp_bad:" + temp_bad);
    }

    private float goodRatio;
    private float badRatio;
    /**
     * "#.0" always keeps one decimal digit, e.g. 75 is formatted as "75.0".
     */
    DecimalFormat percentFormat = new DecimalFormat("#.0");

    /**
     * Turns the good and bad strings into labels. Missing values, both "0", or values that fail to
     * parse all fall back to "50%" each.
     */
    void showVotes(FilmlineUp likes) {
        if (likes == null || likes.getGood() == null || likes.getBad() == null) {
            ((TextView) findViewById(R.id.movie_comments_agree_txt)).setText("50%顶");
            ((TextView) findViewById(R.id.movie_comments_against_txt)).setText("50%踩");
            return;
        }
        // Catches the both-zero case before the division below, which would otherwise divide by
        // zero.
        if ("0".equals(likes.getGood()) && "0".equals(likes.getBad())) {
            ((TextView) findViewById(R.id.movie_comments_agree_txt)).setText("50%顶");
            ((TextView) findViewById(R.id.movie_comments_against_txt)).setText("50%踩");
            return;
        }
        try {
            int good = Integer.parseInt(likes.getGood());
            int bad = Integer.parseInt(likes.getBad());
            // No good votes shows "无" for up votes and "100%踩", whatever the bad count is.
            if (good == 0) {
                ((TextView) findViewById(R.id.movie_comments_agree_txt)).setText("无");
                ((TextView) findViewById(R.id.movie_comments_against_txt)).setText("100%踩");
            } else {

                // Example: 3 good and 1 bad give goodRatio 0.75, shown as "75.0%顶", and badRatio
                // 0.25, shown as "25.0%踩".
                goodRatio = (float) good / (float) (good + bad);
                // No bad votes shows "100%顶" and returns before badRatio is updated, so badRatio
                // keeps its older value.
                if (bad == 0) {

                    ((TextView) findViewById(R.id.movie_comments_against_txt)).setText("无");
                    ((TextView) findViewById(R.id.movie_comments_agree_txt)).setText("100%顶");
                    return;
                }
                badRatio = (float) bad / (float) (good + bad);
                ((TextView) findViewById(R.id.movie_comments_agree_txt)).setText(percentFormat.format(100 * goodRatio) + "%顶");
                ((TextView) findViewById(R.id.movie_comments_against_txt)).setText(percentFormat.format(100 * badRatio) + "%踩");
            }
        } catch (Exception e) {
            ((TextView) findViewById(R.id.movie_comments_agree_txt)).setText("50%顶");
            ((TextView) findViewById(R.id.movie_comments_against_txt)).setText("50%踩");
        }
    }

    /**
     * Starts the detail load and the first comment page at the same time; each task reports back
     * through this activity's show methods.
     */
    final void loadData() {
        FilmDetailLoadTask task = new FilmDetailLoadTask(this);
        task.execute();
        // 获取首页评论
        CommentLoadTask task1 = new CommentLoadTask(this);
        task1.execute(true, "0", "10");
    }

    /**
     * Lays out the picture strip again now that widths are known, then sizes the inner comment
     * list. That list is given the height of the visible screen below the title bar, minus its
     * offset inside the comments container.
     */
    final void layoutComments() {
        layoutPictures();

        Rect r = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        View title_bar = findViewById(R.id.ll_include_title_bar);
        int titleHeight = 0;
        titleHeight = title_bar.getHeight();
        // Example: a 1280 px display with the visible frame starting at 50 and a 96 px title bar
        // leaves 1134 px.
        int listVisibleHeight = wm.getDefaultDisplay().getHeight() - r.top - titleHeight;
        // When hasMeizuSmartBar is true, the stored "Action_height" preference is also subtracted,
        // defaulting to 0 if it was never saved.
        if (AppUtils.hasMeizuSmartBar()) {
            SharedPreferences pref = getCommonPreferences();
            listVisibleHeight -= pref.getInt("Action_height", 0);
            System.out.println(listVisibleHeight);
        }
        LinearLayout ll_comments = (LinearLayout) findViewById(R.id.ll_movie_comments);
        int ll_clientY = 0;
        // One array is reused: the container's screen Y is read first, then the list's, so their
        // difference is the list's offset inside the container.
        int[] location = new int[2];
        ll_comments.getLocationOnScreen(location);
        ll_clientY = location[1];
        commentsList.getLocationOnScreen(location);
        int listClientY = location[1];

        // The list gets the title height and visible-frame top as offsets, matching the values
        // used in the height calculation.
        commentsList.setBottomOffset(titleHeight);
        commentsList.setTopOffset(r.top);
        ViewGroup.LayoutParams lp = commentsList.getLayoutParams();
        // Continuing the example, a list 200 px below its container's top gets 1134 - 200 = 934
        // px.
        lp.height = listVisibleHeight - (listClientY - ll_clientY);
        commentsList.setLayoutParams(lp);

        // With no comments yet, the list is hidden and the progress view is shown instead; that
        // view also reloads comments when tapped.
        if (comments != null && comments.size() > 0) {
            commentsList.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_movie_comments_pb).setVisibility(View.GONE);
        } else {
            commentsList.setVisibility(View.GONE);
            findViewById(R.id.ll_movie_comments_pb).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the thumbnail strip with as many equal-width cards as fit, spacing them evenly.
     * Without pictures it fills the strip with empty placeholder cards.
     */
    void layoutPictures() {
        filmPicLayout = (LinearLayout) findViewById(R.id.md_film_pic);
        View view = View.inflate(this, R.layout.item_small_pic, null);

        ImageView filmImg = (ImageView) findViewById(R.id.md_film_img);
        // Card width is read from the layout's own md_film_img view and is 0 before layout. In
        // that case the picture branch adds nothing.
        int cardWidth = filmImg.getWidth();

        int width = filmPicLayout.getWidth();

        if (pictures != null && pictures.size() > 0) {
            if (width != 0 && cardWidth != 0) {
                filmPicLayout.removeAllViews();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true).considerExifParams(true)
                        .build();
                // Example: strip width 1000 and card width 300 give count 3.
                int count = width / cardWidth;
                boolean isAarginLeft = true;
                LinearLayout.LayoutParams params = null;
                // With fewer pictures than slots, only that many cards are added and left margins
                // are dropped, so the cards sit side by side from the start.
                if (count >= pictures.size()) {
                    count = pictures.size();
                    isAarginLeft = false;
                }
                if (count >= pictures.size()) {
                    count = pictures.size();
                }
                int divder = 0;
                if (count == 1) {
                    divder = 0;
                } else {
                    // Spreads the leftover width over the gaps: (1000 - 3 * 300) / (3 - 1) + 1 =
                    // 51 px per gap. The added 1 makes up for integer division rounding down.
                    divder = (width - count * cardWidth) / (count - 1) + 1;
                }
                for (int i = 0; i < count; i++) {

                    view = View.inflate(this, R.layout.item_small_pic, null);
                    final ImageView img_itemImg = (ImageView) view.findViewById(R.id.md_film_img);
                    final View pic_pb = view.findViewById(R.id.feed_pb);
                    // A null picture skips its card but keeps its index, so the click listener of
                    // every later card still opens the gallery at the matching position.
                    if (pictures.get(i) == null) {
                        continue;
                    }
                    ImageLoadTask task = new ImageLoadTask(getApp());
                    task.displayImage(pictures.get(i).getPictureAddress(), img_itemImg, options, null);

                    view.setOnClickListener(new MovieDetailIndexClickListener(this, i));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_itemImg.getLayoutParams();
                    lp.width = cardWidth;
                    view.setLayoutParams(lp);
                    filmPicLayout.addView(view);
                    // Only cards after the first get the gap as a left margin, so the first card
                    // stays flush with the left edge.
                    if (i > 0 && isAarginLeft) {
                        params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.leftMargin = divder;
                        view.setLayoutParams(params);
                    }
                }
            }
        } else {
            // No pictures: the strip is rebuilt with empty placeholder cards of the same size.
            filmPicLayout.removeAllViews();
            int beishu;
            // Before the card width is known, five placeholders are made; the gap then becomes
            // width / 4 + 1.
            if (cardWidth == 0) {
                beishu = 5;
            } else {
                beishu = width / cardWidth;
            }
            // One placeholder gets no gap. Otherwise the gap follows the same formula as above,
            // with the +1 added on the next line.
            int divder = beishu == 1 ? 0 : (width - beishu * cardWidth) / (beishu - 1);
            divder = divder + 1;
            LinearLayout.LayoutParams params = null;
            for (int i = 0; i < beishu; i++) {
                view = View.inflate(this, R.layout.item_small_pic, null);
                ImageView img_itemImg = (ImageView) view.findViewById(R.id.md_film_img);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_itemImg.getLayoutParams();
                lp.width = cardWidth;
                view.setLayoutParams(lp);
                filmPicLayout.addView(view);
                if (i > 0) {
                    params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.leftMargin = divder;
                    view.setLayoutParams(params);
                }
            }
        }

    }

    /**
     * Called when loading succeeds: hides the retry panel and shows the scroll view that onCreate
     * made invisible.
     */
    public final void showContent() {
        findViewById(R.id.ll_reload).setVisibility(View.GONE);
        findViewById(R.id.md_sv).setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the scroll view with the retry panel and shows the given message. Tapping the panel
     * is handled by CommentsLoadClickListener.
     */
    public final void showError(String message) {
        findViewById(R.id.md_sv).setVisibility(View.GONE);
        findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
        TextView notice_txt = (TextView) findViewById(R.id.retry_tv);
        notice_txt.setText(message);
    }

    @Override
    public void onBackPressed() {
        // While the full-screen gallery bar is open, back only closes it. Otherwise the normal
        // back handling runs, followed by a programmatic click on the back button.
        if (findViewById(R.id.share_title_bar).isShown()) {
            findViewById(R.id.share_title_bar).setVisibility(View.GONE);
        } else {

            super.onBackPressed();
            findViewById(R.id.back_btn).performClick();
        }

    }

    boolean canShowInfo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The scroll view starts invisible and becomes visible only through showContent, so partly
        // filled views are not shown.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_moviedetail);
        context = this.getApplicationContext();

        // Values saved in shared preferences take priority. The intent's FilmInfo is copied into
        // preferences only when the stored id or name is missing or empty.
        SharedPreferences mPref = getCommonPreferences();
        filmId = mPref.getString("filmId", null);
        cityId = mPref.getString("cityId", null);
        filmName = mPref.getString("filmName", null);
        findViewById(R.id.md_sv).setVisibility(View.INVISIBLE);

        filmInfo = (FilmInfo) getIntent().getSerializableExtra("film");

        scrollView = (MovieDetailScrollView) findViewById(R.id.md_sv);
        commentsList = (InnerListView) findViewById(R.id.list_movie_comments);
        commentsList.setScrollView(scrollView);
        commentsList.setParentLayout((LinearLayout) findViewById(R.id.ll_movie_comments));

        agreeButton = (ImageView) findViewById(R.id.movie_comments_agree);
        againstButton = (ImageView) findViewById(R.id.movie_comments_against);

        if (!AppUtils.hasMeizuSmartBar()) {
            findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.show_text)).setText(filmName);
        findViewById(R.id.back_btn).setOnClickListener(new MovieDetailBackClickListener(this));

        showLoading("影片数据加载中");
        // The do-while(false) block lets the invalid-data cases break out early. That skips the
        // loads, the listener wiring and the layout flags, while the user data line after the
        // block still runs.
        do {
            if (filmInfo != null) {
                filmType = filmInfo.getType();

                // Even when stored values exist, the intent still supplies filmType before
                // loadData runs.
                if (filmId == null || "".equals(filmId) || filmName == null || "".equals(filmName)) {
                    String filmId = filmInfo.getFilmID();
                    if (filmId == null || "".equals(filmId)) {
                        ((TextView) findViewById(R.id.show_text)).setText(filmName);
                        dataValid = false;
                        showError("数据错误,返回重试");

                        // The intent film has no id: the error view is shown and nothing is
                        // loaded.
                        break;
                    }
                    // Commits both values so later screens read the same film from preferences.
                    SharedPreferences pref = getCommonPreferences();
                    pref.edit().putString("filmId", filmInfo.getFilmID()).commit();
                    pref.edit().putString("filmName", filmInfo.getFilmName()).commit();
                    this.filmId = filmInfo.getFilmID();
                    this.filmName = filmInfo.getFilmName();
                }
                loadData();
            } else {
                // Without an intent film, a stored id and name are required; FilmListLoadTask is
                // then started instead of loadData.
                if (filmId == null || "".equals(filmId) || filmName == null || "".equals(filmName)) {
                    ((TextView) findViewById(R.id.show_text)).setText(filmName);
                    dataValid = false;
                    showError("数据错误,返回重试");

                    break;
                }
                FilmListLoadTask task = new FilmListLoadTask(this);
                task.execute();
            }

            // Resets the handshake so a fresh layout pass happens after this create.
            focusHandled = false;
            layoutReady = false;
            // Opened with "from" set to "belsalix_CinemaPaiqiActivity", the schedule bar starts
            // hidden.
            String bookMovieSource = getIntent().getStringExtra("from");
            if (bookMovieSource != null && bookMovieSource.equals("belsalix_CinemaPaiqiActivity")) {
                findViewById(R.id.ll_md_mgoto).setVisibility(View.GONE);
            }

            shareItem = (LinearLayout) findViewById(R.id.share_item);

            findViewById(R.id.share_img).setOnClickListener(new MovieShareButtonListener(this));
            findViewById(R.id.ll_movie_comments_pb).setOnClickListener(new CommentsReloadClickListener(this));
            commentsList.setLoadMoreListener(new ShowPanelListener(this));
            commentsList.setCallback(new MovieDetailScrollListener(this));
            findViewById(R.id.movie_comments_agree).setOnClickListener(new LikeClickListener(this));
            findViewById(R.id.movie_comments_against).setOnClickListener(new HateClickListener(this));
            findViewById(R.id.md_mgoto).setOnClickListener(new MoviePaiQiClickListener(this));
            findViewById(R.id.md_palyer).setOnClickListener(new TrailerClickListener(this));
            findViewById(R.id.share_wx).setOnClickListener(new MovieShareClickListener(this));

            findViewById(R.id.ll_reload).setOnClickListener(new CommentsLoadClickListener(this));
        } while (false);

        // Built once per create with the current time. onResume passes this same object to
        // saveUserData on every resume.
        userData = new UserData("电影内页", "", System.currentTimeMillis());

    }

    @Override
    protected void onResume() {
        super.onResume();
        saveUserData(userData);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain after onCreate counts; later focus changes, such as returning
        // from a dialog, do not lay the page out again.
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            if (layoutReady) {
                layoutComments();
            } else {
                layoutReady = true;
            }
        }
    }

    /**
     * Created once and then reused. It scales from 1.0 to 1.3 around the view's center over 400
     * ms, and because fill-after is false the view returns to normal size when it ends.
     */
    public final Animation getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            scaleAnimation.setFillAfter(false);
        }
        return scaleAnimation;
    }
}
