/*
 * Wraps one tip text and orders tips by the length of that text, so a sorted list puts shorter
 * tips first.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

//继承Comparable接口
public class TipsDescrip implements Serializable,Comparable<TipsDescrip> {

	private String detailInfo;

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	@Override
	public int compareTo(TipsDescrip another) {
		return this.detailInfo.length()-another.detailInfo.length(); // 按描述长度从短到长排列
	}

}
