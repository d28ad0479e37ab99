/*
 * Holds a user's profile as four Strings: nickname, a count, email and head image path, each read
 * and written through plain accessors.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

public class UserInfo  implements Serializable{

	private String  nickName;
	
	/**
	 * The count is kept as text, so it must be parsed to a number before any arithmetic.
	 */
	private String  yinHuaCount;
	
	private String  email;
	
	private String  headImgPath;

	public String getEmail() {
		return email;
	}

	public String getHeadImgPath() {
		return headImgPath;
	}

	public String getNickName() {
		return nickName;
	}

	public String getYinHuaCount() {
		return yinHuaCount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setYinHuaCount(String yinHuaCount) {
		this.yinHuaCount = yinHuaCount;
	}
	
	

	

}
