/*
 * A detail screen that pages through ticket deals with a ViewPager, one page per ticket type id
 * taken from the launching intent. Each page is built by createPageView from the AllShowdatas
 * cached in the application's showDatas map under that id. The base class hooks must run in this
 * order: initLayout inflates rootView, initViews looks up views in it, and initData then needs the
 * pager to attach the adapter and start a one-second refresh timer. Countdown and refresh messages
 * go to handler objects held here, and onDestroy stops the timer.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.parser.ServerTimeParser;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.util.NetworkUtils;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.util.StringUtils;
import com.belsalix.tuangou.vo.AllShowdatas;
import com.belsalix.tuangou.vo.Descrip;
import com.belsalix.tuangou.vo.Phone;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.TipsDescrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DetailActivity extends BaseActivity {

	TextView titleText;
	
	ImageView posterImage;
	ImageView prevButton;
	ImageView nextButton;
	TextView priceText;
	TextView marketPriceText;
	TextView priceDetailText;
	ImageButton buyButton;
	LinearLayout descriptionLayout;
	TextView descriptionText;
	TextView nameText;
	TextView buyCountText;
	TextView refundText;
	TextView pastDueRefundText;
	TextView extraText1;
	TextView extraText2;
	TextView extraText3;
	TextView extraText4;
	TextView cinemaNameText;
	TextView addressText;
	TextView phoneText;
	LinearLayout addressLayout;
	LinearLayout phoneLayout;
	LinearLayout subwayLayout;
	LinearLayout busLayout;
	LinearLayout navigationLayout;
	TextView subwayText;
	TextView busText;
	TextView tipsText;
	TextView infoButton;
	ProgressBar loadingBar;
	
	String[] ticketTypeIdArray;
	ArrayList<String> galleryTicketTypeIds;
	ArrayList<String> listViewTicketTypeIds;
	
	String lastImageUrl;
	boolean firstLoad = true;
	
	private ViewGroup rootView;
	LayoutInflater inflater;
	TuanGou app;
	PreferenceHelper settings;
	
	private ViewPager pager;
	String pageNumber;
	String currentTicketTypeId;
	String initialTicketTypeId;
	String selectedTicketTypeId;
	Map<Integer, ViewGroup> viewCache;
	int currentIndex;
	int listSize;
	
	long serverTime;
	private Timer refreshTimer = new Timer();
	private TimerTask refreshTask = null;
	private TextView backButton;

	/**
	 * Builds one page for the string index position, parsed with Integer.valueOf. The gallery id
	 * list wins whenever it is non-empty; otherwise listViewTicketTypeIds must be non-null. The
	 * per-page view fields are overwritten on every call, so after several pages are built they
	 * point at the last page built, not necessarily the visible one. If no data is cached for the
	 * id, only the buy and info listeners are attached.
	 */
	LinearLayout createPageView(String position) {
		LinearLayout layout = (LinearLayout) inflater.inflate(2130903040, null);
		posterImage = (ImageView) layout.findViewById(2131361792);
		priceText = (TextView) layout.findViewById(2131361794);
		marketPriceText = (TextView) layout.findViewById(2131361795);
		buyButton = (ImageButton) layout.findViewById(2131361796);
		infoButton = (TextView) layout.findViewById(2131361817);
		nameText = (TextView) layout.findViewById(2131361797);
		buyCountText = (TextView) layout.findViewById(2131361798);
		refundText = (TextView) layout.findViewById(2131361799);
		pastDueRefundText = (TextView) layout.findViewById(2131361800);
		cinemaNameText = (TextView) layout.findViewById(2131361806);
		addressText = (TextView) layout.findViewById(2131361808);
		phoneText = (TextView) layout.findViewById(2131361810);
		phoneLayout = (LinearLayout) layout.findViewById(2131361809);
		addressLayout = (LinearLayout) layout.findViewById(2131361807);
		navigationLayout = (LinearLayout) layout.findViewById(2131361805);
		busText = (TextView) layout.findViewById(2131361813);
		subwayText = (TextView) layout.findViewById(2131361815);
		tipsText = (TextView) layout.findViewById(2131361816);
		descriptionText = (TextView) layout.findViewById(2131361803);
		priceDetailText = (TextView) layout.findViewById(2131361804);
		descriptionLayout = (LinearLayout) layout.findViewById(2131361801);
		busLayout = (LinearLayout) layout.findViewById(2131361812);
		subwayLayout = (LinearLayout) layout.findViewById(2131361814);
		loadingBar = (ProgressBar) layout.findViewById(2131361793);
		
		if (galleryTicketTypeIds != null && galleryTicketTypeIds.size() != 0) {
			currentTicketTypeId = galleryTicketTypeIds.get(Integer.valueOf(position));
			listSize = galleryTicketTypeIds.size();
		} else {
			currentTicketTypeId = listViewTicketTypeIds.get(Integer.valueOf(position));
			listSize = listViewTicketTypeIds.size();
		}
		
		AllShowdatas showdatas = app.showDatas.get(currentTicketTypeId);
		if (showdatas != null) {
			// An empty bus string hides the whole bus row. The subway row is only made visible
			// when it has text.
			if (!"".equals(showdatas.getByBus())) {
				busText.setText(showdatas.getByBus());
			} else {
				busLayout.setVisibility(View.GONE);
			}
			if (!"".equals(showdatas.getSubway())) {
				subwayText.setText(showdatas.getSubway());
				subwayLayout.setVisibility(View.VISIBLE);
			}
			
			List tipsDescrip = showdatas.getTipsDescrip();
			if (tipsDescrip != null && tipsDescrip.size() > 0) {
				// Tips are sorted by their natural order, then numbered from 1 and joined with
				// \r\n, with no trailing break after the last one. For example, two tips a and b
				// give "1. a\r\n2. b". An empty or null list shows the literal "无".
				Collections.sort(tipsDescrip);
				StringBuffer tipsBuffer = new StringBuffer();
				int index = 0;
				for (TipsDescrip tip : (List<TipsDescrip>) tipsDescrip) {
					index++;
					if (index == tipsDescrip.size()) {
						tipsBuffer.append(index + ". ").append(tip.getDetailInfo());
						continue;
					}
					tipsBuffer.append(index + ". ").append(tip.getDetailInfo()).append("\r\n");
				}
				tipsText.setText(tipsBuffer);
			} else {
				tipsText.setText("无");
			}
			
			List<Descrip> descrips = showdatas.getDescrip();
			if (descrips != null && descrips.size() > 0) {
				// Content and price are built in parallel with the same separators. This keeps
				// line n of priceDetailText beside line n of descriptionText.
				StringBuilder contentBuilder = new StringBuilder();
				StringBuilder priceBuilder = new StringBuilder();
				int index = 0;
				for (Descrip descrip : descrips) {
					index++;
					if (index == descrips.size()) {
						contentBuilder.append(descrip.getContent());
						priceBuilder.append(descrip.price);
					} else {
						contentBuilder.append(descrip.getContent()).append("\r\n");
						priceBuilder.append(descrip.price).append("\r\n");
					}
					priceDetailText.setText(priceBuilder);
					descriptionText.setText(contentBuilder);
				}
			} else {
				descriptionLayout.setVisibility(View.GONE);
			}
			
			String titlePic = showdatas.getTitlePic();
			priceText.setText("¥" + StringUtils.formatPrice(Float.valueOf(showdatas.getPrice())));
			marketPriceText.setText("¥" + showdatas.getMarketPrice());
			// setFlags replaces every paint flag with strike-through alone, which drops
			// anti-aliasing. The next line turns anti-aliasing back on.
			marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			marketPriceText.getPaint().setAntiAlias(true);
			nameText.setText(StringUtils.formatTitle(showdatas.getTitle()));
			buyCountText.setText(showdatas.getBuyCount() + "人已经购买");
			// Only the value "0" swaps in the other drawable and the refusal text. Any other value
			// leaves the layout's defaults in place.
			if ("0".equals(showdatas.getPastDueRefundFlag())) {
				pastDueRefundText.setCompoundDrawablesWithIntrinsicBounds(2130837568, 0, 0, 0);
				pastDueRefundText.setText("不支持过期退款");
			}
			if ("0".equals(showdatas.getRefundFlag())) {
				refundText.setText("不支持无条件退款");
				refundText.setCompoundDrawablesWithIntrinsicBounds(2130837568, 0, 0, 0);
			}
			cinemaNameText.setText(showdatas.getCinemaName());
			addressText.setText(showdatas.getAddress());
			addressLayout.setOnClickListener(new AddressClickListener(this, showdatas));
			navigationLayout.setOnClickListener(new NavigationClickListener(this, showdatas));
			
			List<Phone> phones = showdatas.getPhone();
			StringBuffer phoneBuffer = new StringBuffer();
			for (Phone phone : phones) {
				phoneBuffer.append(phone.getPhone());
			}
			phoneText.setText("400-0000-000");
			phoneLayout.setOnClickListener(new PhoneClickListener(this));
			
			// The image is looked up in the disk cache under the MD5 of its URL. The callback
			// receives the image if loadBitmap does not return it at once.
			Bitmap bitmap = CacheUtils.loadBitmap(CacheUtils.getImageCachePath().concat(Md5Util.md5(titlePic)), titlePic,
					settings.getBoolean("remindImgShow", true)
					|| settings.getBoolean("remindImgShow", false) || NetworkUtils.isWifi(this),
					new PosterImageCallback(this, titlePic));
			// With no bitmap yet, the placeholder is shown. The spinner appears only while the
			// remindImgShow preference (default true) is on.
			if (bitmap == null) {
				posterImage.setImageResource(2130837592);
				if (!settings.getBoolean("remindImgShow", true)) {
					loadingBar.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.VISIBLE);
				}
			} else {
				posterImage.setImageBitmap(bitmap);
				loadingBar.setVisibility(View.GONE);
			}
		}
		buyButton.setOnClickListener(new BuyClickListener(this));
		infoButton.setOnClickListener(new InfoClickListener(this));
		return layout;
	}

	@Override
	protected final void initViews() {
		backButton = (TextView) rootView.findViewById(R.id.back_button);
		titleText = (TextView) rootView.findViewById(R.id.title_text);
		
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		prevButton = (ImageView) rootView.findViewById(R.id.prev_button);
		nextButton = (ImageView) rootView.findViewById(R.id.next_button);

	}

	/**
	 * Runs before initViews, since rootView must exist before views are found in it. viewCache is
	 * created here so it exists before initData attaches the adapter.
	 */
	@Override
	protected final void initLayout() {		
		
		viewCache = new HashMap<Integer, ViewGroup>();
		inflater = getLayoutInflater();
		rootView = (ViewGroup) inflater.inflate(R.layout.layout_detail, null);
		
		showTabBar = false;
	}

	/**
	 * Asks the server for its current time without the loading indicator. The result goes to a
	 * ServerTimeCallback that carries the ticket type id it was requested for.
	 */
	public final void fetchServerTime(String ticketTypeId) {
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		
		StringBuffer sb = new StringBuffer();
		sb.append("/cinema/getTuanTicketType/getServerTimeNow");
		requestVo.requestUrl = sb.toString();		
		requestVo.jsonParser = new ServerTimeParser();
		
		showLoading = false;
		request(requestVo, new ServerTimeCallback(this, ticketTypeId));
	}
	
	@Override
	protected final void initData() {
		
		settings = new PreferenceHelper(this);
		
		// When either id list is non-empty, the intent must carry ticketTypeId, because equals is
		// called on it.
		initialTicketTypeId = getIntent().getStringExtra("ticketTypeId");
		galleryTicketTypeIds = getIntent().getStringArrayListExtra("galleryTicketTypeIds");
		listViewTicketTypeIds = getIntent().getStringArrayListExtra("listViewTicketTypeIds");
		
		if (galleryTicketTypeIds!= null && galleryTicketTypeIds.size()!=0) {
			// The gallery scan has no break, so the last match sets currentIndex. The list-view
			// scan runs afterwards and stops at its first match, so that match overrides the
			// gallery result.
			for(int i=0; i<galleryTicketTypeIds.size(); i++){				
				if(initialTicketTypeId.equals(galleryTicketTypeIds.get(i))){
					currentIndex = i;
				}			
			}	
		}
		if(listViewTicketTypeIds!= null && listViewTicketTypeIds.size()!=0){
			for(int i=0; i<listViewTicketTypeIds.size(); i++){				
				if(initialTicketTypeId.equals(listViewTicketTypeIds.get(i))){
					currentIndex = i;
					break;
				}			
			}	
		}
		
		app = (TuanGou) getApplication();
		DetailPagerAdapter adapter = new DetailPagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex);
		pager.setOnPageChangeListener(new DetailPageChangeListener(this));
		
		// 启动更新线程
		refreshTask = null;
		// A TimerTask can be scheduled only once, so a fresh one is made here. It runs at once and
		// then every 1000 ms on the Timer's own thread, not the UI thread.
		refreshTask = new DetailRefreshTask(this);
		refreshTimer.schedule(refreshTask, 0, 1000);
		
		setContentView(rootView);
	}
	
	public final void dialPhone(String phoneNumber) {
		startActivity(new Intent(
				Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNumber)));
	}
	
	@Override
	protected final void bindEvents() {
		backButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * selectedTicketTypeId must be a key in app.showDatas. Otherwise the first getCinemaName call
	 * throws a NullPointerException.
	 */
	public final void goToCommitOrder() {
		Intent toCommitOrder = new Intent(DetailActivity.this, CommitOrderActivity.class);
		
		toCommitOrder.putExtra("TicketTypeId", selectedTicketTypeId);
		toCommitOrder.putExtra("cinemaName", app.showDatas.get(selectedTicketTypeId).getCinemaName());
		toCommitOrder.putExtra("mUnitPrice", app.showDatas.get(selectedTicketTypeId).getPrice());
		toCommitOrder.putExtra("refundFlag", app.showDatas.get(selectedTicketTypeId).getRefundFlag());
		toCommitOrder.putExtra("pastDueRefundFlag", app.showDatas.get(selectedTicketTypeId).getPastDueRefundFlag());
		startActivityWithAnim(toCommitOrder);

	}
	
	 Handler countdownHandler = new DetailCountdownHandler(this);

	 /**
	  * A negative serverTime posts what=1 with no payload. Zero or above posts what=2 with the
	  * time boxed as a Long in obj.
	  */
	 public final void sendCountdownMessage() {
			if (serverTime < 0) {
				Message message = countdownHandler.obtainMessage();
				message.what = 1;
				countdownHandler.sendMessage(message);
			} else {
				Message message = countdownHandler.obtainMessage();
				message.what = 2;
				message.obj = serverTime;
				countdownHandler.sendMessage(message);
			}
	}
	
	boolean autoScroll = true;
	int elapsedSeconds = 0;
	Handler refreshHandler = new DetailRefreshHandler(this);
	boolean active = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.prev_button:
			// pageNumber is treated as a one-based number and must be set before a click, or
			// Integer.valueOf throws. With "3" (index 2 shown), prev moves to index 1 and next to
			// index 3.
			pager.setCurrentItem(Integer.valueOf(pageNumber)-2);
			break;
		case R.id.next_button:
			pager.setCurrentItem(Integer.valueOf(pageNumber));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling discards the scheduled refresh task, so it stops firing once the activity is
		// gone. A cancelled Timer cannot accept new tasks.
		refreshTimer.cancel();
		super.onDestroy();
	}


	@Override
    public void onPause() {
    	super.onPause();
    	// Reports the pause to the analytics agent, paired with the onResume call below.
    	MobclickAgent.onPause(this);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
