/*
 * Describes one coupon card held by a user: its id and type, face and remaining values, validity
 * times, payment limits, restricted goods ids, daily use limit and extra conditions for type 5
 * cards. Every value is a plain string or reference, stored exactly as set. None of the rules in
 * the field notes is enforced here: a non-empty cardId, permitValue no greater than cardValue, and
 * goodsIDLimit applying only when payLimit is 1 or 3. Any checks must therefore happen in the code
 * that reads these values.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class CouponCardInfo implements Serializable{

	/**
	 * 影片ID：只有卡类型为“3”的时候有用
	 */
	private String filmID; 
	 
	
	/**
	 * 卡Id：所拥有的卡内码，不能为空
	 */
	private String cardId; 
	/**
	 * 卡类型：(3) 电影卡,(4) 餐卡,(5) 综合卡
	 */
	private String cardType; 
	
	/**
	 * 券值：这个卡对应的卡面值
	 */
	private String cardValue; 
	
	
	/**
	 * 剩余值：指定卡的面值
	 */
	private String cardRemainValue; 
	
	/**
	 * 开始时间
	 */
	private String startTime;

	/**
	 * 有效期限：最晚使用时间(时间格式为:yyyy-MM-ddTHH:mm:ss)
	 */
	private String deadLine; 
	/**
	 * 抵扣值 ：这个抵扣值代表在限制的情况下允许卡抵扣的最大值，不能大于卡面值
	 */
	private String permitValue;

	/**
	 * 支付限制
	 * 0：不可用于排除金额，全场金额打折 
	 * 1：不可用于排除金额，部分商品金额打折 2：可用于排除金额，全场商品打折 
	 * 3：可用于排除金额，部分商品打折
	 */
	private String payLimit;

	/**
	 * 限制金额：这个限制金额代表在这个金额以下卡不能使用入账，FILM
	 */
	private String limitValue;
	/**
	 * 限制使用的GoodsID，paylimit=1和paylimit=3生效，为不允许使用的GOODID
	 */
	private String[] goodsIDLimit;
	
	/**
	 * 限制次数：这个限制次数代表卡在每天只能抵扣多少次
	 */
	private String usedLimit;
	
	/**
	 * 只有卡类型为“5”的时候有用
	 */
	private Type5Condition type5Condition;

	public String getCardId() {
		return cardId;
	}

	/**
	 * Returned as text. Comparing it with cardValue or permitValue needs parsing first, because
	 * string comparison orders "90" after "100".
	 */
	public String getCardRemainValue() {
		return cardRemainValue;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardValue() {
		return cardValue;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public String getFilmID() {
		return filmID;
	}

	/**
	 * Returns the stored array itself, so writing to its elements changes this card. It is null
	 * until setGoodsIDLimit is called.
	 */
	public String[] getGoodsIDLimit() {
		return goodsIDLimit;
	}

	public String getLimitValue() {
		return limitValue;
	}

	public String getPayLimit() {
		return payLimit;
	}

	public String getPermitValue() {
		return permitValue;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * Null unless setType5Condition was called. Nothing here ties this value to cardType being
	 * "5".
	 */
	public Type5Condition getType5Condition() {
		return type5Condition;
	}

	public String getUsedLimit() {
		return usedLimit;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardRemainValue(String cardRemainValue) {
		this.cardRemainValue = cardRemainValue;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setGoodsIDLimit(String[] goodsIDLimit) {
		this.goodsIDLimit = goodsIDLimit;
	}

	public void setLimitValue(String limitValue) {
		this.limitValue = limitValue;
	}

	public void setPayLimit(String payLimit) {
		this.payLimit = payLimit;
	}

	public void setPermitValue(String permitValue) {
		this.permitValue = permitValue;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setType5Condition(Type5Condition type5Condition) {
		this.type5Condition = type5Condition;
	}

	public void setUsedLimit(String usedLimit) {
		this.usedLimit = usedLimit;
	}
	
	
}
