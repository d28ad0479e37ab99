/*
 * Builds the side menu that switches five content pages inside R.id.content, highlights the chosen
 * tab and shows message badges. A click goes through onClick to selectTab(1-5), which restyles
 * every tab, clears the main activity's listeners and, only when the index changes, calls showPage
 * to hide every existing page and show or lazily create the chosen one in a single transaction.
 * currentIndex is the shared state: it starts at 1, matching the movie tab that onCreateView
 * highlights and the movie page it takes from the main activity. handleMessage and clearMessageTip
 * together keep the two badge views and the hasNewTip flag in step, and ask the current page to
 * show or hide its menu tip.
 */
package com.belsalix.tuangou.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.ActivityResultListener;
import com.belsalix.tuangou.CompletionCallback;
import com.belsalix.tuangou.MoreActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.SelectCityActivity;
import com.belsalix.tuangou.server.object.Message;
import com.umeng.fb.FeedbackAgent;

/**
 * 菜单页面
 */
public class MenuPage extends FragmentBase implements View.OnClickListener {
	/**
	 * Taken from the main activity in onCreateView; the other four pages stay null until their tab
	 * is first selected, when showPage creates them.
	 */
	private MoviePage moviePage;
	private CinemaPage cinemaPage;
	private FastBuyPage fastBuyPage;
	private FoundPage foundPage;
	public MinePage minePage;

	private LinearLayout movieTab, cinemaTab, fastBuyTab, foundTab, mineTab;
	private ImageView movieIcon, cinemaIcon, fastBuyIcon, foundIcon, mineIcon;

	private ImageView settingsIcon; // 设置
	private TextView cityText; // 切换城市

	/**
	 * Index of the shown page, 1 to 5; starting at 1 means a first selectTab(1) does not run
	 * showPage.
	 */
	public int currentIndex = 1;
	/**
	 * Fetched from the main activity on the first selectTab call.
	 */
	private FragmentManager fragmentManager = null;

	/**
	 * Loaded in onCreateView, and again in selectTab if still null.
	 */
	ColorStateList normalTextColor, selectedTextColor;

	// 隐藏所有页面，显示对应页面
	private void showPage(FragmentTransaction ft, int index) {
		// Every existing page, the target included, is hidden and paused first; the later show in
		// the same transaction wins, so only the target ends up visible after the commit.
		if (moviePage != null) {
			ft.hide(moviePage);
			moviePage.pauseFragment();
		}

		if (cinemaPage != null) {
			ft.hide(cinemaPage);
			cinemaPage.pauseFragment();
		}

		if (fastBuyPage != null) {
			ft.hide(fastBuyPage);
			fastBuyPage.pauseFragment();
		}

		if (foundPage != null) {
			ft.hide(foundPage);
			foundPage.pauseFragment();
		}

		if (minePage != null) {
			ft.hide(minePage);
			minePage.pauseFragment();
		}

		// An index outside 1 to 5 matches no case, so the transaction commits only the hides and
		// every page stays hidden.
		switch (index) {
			case 1:
				// A page created here is only added. resumeFragment is not called for it, and likewise
				// when an existing page is re-added because it is not attached.
				if (moviePage == null) {
					moviePage = new MoviePage();
					ft.add(R.id.content, moviePage);
				} else {
					if (moviePage.isAdded()) {
						moviePage.resumeFragment();
						ft.show(moviePage);
					} else {
						ft.add(R.id.content, moviePage);
					}
				}
				break;

			case 2:
				if (cinemaPage == null) {
					cinemaPage = new CinemaPage();
					ft.add(R.id.content, cinemaPage);
				} else {
					if (cinemaPage.isAdded()) {
						cinemaPage.resumeFragment();
						ft.show(cinemaPage);
					} else {
						ft.add(R.id.content, cinemaPage);
					}
				}
				break;
			case 3:
				if (fastBuyPage == null) {
					fastBuyPage = new FastBuyPage();
					ft.add(R.id.content, fastBuyPage);
				} else {
					if (fastBuyPage.isAdded()) {
						fastBuyPage.resumeFragment();
						ft.show(fastBuyPage);
					} else {
						ft.add(R.id.content, fastBuyPage);
					}
				}
				break;
			case 4:
				if (foundPage == null) {
					foundPage = new FoundPage();
					ft.add(R.id.content, foundPage);
				} else {
					if (foundPage.isAdded()) {
						foundPage.resumeFragment();
						ft.show(foundPage);
					} else {
						ft.add(R.id.content, foundPage);
					}
				}
				break;
			case 5:
				if (minePage == null) {
					minePage = new MinePage();
					ft.add(R.id.content, minePage);
				} else {
					if (minePage.isAdded()) {
						minePage.resumeFragment();
						ft.show(minePage);
					} else {
						ft.add(R.id.content, minePage);
					}
				}
				break;
		}
		// One commit applies all the hides and the show or add together.
		ft.commit();
	}

