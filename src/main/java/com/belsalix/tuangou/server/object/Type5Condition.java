/*
 * Holds one set of limits and price add-ons as a plain mutable bean: a begin time and a status as
 * Strings, plus references to day, week, film, film-show, hall-price, market-price and cinema
 * add-price objects. Each getter returns the stored reference as it was set, and each setter
 * replaces it with no checks, so any field stays null until set and callers must test for null
 * before reading nested values.
 */
package com.belsalix.tuangou.server.object;

public class Type5Condition {
	private AddPriceCinema addPriceCinema;
	private String beginTime;
	private DayLimit dayLimit;
	private FilmLimit filmLimit;
	private FilmShowLimit filmShowLimit;
	private HallPriceAdd hallPriceAdd;
	private MarketPriceAdd marketPriceAdd;
	private String status;
	/**
	 * weekLimit links to WeekLimit, whose weekList holds WeekList entries, so a weekly schedule is
	 * reached by walking getWeekLimit().getWeekList().
	 */
	private WeekLimit weekLimit;

	public AddPriceCinema getAddPriceCinema() {
		return addPriceCinema;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public DayLimit getDayLimit() {
		return dayLimit;
	}

	public FilmLimit getFilmLimit() {
		return filmLimit;
	}

	public FilmShowLimit getFilmShowLimit() {
		return filmShowLimit;
	}

	public HallPriceAdd getHallPriceAdd() {
		return hallPriceAdd;
	}

	public MarketPriceAdd getMarketPriceAdd() {
		return marketPriceAdd;
	}

	public String getStatus() {
		return status;
	}

	public WeekLimit getWeekLimit() {
		return weekLimit;
	}

	public void setAddPriceCinema(AddPriceCinema addPriceCinema) {
		this.addPriceCinema = addPriceCinema;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDayLimit(DayLimit dayLimit) {
		this.dayLimit = dayLimit;
	}

	public void setFilmLimit(FilmLimit filmLimit) {
		this.filmLimit = filmLimit;
	}

	public void setFilmShowLimit(FilmShowLimit filmShowLimit) {
		this.filmShowLimit = filmShowLimit;
	}

	public void setHallPriceAdd(HallPriceAdd hallPriceAdd) {
		this.hallPriceAdd = hallPriceAdd;
	}

	public void setMarketPriceAdd(MarketPriceAdd marketPriceAdd) {
		this.marketPriceAdd = marketPriceAdd;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setWeekLimit(WeekLimit weekLimit) {
		this.weekLimit = weekLimit;
	}

}
