/*
 * Plain holder of one order row's display values, all kept as strings, including counts and dates,
 * so any arithmetic or date handling must parse them first.
 */
package com.belsalix.tuangou.activity;

/**
 * One row of the order list.
 */
public class OrderItem {
	private String cinemaName;
	/**
	 * orderId is the key OrderItemClickListener uses to find the full order in
	 * MyorderActivity.orderInfos, so it must match that map's keys exactly.
	 */
	private String orderId;
	private String title;
	private String titlePic;
	private String noExchangeCount;
	private String deadLine;
	private String buyDate;
	private String lastExchangeDate;
	/**
	 * Held as text like the other counts; callers parse it if they need a number.
	 */
	private String count;

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitlePic() {
		return titlePic;
	}

	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}

	public String getNoExchangeCount() {
		return noExchangeCount;
	}

	public void setNoExchangeCount(String noExchangeCount) {
		this.noExchangeCount = noExchangeCount;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public String getLastExchangeDate() {
		return lastExchangeDate;
	}

	public void setLastExchangeDate(String lastExchangeDate) {
		this.lastExchangeDate = lastExchangeDate;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