	/**
	 * 获取当前显示的Fragment
	 */
	private FragmentBase getCurrentPage() {
		// Stays null when the page for currentIndex has never been created, so callers check
		// before using it.
		FragmentBase page = null;
		switch (currentIndex) {
			case 1:
				if (moviePage != null) {
					page = moviePage;
				}
				break;
			case 2:
				if (cinemaPage != null) {
					page = cinemaPage;
				}
				break;
			case 3:
				if (fastBuyPage != null) {
					page = fastBuyPage;
				}
				break;
			case 4:
				if (foundPage != null) {
					page = foundPage;
				}
				break;
			case 5:
				if (minePage != null) {
					page = minePage;
				}
				break;
		}
		return page;
	}

	/**
	 * 处理消息
	 */
	public final void handleMessage(Message msg) {
		// Only a message with a non-empty position ID and a hasUsed value of "0" changes the UI;
		// anything else is ignored.
		if (msg != null) {
			if (msg.getPositionID() != null && !"".equals(msg.getPositionID())) {
				if ("0".equals(msg.getHasUsed())) {
					String positionId = msg.getPositionID();
					// Example: ID "12" makes the found badge visible, passes the message to
					// foundPage if it exists and sets hasNewTip; ID "10" only reaches moviePage
					// and sets neither a badge nor the flag.
					if ("11".equals(positionId) || "12".equals(positionId)) {
						findView(R.id.found_message_tip).setVisibility(View.VISIBLE);
						if (foundPage != null) {
							foundPage.showTip(msg);
						}
						hasNewTip = true;
					} else if ("13".equals(positionId) || "14".equals(positionId)) {
						findView(R.id.mine_message_tip).setVisibility(View.VISIBLE);
						if (minePage != null) {
							minePage.showMessageTip(msg);
						}
						hasNewTip = true;
					} else if ("10".equals(positionId)) {
						if (moviePage != null) {
							moviePage.showMessageTip(msg);
						}
					}
					// The flag is not reset here, so once any badge has set it, a later "10"
					// message also calls showMenuTip on the current page.
					if (hasNewTip == true) {
						if (getCurrentPage() != null) {
							getCurrentPage().showMenuTip();
						}
					}
				}
			}

		}
	}

	/**
	 * Takes the same ID strings as handleMessage and hides the badge they map to; any other
	 * non-empty value hides nothing but still runs the check below.
	 */
	public final void clearMessageTip(String messageClass) {
		if (messageClass != null && !"".equals(messageClass)) {
			if ("11".equals(messageClass) || "12".equals(messageClass)) {
				findView(R.id.found_message_tip).setVisibility(View.GONE);
			} else if ("13".equals(messageClass) || "14".equals(messageClass)) {
				findView(R.id.mine_message_tip).setVisibility(View.GONE);
			}
			// Reads the badge views themselves rather than the flag; example: after messages "11"
			// and "13", clearing "11" leaves the mine badge visible, so hasNewTip stays true and
			// the menu tip stays shown.
			if (findView(R.id.found_message_tip).getVisibility() == View.GONE && findView(R.id.mine_message_tip).getVisibility() == View.GONE) {
				hasNewTip = false;
				if (getCurrentPage() != null) {
					getCurrentPage().hideMenuTip();
				}
			}
		}
	}

