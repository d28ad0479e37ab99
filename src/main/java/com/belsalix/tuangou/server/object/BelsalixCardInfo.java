/*
 * Holds the full description of one card as a serializable bean: identity and password, mobile
 * binding, type and status, validity dates, balance and usage counts, discount fields, a limit
 * condition and a list of linked goods. Every scalar value is a String, so any arithmetic or date
 * comparison needs the caller to parse it and handle null or malformed text. The canUse and
 * canUseErrorInfo pair forms a separate usability verdict, set through its own setters. The
 * accessors only store and return values, with no validation or copying.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

/**
 * 卖座卡信息
 */
public class BelsalixCardInfo implements Serializable {

	/**
	 * addPriceCount and addPrice are two independent fields; nothing here ties them together, so a
	 * caller that sets one must keep the other consistent itself.
	 */
	private String addPriceCount;
	private String cardCode;
	private String cardPass;
	private String cardName;
	private String ticketType;
	private String bindCardFlag;
	private String bindMobile;
	private String cardCount;
	private String showCardNum;
	/**
	 * Held as a nested object rather than a string; it stays null until setLimitCondition is
	 * called.
	 */
	private LimitCondition limitCondition;
	private String addPrice;
	private String flag;
	private String cardType;
	private String cardStatus;
	private String startDate;
	private String deadLine;
	private String cardNum;
	private String goodID;
	private String goodCinemaID;
	/**
	 * The accessor names match this field name letter for letter, so renaming only one of them
	 * breaks the bean getter and setter pairing.
	 */
	private String cardBanlance;
	private String minPrice;
	private String cardUsedCount;
	private String mobileBindFlag;
	private String isFormat;
	private String youhuiStatus;
	private String youhuiMoney;
	private String youhuiPayType;
	
	/**
	 * A primitive boolean reads false until setCanUse(true) is called, so a fresh instance reports
	 * the card as not usable even when canUseErrorInfo holds no text.
	 */
	private boolean canUse;
	/**
	 * Free-text reason kept next to canUse; nothing here clears it when canUse is set to true, so
	 * callers must reset both together.
	 */
	private String canUseErrorInfo;

	/**
	 * Stays null until set rather than starting as an empty list, so check for null before
	 * iterating.
	 */
	private List<BelsalixKaGoodsInfo> goodsInfo;

	public String getAddPriceCount() {
		return addPriceCount;
	}

	public String getCardCode() {
		return cardCode;
	}
	public String getCardPass() {
		return cardPass;
	}

	public String getCardName() {
		return cardName;
	}

	public String getTicketType() {
		return ticketType;
	}
	public String getBindCardFlag() {
		return bindCardFlag;
	}

	public String getBindMobile() {
		return bindMobile;
	}

	public String getCardCount() {
		return cardCount;
	}

	public String getShowCardNum() {
		return showCardNum;
	}

	public LimitCondition getLimitCondition() {
		return limitCondition;
	}

	public String getAddPrice() {
		return addPrice;
	}

	public String getFlag() {
		return flag;
	}
	
	public String getCardType() {
		return cardType;
	}

	public String getCardStatus() {
		return cardStatus;
	}
	public String getStartDate() {
		return startDate;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getGoodID() {
		return goodID;
	}

	public String getGoodCinemaID() {
		return goodCinemaID;
	}

	public String getCardBanlance() {
		return cardBanlance;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getCardUsedCount() {
		return cardUsedCount;
	}

	public String getMobileBindFlag() {
		return mobileBindFlag;
	}

	public String getIsFormat() {
		return isFormat;
	}

	public String getYouhuiStatus() {
		return youhuiStatus;
	}

	public String getYouhuiMoney() {
		return youhuiMoney;
	}

	public String getYouhuiPayType() {
		return youhuiPayType;
	}

	public List<BelsalixKaGoodsInfo> getGoodsInfo() {
		return goodsInfo;
	}

	public void setAddPriceCount(String addPriceCount) {
		this.addPriceCount = addPriceCount;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public void setBindCardFlag(String bindCardFlag) {
		this.bindCardFlag = bindCardFlag;
	}

	public void setBindMobile(String bindMobile) {
		this.bindMobile = bindMobile;
	}

	public void setCardCount(String cardCount) {
		this.cardCount = cardCount;
	}

	public void setShowCardNum(String showCardNum) {
		this.showCardNum = showCardNum;
	}

	public void setLimitCondition(LimitCondition limitCondition) {
		this.limitCondition = limitCondition;
	}

	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setGoodID(String goodID) {
		this.goodID = goodID;
	}

	public void setGoodCinemaID(String goodCinemaID) {
		this.goodCinemaID = goodCinemaID;
	}

	public void setCardBanlance(String cardBanlance) {
		this.cardBanlance = cardBanlance;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setCardUsedCount(String cardUsedCount) {
		this.cardUsedCount = cardUsedCount;
	}

	public void setMobileBindFlag(String mobileBindFlag) {
		this.mobileBindFlag = mobileBindFlag;
	}

	public void setIsFormat(String isFormat) {
		this.isFormat = isFormat;
	}

	public void setYouhuiStatus(String youhuiStatus) {
		this.youhuiStatus = youhuiStatus;
	}

	public void setYouhuiMoney(String youhuiMoney) {
		this.youhuiMoney = youhuiMoney;
	}

	public void setYouhuiPayType(String youhuiPayType) {
		this.youhuiPayType = youhuiPayType;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getGoodsInfo.
	 */
	public void setGoodsInfo(List<BelsalixKaGoodsInfo> goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	/**
	 * Boolean getter uses the is prefix, which gives a bean property named canUse.
	 */
	public boolean isCanUse() {
		return canUse;
	}

	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	public String getCanUseErrorInfo() {
		return canUseErrorInfo;
	}

	public void setCanUseErrorInfo(String canUseErrorInfo) {
		this.canUseErrorInfo = canUseErrorInfo;
	}
	

}
