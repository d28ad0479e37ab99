/*
 * Assembles one new order from nested parts: goodInfos lists the bought items as PayGoodInfos,
 * payDatas carries the payment data, and otherInfo carries agent, channel and client ids,
 * alongside the order id, mobile, login flag, user id and session key as Strings. Fields hold the
 * references given, with no copying, so later edits to the list or the nested objects show through
 * this order.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.util.List;

public class OrderNew {
	/**
	 * Each PayGoodInfos entry can carry a PayGoodExtInfo with seat and type ids.
	 */
	private List<PayGoodInfos> goodInfos;// 购买的商品信息
	private String loginFlag;// 是否登陆
	private String mobile;// 手机号码
	private String orderId;// 订单号
	private PayotherInfo otherInfo;// 其他参数
	private PayDatas payDatas;// 支付参数
	private String processPath;
	private String sessionKey;// sessionkey
	private String userID;// 用户id
	public List<PayGoodInfos> getGoodInfos() {
		return goodInfos;
	}
	public String getLoginFlag() {
		return loginFlag;
	}
	public String getMobile() {
		return mobile;
	}
	public String getOrderId() {
		return orderId;
	}
	public PayotherInfo getOtherInfo() {
		return otherInfo;
	}
	public PayDatas getPayDatas() {
		return payDatas;
	}
	public String getProcessPath() {
		return processPath;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public String getUserID() {
		return userID;
	}
	public void setGoodInfos(List<PayGoodInfos> goodInfos) {
		this.goodInfos = goodInfos;
	}
	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOtherInfo(PayotherInfo otherInfo) {
		this.otherInfo = otherInfo;
	}
	public void setPayDatas(PayDatas payDatas) {
		this.payDatas = payDatas;
	}
	public void setProcessPath(String processPath) {
		this.processPath = processPath;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	

}
