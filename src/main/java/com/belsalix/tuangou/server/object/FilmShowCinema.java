/*
 * Carries a schedule response: a result status, the list of ShowCinema entries and a current-time
 * string, all as given to the setters.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class FilmShowCinema  implements Serializable {
	
	private String result;//状态
	
	/**
	 * getShowCinema returns null until setShowCinema runs, so iterating its result without a check
	 * throws NullPointerException.
	 */
	private List<ShowCinema> showCinema;//影片相关排期列表
	
	private String timeNow;//现在时间

	public String getResult() {
		return result;
	}

	public List<ShowCinema> getShowCinema() {
		return showCinema;
	}

	public String getTimeNow() {
		return timeNow;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setShowCinema(List<ShowCinema> showCinema) {
		this.showCinema = showCinema;
	}

	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}
	
	
	
	
}
