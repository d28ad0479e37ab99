/*
 * Pairs a cinema id with its ExtInfo_Ciname extension object. Both are plain fields read and
 * written through accessors, and nothing checks that they belong together.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class CinemaExtInfo implements Serializable{

	private String  cinemaID;

	/** 
	 * 扩展信息
	 */
	private ExtInfo_Ciname extInfo;

	public String getCinemaID() {
		return cinemaID;
	}

	public ExtInfo_Ciname getExtInfo() {
		return extInfo;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setExtInfo(ExtInfo_Ciname extInfo) {
		this.extInfo = extInfo;
	}
	
	
}
