/*
 * Serializable bean for one background picture and its time window.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class BgPicInfo implements Serializable{
	
	/**
	 * Read by ImageLoadTask.loadBgPic; the last path segment of this URL, minus its extension,
	 * names the saved files.
	 */
	private String picUrl;
	private String picSeq;
	private String beginTime;
	private String endTime;
	
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getPicSeq() {
		return picSeq;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setPicSeq(String picSeq) {
		this.picSeq = picSeq;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	
}
