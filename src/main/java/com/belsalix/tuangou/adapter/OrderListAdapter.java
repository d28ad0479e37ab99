/*
 * Shows the user's unpaid orders, each with a live payment countdown. The constructor and
 * setOrders both run filterAndSortOrders. It keeps orders whose first goods type OrderService
 * accepts as payable and whose status is "0", sorts them newest first, then moves orders that
 * OrderService reports as unusable after the usable ones. getView reuses rows, fills them by goods
 * type and derives a deadline from the order date. It then starts a per-row OrderCountdownTimer
 * and attaches an OrderClickListener that carries that deadline.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.PayForOrderActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.OrderExtInfo;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.PriceUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 待支付订单列表适配器，带倒计时
 */
public final class OrderListAdapter extends BaseAdapter {
	Context context;
	private List<OrderList> orders;

	// 倒计时结束日期
	Date expireDate;
	/**
	 * Shared, mutable parser and calendar reused by every deadline computation; order date strings
	 * must match this pattern or no deadline is produced.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Calendar calendar = Calendar.getInstance();
	DecimalFormat twoDigitFormat = new DecimalFormat("00");

	/**
	 * Package-visible fields below are read by OrderClickListener; its cinema list is searched
	 * there for cached goods.
	 */
	SharedPreferences preferences;
	BelsalixApplication app;
	OrderService orderChecker;

	PayForOrderActivity activity;

	public OrderListAdapter(PayForOrderActivity activity, Context context,
			List<OrderList> orders, SharedPreferences preferences,
			BelsalixApplication app) {
		this.activity = activity;
		this.context = context;
		this.orders = orders;
		this.preferences = preferences;
		this.app = app;
		// The checker must exist before filterAndSortOrders runs, since the filter calls it for
		// each order.
		this.orderChecker = new OrderService(this.context);
		this.filterAndSortOrders();
	}

	/**
	 * Removes runs of characters in the CJK range U+4E00 to U+9FA5, then trims; for example,
	 * "Movie2D 双人套餐" becomes "Movie2D". Null or empty input returns null.
	 */
	private static String stripChinese(String str) {
		if (str == null || "".equals(str)) {
			return null;
		}
		return str.replaceAll("[\u4e00-\u9fa5]+", "").trim();
	}

	private void filterAndSortOrders() {
		List<OrderList> temp;
		// A null or empty list is kept as given; otherwise the field ends up pointing to a new
		// list, and the caller's list is not changed.
		if (this.orders != null && this.orders.size() > 0) {
			temp = new ArrayList<OrderList>();
			for (final OrderList order : this.orders) {
				// Only the first goods record decides whether the order's type is payable.
				if (order != null && order.getGoodsInfo() != null
						&& !order.getGoodsInfo().isEmpty()
						&& orderChecker.isPayableStatus(order.getGoodsInfo()
								.get(0).getGoodType())
						&& "0".equals(order.getOrderStatus())) {
					// 过滤掉不可支付的订单和已取消的订单
					temp.add(order);
				}
			}
			this.orders = temp;
			// Sorting before the split keeps each group newest first, because the split keeps the
			// order it finds.
			Collections.sort(this.orders, new OrderDateComparator(this));
			List<OrderList> usableOrder = new ArrayList<OrderList>(); // 有效订单
			List<OrderList> unusableOrder = new ArrayList<OrderList>(); // 过期非法订单
			for (OrderList order : this.orders) {
				if (orderChecker.isUsable(order)) {
					usableOrder.add(order);
				} else {
					unusableOrder.add(order);
				}
			}
			this.orders = new ArrayList<OrderList>();
			this.orders.addAll(usableOrder);
			this.orders.addAll(unusableOrder);
		}
	}

	/**
	 * A past deadline turns the row black with an expired message. In either case the row's old
	 * timer is cancelled first, so a recycled row never runs two countdowns. A null deadline leaves the
	 * row untouched.
	 */
	private void startCountdown(Date expireDate, OrderViewHolder holder,
			boolean isMovie) {
		if (expireDate != null) {
			try {
				Date current = new Date();
				if (holder.countDownTimer != null) {
					holder.countDownTimer.cancel();
				}
				if (current.getTime() >= expireDate.getTime()) {
					setTextColors(false, holder);
					holder.countdownText.setText("订单时间过期");
				} else {
					long timeLeft = expireDate.getTime() - current.getTime();
					// Film orders tick every second and coupon orders every minute. For example, a
					// deadline 90 seconds away gives 90000 ms left with 1000 ms ticks.
					final int tickStep = isMovie ? 1000 : 60000;
					holder.countDownTimer = new OrderCountdownTimer(this,
							timeLeft, tickStep, holder, isMovie);
					holder.countDownTimer.start();
				}
			} catch (Exception e) {
				// Any failure while setting up the timer blanks the countdown text instead of
				// breaking the bind.
				holder.countdownText.setText("");
			}
		}
	}

