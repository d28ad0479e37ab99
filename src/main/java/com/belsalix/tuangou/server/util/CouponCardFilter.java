/*
 * Narrows a list of coupon cards to those usable for the current order. The constructor reads the
 * order's cinema, ticket type, film, dimension, goods ids and price times count from
 * SharedPreferences once, so a filter reflects the order as it stood when it was built.
 * filterCards runs each card through a chain of rejections: used up, wrong cinema, outside its
 * validity window, wrong film and wrong app. It then applies a test chosen by card type, and type
 * 5 cards go through checkType5Condition, which applies film, weekly time, blocked day and blocked
 * showing rules in that order. A card is kept only if it passes every step.
 */
package com.belsalix.tuangou.server.util;

import android.content.SharedPreferences;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.object.DayLimit;
import com.belsalix.tuangou.server.object.DayLimitList;
import com.belsalix.tuangou.server.object.FilmId;
import com.belsalix.tuangou.server.object.FilmLimit;
import com.belsalix.tuangou.server.object.FilmShowLimit;
import com.belsalix.tuangou.server.object.LimitTime;
import com.belsalix.tuangou.server.object.Type5Condition;
import com.belsalix.tuangou.server.object.WeekLimit;
import com.belsalix.tuangou.server.object.WeekList;

import java.util.ArrayList;
import java.util.List;

/**
 * 抵用券过滤器
 */
public final class CouponCardFilter {

	private SharedPreferences prefs;
	private BelsalixApplication app;
	private String cinemaId;
	private String ticketType;
	private String ticketKind;
	private String filmId;
	private String dimension;
	private String goodsIds;
	private int totalPrice;
	
	public CouponCardFilter(SharedPreferences prefs,BelsalixApplication app) {
		this.prefs = prefs;
		this.app = app;
		
		cinemaId = prefs.getString("cinemaId", "");
		ticketType = prefs.getString("seltickettype", ""); // 订单类型
		filmId = prefs.getString("filmId", "");
		dimension = prefs.getString("dimensional", "");
		ticketKind = prefs.getString("seltickettype", "");
		goodsIds = prefs.getString("goodIDs", "");
		String price = prefs.getString("price", "0");
		String count = prefs.getString("count", "0");
		// Order total in the same integer units as price, e.g. price "35" and count "2" give 70;
		// both prefs must hold integer strings, or Integer.valueOf throws NumberFormatException
		// here.
		totalPrice = Integer.valueOf(price) * Integer.valueOf(count);
	}

