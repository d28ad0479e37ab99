/*
 * Lists the user's paid ticket orders, with pull-to-refresh turned off; an empty list shows a "no
 * tickets" notice in the reload panel. The back button is hidden when AppUtils reports a smart
 * bar. Leaving by the button or the back key clears the app's pending message. A refund made in
 * the detail page (request 1 with RESULT_OK) sets the RefreshOrder flag and closes this screen.
 * The analytics session is paired in onResume and onPause.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.adapter.TicketListAdapter;
import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.view.PullDownrefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的电影票: 已支付的订单(取票码/兑票码及二维码), 点详情图标进入订单详情.
 */
public class MyTicketsActivity extends BaseActivity implements View.OnClickListener {
	TicketListAdapter adapter;
	PullDownrefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mytickets);

		((TextView) findViewById(R.id.show_text)).setText("我的电影票");
		if (!AppUtils.hasMeizuSmartBar())
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		findViewById(R.id.back_btn).setOnClickListener(this);

		// MinePage passes the order list, the push route (OrderListLoadTask) the whole MyOrder.
		Object orders = getIntent().getBundleExtra("orderList").getSerializable("orderListTickets");
		// Unwrapping MyOrder means the adapter always gets the order list, whichever route started
		// the screen.
		if (orders instanceof MyOrder) {
			orders = ((MyOrder) orders).getOrderList();
		}
		listView = (PullDownrefreshListView) findViewById(R.id.ll_tickets_list);
		listView.setPullEnabled(false);
		adapter = new TicketListAdapter(this, this, (List<OrderList>) orders);
		listView.setAdapter(adapter);

		// The reload panel is reused as the empty notice, with its text replaced.
		if (adapter.getCount() == 0) {
			findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.retry_tv)).setText("暂无电影票");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// A pending message stored on the app is cleared when this screen is left.
			if (getApp().getMsgJson() != null)
				getApp().setMsgJson(null);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the button's click, so both ways out clear the message.
		findViewById(R.id.back_btn).performClick();
	}

	/**
	 * 详情页申请了退款: 订单已变, 回到"我的"页面重新拉取用户信息和订单
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// commit writes the flag synchronously, before finish() returns control to the earlier
			// page.
			getCommonPreferences().edit().putBoolean("RefreshOrder", true).commit();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
