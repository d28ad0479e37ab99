/*
 * Shows one order, passed as the serializable "order" extra. The first goods entry supplies the
 * film, show time and seats when it has extension info, and otherwise its name and validity.
 * Status codes become labels, and only status "2" shows the confirm code with a QR code half the
 * screen width square. The refund button appears for issued, refundable orders before their
 * deadline. Confirming the dialog shows a loading notice and starts RefundTask.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.OrderExtInfo;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.BitmapUtil;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情: 影院、影片、场次、座位、取票码及二维码; 可退的订单可申请退款.
 */
public class MyTicketsDetialActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener {
	/**
	 * Set once in onCreate from the intent extra.
	 */
	OrderList order;

	/**
	 * A null text is shown as empty instead of the word "null".
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text == null ? "" : text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_myticketsdetial);

		((TextView) findViewById(R.id.show_text)).setText("订单详情");
		if (!AppUtils.hasMeizuSmartBar())
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.detial_refund).setOnClickListener(this);

		order = (OrderList) getIntent().getSerializableExtra("order");
		// Only the first goods entry is shown, so the order must have at least one entry.
		OrderGoodInfo good = order.getGoodsInfo().get(0);
		OrderExtInfo ext = good.getExtInfo();

		setText(R.id.detial_cinema, order.getBusinessName());
		if (ext != null) {
			setText(R.id.detial_film, ext.getFilmName());
			setText(R.id.detial_time, ext.getShowTime() + " " + (ext.getHallName() == null ? "" : ext.getHallName()));
			// seatList holds "row:col" pairs joined by '|', e.g. "5:7|5:8" gives "5排7号 5排8号"
			String seats = "";
			if (ext.getSeatList() != null && !"".equals(ext.getSeatList())) {
				for (String seat : ext.getSeatList().split("\\|")) {
					String[] rc = seat.split(":");
					// Example: "3:4|x" gives "3排4号 x " before the trim; an entry that is not a
					// row:col pair is kept as it is.
					seats += rc.length == 2 ? rc[0] + "排" + rc[1] + "号 " : seat + " ";
				}
			}
			setText(R.id.detial_seats, seats.trim());
		} else {
			setText(R.id.detial_film, good.getGoodName());
			setText(R.id.detial_time, "有效期: " + good.getDeadTime());
			findViewById(R.id.detial_seats).setVisibility(View.GONE);
		}
		setText(R.id.detial_count, "x " + good.getGoodsCount());
		// The total is held in cents, and PriceUtil converts it for display.
		setText(R.id.detial_total, "￥" + PriceUtil.parseCentsToYuan(order.getTotal()));
		setText(R.id.detial_orderId, order.getOrderId());
		setText(R.id.detial_orderDate, order.getOrderDate());
		setText(R.id.detial_mobile, order.getMobile());

		String status = order.getOrderStatus();
		if ("2".equals(status)) {
			setText(R.id.detial_status, "已出票");
			setText(R.id.detial_confirmcode, good.getConfirmCode());
			((ImageView) findViewById(R.id.detial_qrcode)).setImageBitmap(
					BitmapUtil.createQrCode(good.getConfirmCode(), screenWidth / 2, screenWidth / 2));
		} else {
			// A status outside 1, 5, 6 and 7 leaves the status text as the layout has it.
			if ("1".equals(status) || "5".equals(status))
				setText(R.id.detial_status, "出票中");
			else if ("7".equals(status))
				setText(R.id.detial_status, "正在退费");
			else if ("6".equals(status))
				setText(R.id.detial_status, "已退费");
			// The code area is hidden for every status other than "2".
			findViewById(R.id.ll_detial_code).setVisibility(View.GONE);
		}

		// 退款: 已出票、可退且未过退款截止时间
		String deadline = order.getReturnPremiumDeadLine();
		// The deadline is compared as a string with the current time in "yyyy-MM-dd HH:mm:ss";
		// this matches time order only when the deadline uses the same zero-padded format. A null
		// deadline hides the button.
		if ("2".equals(status) && "1".equals(order.getReturnPremiumFlag()) && deadline != null
				&& DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss").compareTo(deadline) < 0) {
			findViewById(R.id.detial_refund).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.detial_refund).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.detial_refund:
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleText("申请退款");
			builder.setMessageText("确定要退掉这个订单吗?");
			// Passing this activity as the yes listener routes the confirmation to
			// onClick(DialogInterface, int); the no button has no listener and only closes the
			// dialog.
			builder.setYesButton("确定", this);
			builder.setNoButton("取消", null);
			builder.show();
			break;
		}
	}

	/**
	 * 退款确认
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// `which` is not checked, because only the yes button is given this listener.
		showLoading("正在提交退款申请");
		new RefundTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the back button's click handler.
		findViewById(R.id.back_btn).performClick();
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
