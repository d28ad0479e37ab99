/*
 * Formats amounts given in cents as yuan strings by dividing by 100 in float. The plain variants
 * strip a trailing ".0", and the fixed variants always show two decimals.
 */
package com.belsalix.tuangou.server.util;

import java.text.DecimalFormat;

public final class PriceUtil {
	/** 以分为单位的int转化为元为单位的字符串（float）*/
	public static String centsToYuan(int cents) {
		// The float text drops a trailing ".0": 150 gives "1.5" and 200 gives "2".
		Float amount = (float) (cents / 100.0);
		String amountStr = amount.toString();
		if(amountStr.endsWith(".0")){
			amountStr = amountStr.substring(0, amountStr.indexOf(".0"));
		}
		return amountStr;
	}
	
	/** 以分为单位的String转化为元为单位的字符串（float）*/
	public static String parseCentsToYuan(String cents) {
		String amountStr = "0";
		// Null or "" input returns "0" without parsing.
		if(cents != null && !"".equals(cents)){
			Float amount = (float) (Float.parseFloat(cents) / 100.0);
			amountStr = amount.toString();
			if(amountStr.endsWith(".0")){
				amountStr = amountStr.substring(0, amountStr.indexOf(".0"));
			}
		}
		return amountStr;
	}
	
	/**
	 * 以分为单位的int转化为元为单位的字符串(改进版)
	 * */
	public static String centsToYuanFixed(int cents){
		String payfee = "";
		
		if(cents == 0){
			payfee = "0.00";
		}else{
			Float amount = (float) (cents / 100.0);
			// "##.00" forces no integer digit, so 50 cents formats as ".50" while 150 gives
			// "1.50". Zero is handled above and gives "0.00".
			DecimalFormat dec = new DecimalFormat("##.00"); 
	        payfee=dec.format(amount);
		}
		return payfee;
	}
	
	/**
	 * 以分为单位的String转化为元为单位的字符串(改进版)
	 * */
	public static String parseCentsToYuanFixed(String cents){
		String payfee = "";
		
		if("0".equals(cents)){
			payfee = "0.00";
		}else{
			// "#0.00" keeps a leading zero, so "50" gives "0.50". Only the exact string "0" takes
			// the shortcut above.
			Float amount = (float) (Float.parseFloat(cents) / 100.0);
			DecimalFormat dec = new DecimalFormat("#0.00"); 
	        payfee=dec.format(amount);
		}
		return payfee;
	}
}
