/*
 * Read-only record of five strings with getters only; being Serializable it can travel in an
 * Intent or Bundle.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * One goods a card can buy (cardInfo.goodsSet.goodsInfo): the goods and the place
 * (cinema) and city where it is sold.
 */
public class BelsalixKaGoodsInfo implements Serializable {
	private String goodsID;
	private String goodsName;
	/**
	 * Id of the cinema where the goods are sold; goodsPlaceName is its display name.
	 */
	private String goodsPlaceID;
	private String goodsPlaceName;
	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsPlaceID() {
		return goodsPlaceID;
	}

	public String getGoodsPlaceName() {
		return goodsPlaceName;
	}

}
