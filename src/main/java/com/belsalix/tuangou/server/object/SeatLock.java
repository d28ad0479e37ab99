package com.belsalix.tuangou.server.object;

/**
 * Result of a seat-lock request. Every field is null or false until it is set.
 */
public class SeatLock {
	private String cinemaId;
	private String resultCode;
	private String foretellId;
	private String uniqueKey;
	private String orderId;
	/**
	 * The field is named isLoginerr, but the accessors are isLoginerr()/setLoginerr, so bean tools
	 * see a property called "loginerr".
	 */
	private boolean isLoginerr;
	
	public String getCinemaId() {
		return cinemaId;
	}
	/**
	 * 获取foretellId
	 * @return String
	 */
	public String getForetellId() {
		return foretellId;
	}
	/**
	 * 获取orderId
	 * @return String
	 */
	public String getOrderId() {
		return orderId;
	}
	/**
	 * 获取resultCode
	 * @return String
	 */
	public String getResultCode() {
		return resultCode;
	}
	/**
	 * 获取unique
	 * @return String
	 */
	public String getUniqueKey() {
		return uniqueKey;
	}
	/**
	 * 获取isLoginerr
	 * @return boolean
	 */
	public boolean isLoginerr() {
		return isLoginerr;
	}

	/**
	 * 设置cinema
	 * @param String cinema
	 */
	public void setCinemaId(String cinema) {
		// The parameter is named cinema, but the value lands in cinemaId.
		this.cinemaId = cinema;
	}

	/**
	 * 设置foretellId
	 * @param String foretellId
	 */
	public void setForetellId(String foretellId) {
		this.foretellId = foretellId;
	}
	/**
	 * 设置isLoginerr
	 * @param boolean isLoginerr
	 */
	public void setLoginerr(boolean isLoginerr) {
		this.isLoginerr = isLoginerr;
	}
	/**
	 * 设置orderId
	 * @param String orderId
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * 设置resultCode
	 * @param String resultCode
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	/**
	 * 设置UniqueKey
	 * @param String uniqueKey
	 */
	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}
	
}
