/*
 * Plain data holder: a cover image URL and the coupon that cover opens.
 */
package com.belsalix.tuangou.activity;

/**
 * One cover of the home screen's gallery: a coupon with tuanType "2".
 */
public class TicketTypeItem {
	public String titlePic;
	public String ticketTypeId;
}