	/**
	 * Returns a new list holding the usable cards in input order; a null input gives an empty list
	 * and null entries are skipped. Each rejection step uses continue, so a card reaches the type
	 * switch only after all earlier checks pass.
	 */
	public List<CouponCardInfo> filterCards(List<CouponCardInfo> cardList){
		
		List<CouponCardInfo> retList = new ArrayList<CouponCardInfo>();
		
		if(cardList == null){
			return retList;
		}
		
		for(int i=0;i<cardList.size();i++){
			
			CouponCardInfo info = cardList.get(i);
			if(info == null){
				continue;
			}
			
			if("0".equals(info.getCardRemainValue())){	//已经用完
				continue;
			}

			// matchesUsedLimit returns true when this cinema is not allowed, so true means the
			// card is skipped.
			if(matchesUsedLimit(cinemaId, info.getUsedLimit())){ //该卡只能在某些影院使用
				continue;
			}
			
			// 过滤过期的卡
			if(info.getDeadLine() != null && !"".equals(info.getDeadLine())){
				// The deadline is a millisecond timestamp string; it is formatted to date-time
				// text before DateUtils.isDateExpired judges it.
				String d = DateUtils.formatTimestamp(Long.parseLong(info.getDeadLine()), "yyyy-MM-dd HH:mm:ss");
				if(DateUtils.isDateExpired(d)){	//卡过期
					continue;
				}
			}
			
			// 过滤未到使用期的卡
			if(info.getStartTime() != null && !"".equals(info.getStartTime()) && !"0".equals(info.getStartTime())){
				// A blank or "0" start time means no start restriction; otherwise the card is
				// skipped while DateUtils.isDateExpired reports its start as not yet passed.
				String d = DateUtils.formatTimestamp(Long.parseLong(info.getStartTime()), "yyyy-MM-dd HH:mm:ss");
				if(!DateUtils.isDateExpired(d)){	//卡未到时间
					continue;
				}
			}
			
			// 指定影片的卡仅限该影片的选座订单
			if(!StringUtil.isBlank(info.getFilmID()) && !"0".equals(info.getFilmID())){
				// A card bound to a film survives only when the order's film id equals the card's
				// and the order kind is "seat".
				if(!filmId.equals(info.getFilmID())){ //非指定影片
					continue;
				} else if(!"seat".equals(ticketKind)){ //指定影片、且不是选座类型，则仍过滤掉
					continue;
				}
			}
			
			// 是否APP指定卡
			if (!StringUtil.isBlank(info.getPayLimit()) && !"0".equals(info.getPayLimit())) {
				// PayLimit lists app codes separated by |, e.g. "A|B"; the card is dropped only
				// when the running app has a code and that code is absent from the list. With no
				// app or a blank code the check is skipped.
				String[] payLimits = info.getPayLimit().split("\\|");
				if (app != null && !StringUtil.isBlank(app.getAppCode())) {
					// isMatch stays true only when no entry equals the app code, and true here
					// means the card is rejected.
					boolean isMatch = true;
					for (String payLimit : payLimits) {
						if (payLimit != null && payLimit.equals(app.getAppCode())) {
							isMatch = false;
							break;
						}
					}
					// 该卡在本APP上无法使用
					if (isMatch) {
						continue;
					}
				}
			}
			
			// 按卡类型判断是否可使用
			switch (Integer.parseInt(info.getCardType())) {
			case  2: //满x元立减
				// E.g. a limit of "50" with a total of 70 keeps the card, while a total of 40
				// drops it.
				if(totalPrice >= Integer.parseInt(info.getLimitValue())){
					retList.add(info);
				}
				break;
			case  3: // 立减x元
				
				retList.add(info);
				break;
			case  4: //立打N折
				
				retList.add(info);
				break;
			case  5: //设置特殊条件折扣（规则折扣）
				
				if(checkType5Condition(info)){
					retList.add(info);
				}
				break;
			case  6: //满x元立打N折

				if(totalPrice >= Integer.parseInt(info.getLimitValue())){
					retList.add(info);
				}
				break;
			case  7: //仅适用于影片订单

				if("seat".equals(ticketType)){
					retList.add(info);
				}
				break;
			case  8: //仅适用于食品订单
				
				if(!"seat".equals(ticketType)){
					retList.add(info);
				}
				break;
			case  9: //影片+食品订单专享
				
				// With 2d or 2D in the ticket type the card is added and break ends the switch;
				// otherwise there is no break, so control falls into case 10 and the goods check
				// decides.
				if(ticketType.contains("2d") || ticketType.contains("2D")){
					retList.add(info);
					break;
				}
				// 继续判断商品限制
			case 10: //立打N折 抵用券
				
				if(matchesGoods(info.getGoodsIDLimit())){
					retList.add(info);
				}
				break;
			default:
				break;
			}
		}
		
		return retList;
	}
	
