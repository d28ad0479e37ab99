/*
 * Plain holder with public string fields, prices and counts included; it has no logic of its own.
 */
package com.belsalix.tuangou.activity;

/**
 * One row of the home screen's cinema list: a coupon with its cinema, grouped by region.
 */
public class CinemaItem {
	/** "3.46km" for the nearby group, null otherwise */
	public String distance;
	public String cinemaName;
	public String ticketTypeId;
	public String buyCount;
	public String titlePic;
	public String title;
	public String price;
	public String marketPrice;
	/** Region name; the nearby group is "1附近影院" */
	public String region;
	public String foretellCount;
	public String gpsAddress;
}
