/*
 * Serializable holder for a query that pairs a list of ReqCardsList entries with cinema, film,
 * show-date and goods fields. Every value is a string or a list reference, read and written
 * through plain accessors with no checks. Fields stay null until set.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;
import java.util.List;

public class QueryBelsalixCard implements Serializable{
	/**
	 * Stored by reference and null until set; Java serialization of an instance succeeds only if
	 * the list and its ReqCardsList elements are themselves serializable.
	 */
	private List<ReqCardsList> cardsList;
	
	private String cinemaID;
	private String filmID;
	private String filmShowDate;
	/**
	 * Goods count and price are strings, so any arithmetic on them needs parsing by the caller.
	 */
	private String goodsCount;
	private String goodsID;
	private String goodsPrice;
	public List<ReqCardsList> getCardsList() {
		return cardsList;
	}
	public String getCinemaID() {
		return cinemaID;
	}
	public String getFilmID() {
		return filmID;
	}
	public String getFilmShowDate() {
		return filmShowDate;
	}
	public String getGoodsCount() {
		return goodsCount;
	}
	public String getGoodsID() {
		return goodsID;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setCardsList(List<ReqCardsList> cardsList) {
		this.cardsList = cardsList;
	}
	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}
	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}
	public void setFilmShowDate(String filmShowDate) {
		this.filmShowDate = filmShowDate;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	

}
