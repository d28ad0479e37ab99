/*
 * Holds an overall result code, result text and error message, cash and goods-count figures as
 * strings, and a list of BelsalixCardList entries, each of which can report a result of its own.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class BelsalixCardPay implements Serializable {
	
	private String resultCode;
	private String result;
	private String addCash;
	private String errorMsg;
	/**
	 * leftCash and addCash are independent strings; nothing here computes one from the other.
	 */
	private String leftCash;
	private String leftGoodsCount;
	private String effectiveGoodsCount;
	/**
	 * Null until setCardList is called; the setter keeps the given list reference, so the caller
	 * and this object share it.
	 */
	private List<BelsalixCardList> cardList;
	public String getResultCode() {
		return resultCode;
	}
	public String getResult() {
		return result;
	}
	public String getAddCash() {
		return addCash;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getLeftCash() {
		return leftCash;
	}
	public String getLeftGoodsCount() {
		return leftGoodsCount;
	}
	public String getEffectiveGoodsCount() {
		return effectiveGoodsCount;
	}
	public List<BelsalixCardList> getCardList() {
		return cardList;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setAddCash(String addCash) {
		this.addCash = addCash;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setLeftCash(String leftCash) {
		this.leftCash = leftCash;
	}
	public void setLeftGoodsCount(String leftGoodsCount) {
		this.leftGoodsCount = leftGoodsCount;
	}
	public void setEffectiveGoodsCount(String effectiveGoodsCount) {
		this.effectiveGoodsCount = effectiveGoodsCount;
	}
	public void setCardList(List<BelsalixCardList> cardList) {
		this.cardList = cardList;
	}
	

}