	/**
	 * 判断特例处理
	 * 
	 * @param couInfo
	 * @return 是否可使用
	 */
	private boolean checkType5Condition(CouponCardInfo couInfo) {

		// 如果不为选座，直接返回false
		if (!"seat".equals(ticketType)) {
			return false;
		}

		// Type 5 cards must carry a Type5Condition, since getFilmLimit is called on it directly.
		Type5Condition condition = couInfo.getType5Condition();

		// 商家限票条件
		FilmLimit cardFilmLimit = condition.getFilmLimit();
		if (cardFilmLimit != null) {
			String filmLimitflag = cardFilmLimit.getFlag();
			String filmLimitstatus = cardFilmLimit.getStatus();
			// Each sub-rule applies only while its status is active; the empty branch lets the
			// card pass that rule untouched.
			if (StringUtil.isBlank(filmLimitstatus)
					|| !"1".equals(filmLimitstatus)) {
			} else {

				Boolean canUsed = false;

				// Only the card's film entries for the current cinema take part in the flag checks
				// below, so a card listing films only for other cinemas fails flags 1 and 2.
				List<FilmId> list = new ArrayList<FilmId>();
				List<FilmId> filmIDs = cardFilmLimit.getFilmIDs();
				if (filmIDs != null && filmIDs.size() != 0) {
					for (FilmId filmID : filmIDs) {
						// 特定影院下特定影片
						if (filmID.getCinemaID().equals(cinemaId)) {
							list.add(filmID);
						}
					}
				}

				// 任意影片
				if ("0".equals(filmLimitflag)) {
					canUsed = true;
				}
				// 指定影片播放的所有场次，包括2D/3D影片
				else if ("1".equals(filmLimitflag)) {
					// Under flag 1 only entries with film type "0" count, and one of them must
					// name this order's film.
					for (FilmId filmID : list) {
						String filmType = filmID.getFilmType();
						if ("0".equals(filmType)) {
							if (filmId.equals(filmID.getFilmID())) {
								canUsed = true;
								break;
							}
						}
					}
				}
				// 按影片或影片制式(2D/3D)限制
				else if ("2".equals(filmLimitflag)) {
					// An entry with film id "0" matches by dimension, ignoring case: film type "1"
					// needs a 2D show and "2" a 3D show. Any other entry matches by exact film id.
					for (FilmId filmID : list) {
						if ("0".equals(filmID.getFilmID())) {
							if ("1".equals(filmID.getFilmType())) {
								if ("2d".equalsIgnoreCase(dimension)) {
									canUsed = true;
									break;
								}
							} else if ("2".equals(filmID.getFilmType())) {
								if ("3d".equalsIgnoreCase(dimension)) {
									canUsed = true;
									break;
								}
							}
						} else if (filmID.getFilmID().equals(filmId)) {
							canUsed = true;
							break;
						}
					}
				}
				if (!canUsed) {
					return false;
				}
			}
		}

		// 每周可使用时间设置
		WeekLimit cardWeekLimit = condition.getWeekLimit();
		if (cardWeekLimit != null) {
			String status = cardWeekLimit.getStatus();
			if (status == null || "0".equals(status)) {
			} else {

				Boolean canUsed = false;

				List<WeekList> weekList = cardWeekLimit.getWeekList();
				if (weekList != null && weekList.size() > 0) {
					// The show date's weekday index is compared as text with each WeekList day; an
					// index of 0 never matches, so canUsed stays false and the card is rejected.
					int dayOfWeek = DateUtils.getWeekdayIndex(prefs.getString("showdate", ""));
					for (WeekList cardWeek : weekList) {
						if (cardWeek.getWeekDay().equals(dayOfWeek + "")
								&& dayOfWeek != 0) {
							List<LimitTime> limitTimes = cardWeek
									.getLimitTimes();
							if (limitTimes != null && limitTimes.size() > 0) {
								Boolean flag = true;
								String local = DateUtils
										.formatTimeHHmm(prefs.getString(
												"showtime", ""));// 电影开始时间
								limitLoop:
								for (LimitTime limitTime : limitTimes) {
									// Each limit time holds $-separated HH:mm-HH:mm ranges; the
									// empty pieces from a leading or trailing $ fail the length-2
									// test and are ignored.
									String times[] = limitTime.getLimitTime()
											.split("\\$");
									if (times.length > 0) {
										for (int j = 0; j < times.length; j++) { // eg.
																					// $12:00-20:00$09:00-18:00$
											String startTime = "";
											String endTime = "";
											String time = times[j];
											String[] timearr = time.split("-");
											if (timearr.length == 2) {
												startTime = timearr[0]; // 10:00
												endTime = timearr[1]; // 18:00
												if ("1".equals(cardWeekLimit
														.getFlag())) { // 设置时间段内可使用
													// Times are compared as strings, which orders
													// correctly for zero-padded HH:mm: for show time
													// "10:30", "09:00-18:00" matches because "09:00" <=
													// "10:30" <= "18:00". Under flag "1" any matching
													// range on the weekday allows the card.
													if (startTime
															.compareTo(local) <= 0
															&& endTime
																	.compareTo(local) >= 0) {
														canUsed = true;
														break;
													}
												} // 指定影院的时间段内可使用
												else if ("2".equals(cardWeekLimit
														.getFlag())) {
													// Under flag "2" only ranges of this cinema can
													// match; a hit sets canUsed and leaves every loop
													// through limitLoop, a miss clears flag, and canUsed
													// is reset from flag after each range.
													if (cinemaId
															.equals(limitTime
																	.getCinemaId())) {
														if (startTime
																.compareTo(local) <= 0
																&& endTime
																		.compareTo(local) >= 0) {
															canUsed = true;
															flag = true;
															break limitLoop;
														}
														flag = false;
													}
													canUsed = flag;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				if (!canUsed) {
					return false;
				}
			}
		}

		// 不可使用日期设置
		DayLimit dayLimit = condition.getDayLimit();
		if (dayLimit != null) {
			String status = dayLimit.getStatus();
			if (status == null || status.equals("0")) {
			} else {
				String[] cardDayLimit = dayLimit.getDayLimitList();
				if (cardDayLimit != null && cardDayLimit.length > 0) {
					// Blocked days are compared as exact yyyy-MM-dd strings against today's date,
					// not against the show date.
					String yyyyMMdd = DateUtils.getCurrentTime("yyyy-MM-dd");
					for (String d : cardDayLimit) {
						if (d.equals(yyyyMMdd)) {
							return false;
						}
					}
				}
			}
		}

		// 指定场次设置卡
		FilmShowLimit filmShowLimit = condition.getFilmShowLimit();
		if (filmShowLimit != null) {
			String status = filmShowLimit.getStatus();
			if (status == null || "0".equals(status)) {
			} else {
				List<DayLimitList> cardDayLimitList = filmShowLimit
						.getDayLimitList();
				if (cardDayLimitList != null && cardDayLimitList.size() > 0) {
					String days = prefs.getString("showdate", "");
					String local = prefs.getString("showtime", "");
					boolean canUse = true;
					for (DayLimitList item : cardDayLimitList) {
						// For entries of this cinema and film, a blank show date blocks the card
						// outright. A set show time blocks only the showing with that exact date
						// and HH:mm, and otherwise a matching date blocks every showing that day.
						if (item.getCinemaID().equals(cinemaId)
								&& item.getFilmID().equals(filmId)) {
							if (item.getShowDate() == null || "".equals(item.getShowDate())) {
								canUse = false;
								return canUse;
							} else if (item.getShowTime() != null && !"".equals(item.getShowTime())) {
								if (item.getShowDate().equals(days)
										&& item.getShowTime().equals(DateUtils.formatTimeHHmm(local))) { // 当前场次不适用
									canUse = false;
									return canUse;
								}
							} else if (item.getShowDate().equals(days)) {
								canUse = false;
								return canUse;
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 该券只能用于某些指定影院使用
	 * @param cinemaId
	 * @param usedLimit
	 * @return true 表示该券在本影院不可使用
	 */
	private static boolean matchesUsedLimit(String cinemaId,String usedLimit){

		if("0".equals(usedLimit)){//客户未设置
			return false;
		}
		
		if("-1".equals(usedLimit)){//全部不能用
			return true;
		}
		
		// usedLimit is a |-separated list of cinema ids, e.g. "101|205": cinema "205" gets false
		// (usable) and cinema "300" gets true.
		String[] allbranch = usedLimit.split("\\|");
		for(String s : allbranch){
			if(cinemaId.equals(s)){
				return false;
			}
		}
		return true;
	}

	/**
	 * 该卡是判断本次订单是否存在限制商品，存在于优惠中，则可以使用
	 * @param goodIDs
	 * @return 是否可使用
	 */
	private boolean matchesGoods(String[] goodIDs) {
		
		// No goods in the order, or no goods limit on the card, means no restriction. Otherwise
		// the order's whole goods id string must equal one of the card's ids exactly, e.g. "12"
		// against {"12","30"} passes.
		if(goodsIds == null || "".equals(goodsIds) || goodIDs == null || goodIDs.length <= 0){
			return true;
		}
		
		boolean isValid = false;
		
		for (int i = 0; i < goodIDs.length; i++) {
			String goodId = goodIDs[i];
			if (goodsIds.equals(goodId)) {
				isValid = true;
				break;
			}
		}
		return isValid;
	}
}