	/**
	 * 分转成元
	 */
	private static String fenToYuan(String price) {
		// Null, empty or unconvertible prices give an empty string, so the row shows only the
		// currency sign.
		String temp = "";
		if (price != null && !"".equals(price)) {
			try {
				temp = PriceUtil.parseCentsToYuan(price);
			} catch (Exception e) {
				temp = "";
			}
		}
		return temp;
	}

	/**
	 * 下单时间加24小时
	 */
	private Date computeDayDeadline(String orderDate) {
		Date date = null;
		if (orderDate != null && !"".equals(orderDate)) {
			try {
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				}
				final Date temp = dateFormat.parse(orderDate);
				if (temp != null) {
					if (calendar == null) {
						calendar = Calendar.getInstance();
					}
					calendar.setTime(temp);
					// Adding 24 hours moves the time by one day; for example, an order placed at
					// 10:30:00 expires at 10:30:00 the next day. An unparsable date leaves null.
					calendar.add(Calendar.HOUR, 24);
					date = calendar.getTime();
				}
			} catch (Exception e) {
				date = null;
			}
		}
		return date;
	}

	/**
	 * 下单时间加15分钟
	 */
	private Date computeMinuteDeadline(String orderDate) {
		Date date = null;
		if (orderDate != null && !"".equals(orderDate)) {
			try {
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				}
				final Date temp = dateFormat.parse(orderDate);
				if (temp != null) {
					if (calendar == null) {
						calendar = Calendar.getInstance();
					}
					calendar.setTime(temp);
					// For example, an order placed at 10:30:00 must be paid by 10:45:00; an
					// unparsable date leaves null.
					calendar.add(Calendar.MINUTE, 15);
					date = calendar.getTime();
				}
			} catch (Exception e) {
				date = null;
			}
		}
		return date;
	}

	/**
	 * Filtering may replace the passed list with a new one, and the list view still has to be
	 * notified of the change.
	 */
	public void setOrders(List<OrderList> orders) {
		this.orders = orders;
		this.filterAndSortOrders();
	}

	/**
	 * 设置文本颜色
	 */
	public void setTextColors(boolean isUsable, OrderViewHolder view) {
		// Orange marks active orders and black marks expired ones; OrderClickListener also calls
		// this when a tap finds the order expired.
		if (isUsable) {
			final ColorStateList usableColors = context.getResources()
					.getColorStateList(R.color.orange);
			view.statusText.setTextColor(usableColors);
			view.orderNoText.setTextColor(usableColors);
			view.titleText.setTextColor(usableColors);
		} else {
			final ColorStateList unusableColors = context.getResources()
					.getColorStateList(R.color.black);
			view.statusText.setTextColor(unusableColors);
			view.orderNoText.setTextColor(unusableColors);
			view.titleText.setTextColor(unusableColors);
		}
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, an out-of-range position throws here.
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return orders == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderList order = orders.get(position);
		View view = convertView;
		if (order != null && order.getGoodsInfo() != null) {
			OrderViewHolder holder = null;
			// Child views are looked up only when a row is first inflated; a recycled row gets its
			// holder back from the tag.
			if (view == null) {
				holder = new OrderViewHolder(this);
				view = View.inflate(context, R.layout.inflate_payfororder,
						null);
				holder.contentLayout = (LinearLayout) view
						.findViewById(R.id.ll_ticket);
				holder.footerLayout = (LinearLayout) view
						.findViewById(R.id.ll_countdown);
				holder.countdownText = (TextView) view
						.findViewById(R.id.countdown_txt);
				holder.statusText = (TextView) view
						.findViewById(R.id.tickets_date);
				holder.orderNoText = (TextView) view
						.findViewById(R.id.tickets_type_time);
				holder.totalText = (TextView) view
						.findViewById(R.id.tickets_cinema_movie);
				holder.timeText = (TextView) view
						.findViewById(R.id.tickets_time_cinema);
				holder.titleText = (TextView) view
						.findViewById(R.id.tickets_prompt);
				holder.actionText = (TextView) view
						.findViewById(R.id.tickets_count);

				view.setId(position);
				view.setTag(holder);
			} else {
				holder = (OrderViewHolder) view.getTag();
			}
			// Reset row state first, so a recycled row does not keep the previous order's
			// listener, date visibility, countdown text or black colors.
			holder.contentLayout.setOnClickListener(null);
			holder.statusText.setVisibility(View.GONE);
			holder.countdownText.setText("");
			setTextColors(true, holder);

			// Cleared so a goods type without a deadline does not inherit the previous row's
			// value.
			this.expireDate = null;

			final OrderGoodInfo goodInfo = order.getGoodsInfo().get(0);
			if (goodInfo != null) {
				if ("2".equals(goodInfo.getGoodType())) { // 电影订单
					holder.statusText.setVisibility(View.VISIBLE);
					OrderExtInfo extInfo = goodInfo.getExtInfo();
					if (extInfo == null) {
						// A missing extension record is replaced by an empty one so the getters
						// below can still run.
						extInfo = new OrderExtInfo();
					}
					if (extInfo.getShowTime() != null) {
						// The show time is split at spaces: the first part goes to statusText and
						// the second to orderNoText.
						final String arr[] = extInfo.getShowTime().split(" ");
						holder.statusText.setText(arr[0]);
						holder.orderNoText.setText(arr[1]);
					} else {
						holder.statusText.setText("");
						holder.orderNoText.setText("");
					}

					holder.totalText.setText(extInfo.getFilmName()); // 电影名称
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(order.getBusinessName());
					holder.titleText.setText("￥"+fenToYuan(order.getTotal()));// 场次价格
					holder.actionText
							.setText("座位 x " + order.getGoodsCount()); // 电影座位
					// The countdown runs only when the goods carry a dead time, but its length
					// comes from the order date plus 15 minutes, not from the dead time value.
					if (goodInfo.getDeadTime() != null
							&& !"".equals(goodInfo.getDeadTime())) {
						this.expireDate = computeMinuteDeadline(order
								.getOrderDate());
						startCountdown(expireDate, holder, true);
					} else {
						holder.countdownText.setText("");
					}
				} else if ("1".equals(goodInfo.getGoodType())) { // 团购券
					if (goodInfo.getGoodName() != null
							&& !"".equals(goodInfo.getGoodName())) {
						holder.orderNoText.setText(stripChinese(goodInfo
								.getGoodName())); // 去掉商品名称中的中文
					} else {
						holder.orderNoText.setText("");
					}
					holder.totalText.setText(order.getBusinessName());
					// Coupon orders get a 24-hour deadline from the order date, and the countdown
					// ticks once a minute.
					this.expireDate = computeDayDeadline(order.getOrderDate());
					if (expireDate == null) {
						holder.timeText.setText("有效期: ");
						holder.countdownText.setText("");
					} else {
						holder.timeText
								.setText("有效期: "
										+ DateUtils.convertDateFormat(dateFormat
												.format(expireDate),
												"yyyy-MM-dd HH:mm", "yyyy年MM月dd日"));
						startCountdown(expireDate, holder, false);
					}
					holder.timeText.setVisibility(View.GONE);
					holder.titleText.setText("￥"+fenToYuan(order.getTotal()));
					holder.actionText
							.setText("票数 x " + order.getGoodsCount());
				} else if ("11".equals(goodInfo.getGoodType())) { // 团购券
					if (goodInfo.getGoodName() != null
							&& !"".equals(goodInfo.getGoodName())) {
						holder.orderNoText.setText(stripChinese(goodInfo
								.getGoodName())); // 去掉商品名称中的中文
					} else {
						holder.orderNoText.setText("");
					}
					holder.totalText.setText(order.getBusinessName());
					this.expireDate = computeDayDeadline(order.getOrderDate());
					if (expireDate == null) {
						holder.timeText.setText("有效期: ");
						holder.countdownText.setText("");
					} else {
						holder.timeText
								.setText("有效期: "
										+ DateUtils.convertDateFormat(dateFormat
												.format(expireDate),
												"yyyy-MM-dd HH:mm", "yyyy年MM月dd日"));
						startCountdown(expireDate, holder, false);
					}
					holder.timeText.setVisibility(View.GONE);
					holder.titleText.setText("￥"+fenToYuan(order.getTotal()));
					holder.actionText
							.setText("票数 x " + order.getGoodsCount());
				}
				// Goods types other than 1, 2 and 11 keep the reset row but still get a listener;
				// their deadline stays null, so a tap reports an order data error.
				holder.contentLayout.setOnClickListener(new OrderClickListener(
						this, order, goodInfo, expireDate, holder));
			} else {
				view = null;
			}
		} else {
			// A null order or goods list yields a null view.
			view = null;
		}
		return view;
	}

}
