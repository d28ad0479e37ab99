/*
 * Shows the signed-in user's group-buy orders, split into unused and used lists. initData reuses
 * the orders cached on the TuanGou application unless the cache is empty, the session key is
 * missing, or a "from" extra is present. In those cases it either loads orders with the saved user
 * id and session key or sends the user to LoginActivity, and onActivityResult reloads after login.
 * buildOrderInfos joins the order list with order briefs by tuanId into a map keyed by orderId and
 * caches it on the application. showOrderLists filters that map by status into two adapters, and
 * tab clicks swap between them.
 */
package com.belsalix.tuangou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.adapter.UnusedOrderAdapter;
import com.belsalix.tuangou.adapter.UsedOrderAdapter;
import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.customviews.OrderTopBar;
import com.belsalix.tuangou.parser.MyOrderParser;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.order.MyOrderAllInfo;
import com.belsalix.tuangou.vo.order.MyOrderBrief;
import com.belsalix.tuangou.vo.order.OrderList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyorderActivity extends BaseActivity {
	private PreferenceHelper prefs;
	private ProgressDialog loadingDialog;
	/**
	 * Thread started on tab clicks; a new one starts only after the previous one has been joined.
	 */
	private OrderRefreshThread refreshTask;
	/**
	 * 1, 2 or 3 for the unused, used and refund tabs; the tab handlers use it to skip work when
	 * that tab is already selected.
	 */
	int currentTab = 1;
	/** 所有订单 */
	Map<String, MyOrderAllInfo> orderInfos;
	private ListView orderListView;
	private TextView allTab;
	private TextView paidTab;
	private TextView refundTab;
	TextView emptyHintView;
	/**
	 * Its animationDone flag gates the refresh thread in onClick.
	 */
	OrderTopBar topBar;
	/** 未消费部分的Adapter */
	private UnusedOrderAdapter unusedOrderAdapter;
	/** 已消费部分的Adapter */
	private UsedOrderAdapter usedOrderAdapter;
	private TextView tipView;
	private String sessionKey;
	private String userId;

	private void loadOrders(String sessionKey, String userId) {
		StringBuffer requestUrl = new StringBuffer();
		// userId goes into both the path and the username parameter; for example, user "7" with
		// key "k" gives "/tuanorderform/7?username=7&sessionKey=k".
		requestUrl.append("/tuanorderform").append("/"+userId)
				.append("?username=").append(userId).append("&sessionKey=")
				.append(sessionKey);
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		requestVo.requestUrl = requestUrl.toString();
		requestVo.jsonParser = new MyOrderParser();
		// Replaces BaseActivity's loading indicator with this class's dialog, which showOrderLists
		// dismisses.
		showLoading = false;
		showProgress();
		request(requestVo, new OrderLoadCallback(this, requestUrl, requestVo));
	}

	public final void buildOrderInfos(List<OrderList> orderLists,
			List<MyOrderBrief> orderBriefs) {
		// Null briefs leave orderInfos and the application cache unchanged; orderLists must be
		// non-null.
		if (orderBriefs == null) {
			return;
		}
		this.orderInfos = new HashMap();
		// Only orders whose tuanId matches a brief are stored, so an order with no brief is
		// dropped; with several matching briefs, the last one's fields win.
		for (OrderList orderList : orderLists) {
			String orderId = orderList.getOrderId();
			MyOrderAllInfo myOrderAllInfo = new MyOrderAllInfo();
			myOrderAllInfo.setTuanId(orderList.getTuanId());
			myOrderAllInfo.setDeadLine(orderList.getDeadLine());
			myOrderAllInfo.setOrderStatus(orderList.getOrderStatus());
			myOrderAllInfo.setOrderId(orderList.getOrderId());
			myOrderAllInfo.setBuyDate(orderList.getBuyDate());
			myOrderAllInfo.setExchangeInfo(orderList.getExchangeInfo());
			myOrderAllInfo.setCount(orderList.getCount());
			myOrderAllInfo.setCinemaName(orderList.getCinemaName());
			myOrderAllInfo.setNoExchangeCount(orderList.getNoExchangeCount());
			myOrderAllInfo.setLastExchangeDate(orderList.getLastExchangeDate());
			myOrderAllInfo.setTuanType(orderList.getTuanType());
			for (MyOrderBrief myOrderBrief : orderBriefs) {
				if (orderList.getTuanId().equals(myOrderBrief.getTuanId())) {
					myOrderAllInfo.setCinemaId(myOrderBrief.getCinemaId());
					myOrderAllInfo.setTicketTypeId(myOrderBrief
							.getTicketTypeId());
					myOrderAllInfo.setTitle(myOrderBrief.getTitle());
					myOrderAllInfo.setTitlePic(myOrderBrief.getTitlePic());
					myOrderAllInfo.setRefundFlag(myOrderBrief.getRefundFlag());
					myOrderAllInfo.setPastDueRefundFlag(myOrderBrief
							.getPastDueRefundFlag());
					myOrderAllInfo.setTipsDescrip(myOrderBrief
							.getTipsDescrip());
					this.orderInfos.put(orderId, myOrderAllInfo);
				}
			}
		}
		TuanGou application = (TuanGou) getApplication();
		// Caching the map on the application lets the next initData skip the network.
		application.setOrders(this.orderInfos);
	}

	@Override
	protected final void initViews() {
		this.orderListView = (ListView) findViewById(R.id.orderlistview);
		this.topBar = (OrderTopBar) this.findViewById(2131361899);
		this.allTab = (TextView) findViewById(2131361900);
		this.paidTab = (TextView) findViewById(2131361901);
		this.refundTab = (TextView) findViewById(2131361902);
		this.emptyHintView = (TextView) findViewById(2131361903);
		this.tipView = (TextView) findViewById(2131361852);
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.myorder_activity);
	}

	@Override
	protected final void initData() {
		String from = this.getIntent().getStringExtra("from");
		// Set before any click so that the first tab click can start a refresh thread.
		this.topBar.animationDone = true;
		this.prefs = new PreferenceHelper(this);
		//获取所有数据信息
		TuanGou application = (TuanGou) this.getApplication();

		// Reloads when there are no cached orders, no saved session key, or a "from" extra;
		// otherwise the cached orders are shown.
		if (application.getOrders() == null || application.getOrders().size() < 1
				|| "".equals(new PreferenceHelper(this).getString("sessionKey", "")) || from != null) {
		    //有sessionKey和userId则请求订单
			this.sessionKey = this.prefs.getString("sessionKey", "");
			this.userId = this.prefs.getString("userId", "");
			if ("".equals(this.sessionKey) || "".equals(this.userId)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "myorder");
				// Request code 3; onActivityResult re-reads the saved session whatever the request
				// code.
				this.startActivityForResult(intent, 3);
				Toast.makeText(getApplicationContext(), "您未登录,请先登录", Toast.LENGTH_SHORT).show();
			} else {
				this.loadOrders(this.sessionKey, this.userId);
			}
		} else {
			this.orderInfos = null;
			this.orderInfos = application.getOrders();
			this.showOrderLists();
		}
	}

	/** 筛选未消费和已消费的订单 */
	private List<OrderItem> filterOrdersByStatus(int filterKey) {
		// Returns a fresh list even when no orders are loaded, so the adapters always get a
		// non-null list.
		List<OrderItem> orderItems = new ArrayList();
		if (this.orderInfos == null) {
			return orderItems;
		}
		for (Map.Entry<String, MyOrderAllInfo> myOrderEntry : this.orderInfos.entrySet()) {
			// The status is compared as text, so filterKey 1 matches "1" but not "01".
			if (String.valueOf(filterKey).equals(myOrderEntry.getValue().getOrderStatus())) {
				OrderItem item = new OrderItem();
				item.setCinemaName(myOrderEntry.getValue().getCinemaName());
				item.setOrderId(myOrderEntry.getValue().getOrderId());
				item.setTitle(myOrderEntry.getValue().getTitle());
				item.setTitlePic(myOrderEntry.getValue().getTitlePic());
				item.setNoExchangeCount(myOrderEntry.getValue().getNoExchangeCount());
				item.setDeadLine(myOrderEntry.getValue().getDeadLine());
				item.setBuyDate(myOrderEntry.getValue().getBuyDate());
				item.setLastExchangeDate(myOrderEntry.getValue().getLastExchangeDate());
				item.setCount(myOrderEntry.getValue().getCount());
				orderItems.add(item);
			}
		}
		return orderItems;
	}

	@Override
	protected final void bindEvents() {
		this.allTab.setOnClickListener(this);
		this.paidTab.setOnClickListener(this);
		this.refundTab.setOnClickListener(this);
		this.emptyHintView.setOnClickListener(this);
		this.orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	protected final void showProgress() {
		if (isFinishing() || loadingDialog != null) {
			return;
		}
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.please_wait));
		loadingDialog.show();
	}

	@Override
	protected final void hideProgress() {
		if (isFinishing() || loadingDialog == null) {
			return;
		}
		loadingDialog.dismiss();
		loadingDialog = null;
	}

	/** 分别显示未消费和已消费的订单 */
	public final void showOrderLists() {
		// Status 1 feeds the unused adapter shown by default; status 2 feeds the used adapter kept
		// for the paid tab.
		this.unusedOrderAdapter = new UnusedOrderAdapter(this, this.filterOrdersByStatus(1), this.prefs);
		this.orderListView.setAdapter(this.unusedOrderAdapter);
		// Filters again just to test for emptiness; only the unused list gets an empty hint here.
		if (this.filterOrdersByStatus(1).size() == 0) {
			this.emptyHintView.setVisibility(View.VISIBLE);
			this.emptyHintView.setText("您没有未消费的订单");
		}
		this.usedOrderAdapter = new UsedOrderAdapter(this, this.filterOrdersByStatus(2), this.prefs);
		// Dismisses the dialog from loadOrders; on the cached path it does nothing, because no
		// dialog was shown.
		this.hideProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any returned request; re-reading prefs shows whether the login screen saved a
		// session.
		this.sessionKey = this.prefs.getString("sessionKey", "");
		this.userId = this.prefs.getString("userId", "");
		if ("".equals(this.sessionKey) || "".equals(this.userId)) {
			this.emptyHintView.setVisibility(View.VISIBLE);
			this.emptyHintView.setText("您未登录,点击登录");
		} else {
			this.emptyHintView.setVisibility(View.GONE);
			this.loadOrders(this.sessionKey, this.userId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() != R.id.backBtn) {
			super.onClick(view);
		}

		// A refresh thread starts only for views not listed here, and only while animationDone is
		// true. Any previous thread is joined first, which blocks this handler until it ends.
		if (this.topBar.animationDone && view.getId() != R.id.backBtn
				&& view.getId() != R.id.rightBtn02
				&& view.getId() != R.id.rightBtn03
				&& view.getId() != R.id.refundTab
				&& view.getId() != R.id.emptyHintTextView) {
			if (this.refreshTask != null) {
				try {
					this.topBar.animationDone = true;
					this.refreshTask.join();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			this.refreshTask = new OrderRefreshThread(this, view);
			this.refreshTask.start();
		}

		switch (view.getId()) {
		case R.id.allTab:
			if (this.currentTab != 1) {
				this.emptyHintView.setVisibility(View.GONE);
				if (this.unusedOrderAdapter != null) {
					this.orderListView.setAdapter(this.unusedOrderAdapter);
				}
				// sessionKey and userId stay null until initData or onActivityResult reads them,
				// and "".equals(null) is false, so a null pair falls through to the empty-order
				// check.
				if ("".equals(this.sessionKey) || "".equals(this.userId)) {
					this.emptyHintView.setVisibility(View.VISIBLE);
					this.emptyHintView.setText("您未登录,点击登录");
				} else if (this.filterOrdersByStatus(1).size() == 0) {
					this.emptyHintView.setVisibility(View.VISIBLE);
					this.emptyHintView.setText("您没有未消费的订单");
				}
			}
			this.currentTab = 1;
			return;
		case R.id.paidTab:
			if (this.currentTab != 2) {
				this.emptyHintView.setVisibility(View.GONE);
				if (this.usedOrderAdapter != null) {
					this.orderListView.setAdapter(this.usedOrderAdapter);
				}
				if ("".equals(this.sessionKey) || "".equals(this.userId)) {
					this.emptyHintView.setVisibility(View.VISIBLE);
					this.emptyHintView.setText("您未登录,点击登录");
				} else if (this.filterOrdersByStatus(2).size() == 0) {
					this.emptyHintView.setVisibility(View.VISIBLE);
					this.emptyHintView.setText("您没有已消费的订单");
				}
			}
			this.currentTab = 2;
			return;
		case R.id.refundTab:
			if (this.currentTab != 3) {
				// The refund tab only shows a toast and swaps no list, but currentTab is still
				// updated.
				showToast("暂不支持退款奥");
			}
			this.currentTab = 3;
			return;
		case R.id.emptyHintTextView:
			// The action depends on the hint's current text: only the not-logged-in message opens
			// login.
			if ("您未登录,点击登录".equals(this.emptyHintView.getText().toString())) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "myorder");
				this.startActivityForResult(intent, 3);
			}
			return;
		default:
			return;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131296256, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog(this);
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btn_refresh:
			// Clearing the cached orders makes the new instance's initData take the loading
			// branch.
			finishAndStart(new Intent(this, MyorderActivity.class));
			TuanGou app = (TuanGou) getApplication();
			app.setOrders(null);
			break;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Selects this screen's tab, 2, before the base onResume runs.
		selectTab(2);
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
