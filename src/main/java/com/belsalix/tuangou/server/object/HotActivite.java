/*
 * Holds the response to a popular-activity action: the presold marker, a result code and a return
 * URL.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * 热门活动
 */
public class HotActivite implements Serializable{
	
	private String presold;//1表示是已经点过了，0表示没点
	
	/**
	 * Codes are strings, so a check for success compares against "0", not the number 0.
	 */
	private String result;// 0:成功        1:操作失败       -1:参数缺失  -2:系统错误  -3:连接超时 
	
	private String returnUrl;// 返回的url

	public String getPresold() {
		return presold;
	}

	public String getResult() {
		return result;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setPresold(String presold) {
		this.presold = presold;
	}



	public void setResult(String result) {
		this.result = result;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}


	
}
