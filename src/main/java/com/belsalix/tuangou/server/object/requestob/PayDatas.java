/*
 * Carries the payment part of an order: Alipay access token, pay password, return URL and total
 * price as Strings, one DiscountInfo, and a payInfo list. All are plain references stored with no
 * checks.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.util.List;

public class PayDatas {
	private String alipayAccessToken;
	private DiscountInfo discountInfo;
	/**
	 * payInfo is typed List<Object>, so the compiler accepts any element type; whoever reads it
	 * must check or cast each element.
	 */
	private List<Object> payInfo;
	private String payPass;
	private String returnUrl;
	private String totalPrice;

	public String getAlipayAccessToken() {
		return alipayAccessToken;
	}

	public DiscountInfo getDiscountInfo() {
		return discountInfo;
	}

	public List<Object> getPayInfo() {
		return payInfo;
	}

	public String getPayPass() {
		return payPass;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setAlipayAccessToken(String alipayAccessToken) {
		this.alipayAccessToken = alipayAccessToken;
	}

	public void setDiscountInfo(DiscountInfo discountInfo) {
		this.discountInfo = discountInfo;
	}

	public void setPayInfo(List<Object> payInfo) {
		this.payInfo = payInfo;
	}

	public void setPayPass(String payPass) {
		this.payPass = payPass;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
