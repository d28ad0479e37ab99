/*
 * Serializable message record carrying a title and body, an action type with its target, and
 * optional city, cinema, movie, showing, order, link and date fields. Every field is a String,
 * including those noted as int, so numeric use needs parsing. toString builds one line of text
 * from the fields for logging.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class MsgJson implements Serializable{
	/**
	 * Noted as int but stored as text; parse it with a guard, since Integer.parseInt throws
	 * NumberFormatException on a null or non-numeric value.
	 */
	private String msgID;//消息ID, int
	private String msgTitle;//消息标题, string
	private String msgContent;//消息内容, string
	
	private String activeType;// 0:无内容 1:指定地址 2:影片专题 3:项目专题
	/**
	 * Read this together with activeType: the note ties its meaning to type 2 or 3, so the same
	 * string is a URL in one case and a deal target in the other.
	 */
	private String activeAPP;// 2：相应的APP的URL地址 3:跳转到对应的DEAL界面
	
	private String cityID;
	private String cityName;
	
	private String cinemaID;//影院ID, int
	private String cinemaName;
	private String movieID;//电影ID, int
	private String movieName;
	private String fortellID;
	private String orderID;
	private String url;
	private String goDate;
	
	public String getGoDate() {
		return goDate;
	}
	public void setGoDate(String goDate) {
		this.goDate = goDate;
	}
	public String getMsgID() {
		return msgID;
	}
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getActiveType() {
		return activeType;
	}
	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}
	public String getActiveAPP() {
		return activeAPP;
	}
	public void setActiveAPP(String activeAPP) {
		this.activeAPP = activeAPP;
	}
	public String getCityID() {
		return cityID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCinemaID() {
		return cinemaID;
	}
	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getMovieID() {
		return movieID;
	}
	public void setMovieID(String movieID) {
		this.movieID = movieID;
	}
	public String getMovieName() {
		return movieName;
	}
	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}
	public String getFortellID() {
		return fortellID;
	}
	public void setFortellID(String fortellID) {
		this.fortellID = fortellID;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		// Concatenates the fields in declaration order, except that url comes before orderID;
		// goDate is not included, and null fields print as the word null.
		return "MsgJson [msgID=" + msgID + ", msgTitle=" + msgTitle
				+ ", msgContent=" + msgContent + ", activeType=" + activeType
				+ ", activeAPP=" + activeAPP + ", cityID=" + cityID
				+ ", cityName=" + cityName + ", cinemaID=" + cinemaID
				+ ", cinemaName=" + cinemaName + ", movieID=" + movieID
				+ ", movieName=" + movieName + ", fortellID=" + fortellID
				+ ", url=" + url + ", orderID=" + orderID + "]";
	}

}
