/*
 * Bundles three restriction objects, a count limit, a movie-type limit and a price limit, each set
 * and read independently.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * 解析限制条件
 */
public class LimitCondition implements Serializable{
	
	/**
	 * Each stays null until its setter runs, so callers must check every one before use.
	 */
	private CardDayLimit dayLimit;//次数限制  
	
	private MovieLImit movieLimit;//具体的类型限制  需要跟电影票的类型对应起来
	
	private PriceLimit priceLimit;//价格限制 

	public CardDayLimit getDayLimit() {
		return dayLimit;
	}

	public MovieLImit getMovieLimit() {
		return movieLimit;
	}

	public PriceLimit getPriceLimit() {
		return priceLimit;
	}

	public void setDayLimit(CardDayLimit dayLimit) {
		this.dayLimit = dayLimit;
	}

	public void setMovieLimit(MovieLImit movieLimit) {
		this.movieLimit = movieLimit;
	}

	public void setPriceLimit(PriceLimit priceLimit) {
		this.priceLimit = priceLimit;
	}
	
	
	
}