	/**
	 * 多个点击按钮切换对应页面
	 *
	 * @param item 页面标识1-5
	 */
	public final void selectTab(int item) {
		// Fetched lazily from the main activity.
		if (fragmentManager == null) {
			fragmentManager = getMainActivity().getSupportFragmentManager();
		}
		// All five tabs are reset to the normal background, icon and text color; the next switch
		// restyles only the chosen one, so an item outside 1 to 5 leaves no tab highlighted.
		movieTab.setBackgroundResource(R.drawable.selector_menu_);
		cinemaTab.setBackgroundResource(R.drawable.selector_menu_);
		fastBuyTab.setBackgroundResource(R.drawable.selector_menu_);
		foundTab.setBackgroundResource(R.drawable.selector_menu_);
		mineTab.setBackgroundResource(R.drawable.selector_menu_);

		movieIcon.setImageResource(R.drawable.bg_menu_movie);
		cinemaIcon.setImageResource(R.drawable.bg_menu_cinema);
		fastBuyIcon.setImageResource(R.drawable.bg_menu_fastbuy);
		foundIcon.setImageResource(R.drawable.bg_menu_found);
		mineIcon.setImageResource(R.drawable.bg_menu_mine);

		if (normalTextColor == null) {
			normalTextColor = context.getResources().getColorStateList(R.color.menu_txt_color);
		}

		if (selectedTextColor == null) {
			selectedTextColor = context.getResources().getColorStateList(R.color.white);
		}

		((TextView) findView(R.id.page_movie_txt)).setTextColor(normalTextColor);
		((TextView) findView(R.id.page_cinema_txt)).setTextColor(normalTextColor);
		((TextView) findView(R.id.page_fastbuy_txt)).setTextColor(normalTextColor);
		((TextView) findView(R.id.page_found_txt)).setTextColor(normalTextColor);
		((TextView) findView(R.id.page_mine_txt)).setTextColor(normalTextColor);

		switch (item) {
			case 1:
				movieTab.setBackgroundResource(R.drawable.bg_menu_f);
				movieIcon.setImageResource(R.drawable.bg_menu_movie_f);
				((TextView) findView(R.id.page_movie_txt)).setTextColor(selectedTextColor);
				break;
			case 2:
				cinemaTab.setBackgroundResource(R.drawable.bg_menu_f);
				cinemaIcon.setImageResource(R.drawable.bg_menu_cinema_f);
				((TextView) findView(R.id.page_cinema_txt)).setTextColor(selectedTextColor);
				break;
			case 3:
				getSlidingMenu().a(false);
				fastBuyTab.setBackgroundResource(R.drawable.bg_menu_f);
				fastBuyIcon.setImageResource(R.drawable.bg_menu_fastbuy_f);
				((TextView) findView(R.id.page_fastbuy_txt)).setTextColor(selectedTextColor);
				break;
			case 4:
				foundTab.setBackgroundResource(R.drawable.bg_menu_f);
				foundIcon.setImageResource(R.drawable.bg_menu_found_f);
				((TextView) findView(R.id.page_found_txt)).setTextColor(selectedTextColor);
				break;
			case 5:
				mineTab.setBackgroundResource(R.drawable.bg_menu_f);
				mineIcon.setImageResource(R.drawable.bg_menu_mine_f);
				((TextView) findView(R.id.page_mine_txt)).setTextColor(selectedTextColor);
				break;
		}
		getSlidingMenu().a(true);
		// The page and activity-result listeners are cleared on every call, even when the current
		// tab is tapped again.
		getMainActivity().setPageListener((CompletionCallback) null);
		getMainActivity().setActivityResultListener((ActivityResultListener) null);
		// showPage runs only when item differs from currentIndex, so tapping the active tab only
		// restyles it and calls getSlidingMenu().e().
		switch (item) {
			case 1:
				if (currentIndex != 1) {
					currentIndex = 1;
					showPage(fragmentManager.beginTransaction(), currentIndex);
				}
				getSlidingMenu().e();
				break;
			case 2:
				if (currentIndex != 2) {
					currentIndex = 2;
					showPage(fragmentManager.beginTransaction(), currentIndex);
				}
				getSlidingMenu().e();
				break;
			case 3:
				getSlidingMenu().a(false);

				if (currentIndex != 3) {
					currentIndex = 3;
					showPage(fragmentManager.beginTransaction(), currentIndex);
				}
				getSlidingMenu().e();
				break;
			case 4:
				if (currentIndex != 4) {
					currentIndex = 4;
					showPage(fragmentManager.beginTransaction(), currentIndex);
				}
				getSlidingMenu().e();
				break;
			case 5:
				if (currentIndex != 5) {
					currentIndex = 5;
					showPage(fragmentManager.beginTransaction(), currentIndex);
				}
				getSlidingMenu().e();
				break;
		}
	}

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The five tabs map to indices 1 to 5; page_feed opens the Umeng feedback screen; the city
		// and settings views start their activities with a "from" extra.
		switch (v.getId()) {
			case R.id.ll_page_movie:
				selectTab(1);
				break;
			case R.id.ll_page_cinema:
				selectTab(2);
				break;
			case R.id.ll_page_fastbuy:
				selectTab(3);
				break;
			case R.id.ll_page_found:
				selectTab(4);
				break;
			case R.id.ll_page_mine:
				selectTab(5);
				break;
			case R.id.page_feed:
				FeedbackAgent agent = new FeedbackAgent(context);
				agent.startFeedbackActivity();
				break;
			case R.id.menu_city:     // 切换城市
				Intent cityIntent = new Intent(context, SelectCityActivity.class);
				cityIntent.putExtra("from", "belsalix_MenuPage");
				startActivity(cityIntent);
				break;
			case R.id.menu_set:     // 设置
				Intent intent = new Intent(context, MoreActivity.class);
				intent.putExtra("from", "belsalix_MoviePage");
				startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent view, and kept in rootView.
		rootView = inflater.inflate(R.layout.layout_menu, null);

		// Reusing the main activity's movie page means showPage(1) shows that instance instead of
		// creating a second one.
		moviePage = getMainActivity().moviePage;

		movieTab = (LinearLayout) rootView.findViewById(R.id.ll_page_movie);
		movieIcon = (ImageView) rootView.findViewById(R.id.page_movie);

		cinemaTab = (LinearLayout) rootView.findViewById(R.id.ll_page_cinema);
		cinemaIcon = (ImageView) rootView.findViewById(R.id.page_cinema);

		fastBuyTab = (LinearLayout) rootView.findViewById(R.id.ll_page_fastbuy);
		fastBuyIcon = (ImageView) rootView.findViewById(R.id.page_fastbuy);

		foundTab = (LinearLayout) rootView.findViewById(R.id.ll_page_found);
		foundIcon = (ImageView) rootView.findViewById(R.id.page_found);

		mineTab = (LinearLayout) rootView.findViewById(R.id.ll_page_mine);
		mineIcon = (ImageView) rootView.findViewById(R.id.page_mine);

		cityText = (TextView) rootView.findViewById(R.id.menu_city);
		settingsIcon = (ImageView) rootView.findViewById(R.id.menu_set);

		// The stored city name is followed by a grey switch label, rendered as styled text through
		// Html.fromHtml.
		String cityName = getPrefs().getString("cityName",null);
		cityText.setText(Html.fromHtml(cityName+"<font color=\"#b4b4b4\" size=\"3\"> [切换]</font>" ));

		// 设置监听器
		movieTab.setOnClickListener(this);
		cinemaTab.setOnClickListener(this);
		fastBuyTab.setOnClickListener(this);
		foundTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		cityText.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
		findView(R.id.page_feed).setOnClickListener(this);

		// 设置字体颜色
		normalTextColor = context.getResources().getColorStateList(R.color.menu_txt_color);
		selectedTextColor = context.getResources().getColorStateList(R.color.white);

		// Highlights the movie tab to match the initial currentIndex of 1.
		movieTab.setBackgroundResource(R.drawable.bg_menu_f);
		movieIcon.setImageResource(R.drawable.bg_menu_movie_f);
		((TextView) findView(R.id.page_movie_txt)).setTextColor(selectedTextColor);
		

		return rootView;
	}

}
