/*
 * Mutable holder for a request that carries a handleType plus location, user, session, payment and
 * goods details, all as strings. Instances come from one of three constructors or from the
 * setters; nothing is validated or converted. Which fields are filled depends on the constructor
 * chosen, and the setters can fill or replace any of them afterwards.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PostSpecialoffer {
	private String handleType;
	private String activeID;
	private String cityID;
	private String userName;
	private String sessionKey;
	
	private String payType;
	private String bankNo;
	private String youhuiID;
	private String goodsId;
	/**
	 * Count and price are kept as raw strings and are never parsed here, so a non-numeric value
	 * passes through unchanged.
	 */
	private String count;
	private String price;
	
	/**
	 * Leaves all eleven fields null, for callers that fill the object through the setters.
	 */
	public PostSpecialoffer(){}
	/**
	 * The parameter order differs from the field declaration order: payType, bankNo, youhuiID,
	 * goodsId and count come before activeID, and price comes last. For example, activeID is the
	 * seventh argument, so positional callers must follow this exact sequence.
	 */
	public PostSpecialoffer(String handleType, String payType, String bankNo, String youhuiID,String goodsId,String count, String activeID, String cityID, String userName, String sessionKey,String price) {
		this.handleType = handleType;
		this.payType = payType;
		this.bankNo = bankNo;
		this.youhuiID = youhuiID;
		this.goodsId = goodsId;
		this.count = count;
		this.activeID = activeID;
		this.cityID = cityID;
		this.userName = userName;
		this.sessionKey = sessionKey;
		this.price = price;
	}
	/**
	 * Sets only handleType, activeID, cityID, userName and sessionKey; payType, bankNo, youhuiID,
	 * goodsId, count and price stay null until set.
	 */
	public PostSpecialoffer(String handleType, String activeID, String cityID, String userName, String sessionKey) {
		this.handleType = handleType;
		this.activeID = activeID;
		this.cityID = cityID;
		this.userName = userName;
		this.sessionKey = sessionKey;
	}
	public String getActiveID() {
		return activeID;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getCityID() {
		return cityID;
	}
	public String getCount() {
		return count;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getHandleType() {
		return handleType;
	}
	public String getPayType() {
		return payType;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public String getUserName() {
		return userName;
	}
	public String getYouhuiID() {
		return youhuiID;
	}
	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setYouhuiID(String youhuiID) {
		this.youhuiID = youhuiID;
	}
	
}
