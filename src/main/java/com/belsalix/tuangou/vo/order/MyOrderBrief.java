/*
 * Holds the subset of deal fields kept for one order: cinema, deal and ticket type ids, title,
 * title picture, two refund flags and tip texts. It can be built empty and filled by setters, or
 * filled at once by the eight-argument constructor.
 */
package com.belsalix.tuangou.vo.order;

import com.belsalix.tuangou.vo.TipsDescrip;

import java.io.Serializable;
import java.util.List;

public class MyOrderBrief  implements Serializable {
	
	private String cinemaId;
	
	private String tuanId;
	
	private String title;
	
	private String ticketTypeId;
	
	private String  pastDueRefundFlag;
	
	private String refundFlag;
	
	private String titlePic;
	
	private List<TipsDescrip> tipsDescrip;
	
	public MyOrderBrief() {
	}
	
	/**
	 * Parameter order differs from field order: ticketTypeId is second, titlePic third, title
	 * seventh and tuanId last. Since all but one are Strings, a swapped argument still compiles,
	 * so positional callers must follow this list.
	 */
	public MyOrderBrief(String cinemaId, String ticketTypeId, String titlePic,
			String pastDueRefundFlag, String refundFlag,
			List<TipsDescrip> tipsDescrip, String title, String tuanId) {
		super();
		this.cinemaId = cinemaId;
		this.tuanId = tuanId;
		this.title = title;
		this.ticketTypeId = ticketTypeId;
		this.pastDueRefundFlag = pastDueRefundFlag;
		this.refundFlag = refundFlag;
		// The list is stored by reference, so later changes made by the caller show through
		// getTipsDescrip.
		this.tipsDescrip = tipsDescrip;
		this.titlePic = titlePic;
	}

	public String getCinemaId() {
		return cinemaId;
	}
	public String getPastDueRefundFlag() {
		return pastDueRefundFlag;
	}
	public String getRefundFlag() {
		return refundFlag;
	}
	public String getTicketTypeId() {
		return ticketTypeId;
	}
	public List<TipsDescrip> getTipsDescrip() {
		return tipsDescrip;
	}
	public String getTitle() {
		return title;
	}
	public String getTitlePic() {
		return titlePic;
	}
	public String getTuanId() {
		return tuanId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public void setPastDueRefundFlag(String pastDueRefundFlag) {
		this.pastDueRefundFlag = pastDueRefundFlag;
	}
	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}
	public void setTicketTypeId(String ticketTypeId) {
		this.ticketTypeId = ticketTypeId;
	}
	public void setTipsDescrip(List<TipsDescrip> tipsDescrip) {
		this.tipsDescrip = tipsDescrip;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}
	public void setTuanId(String tuanId) {
		this.tuanId = tuanId;
	}

}
