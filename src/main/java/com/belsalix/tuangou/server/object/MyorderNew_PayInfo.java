/*
 * Holds a fee and a payment-type code as strings; the code's meaning comes from the values listed
 * beside bankType.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class MyorderNew_PayInfo implements Serializable{
	
	private String fee;//价格
	private String bankType;//支持的支付类型 0：卖座自有，1：网银（云商通），2：银联在线，3：手机支付	
	public String getBankType() {
		return bankType;
	}
	public String getFee() {
		return fee;
	}
	public void setBankType(String bankType) {
		this.bankType = bankType;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}

}
