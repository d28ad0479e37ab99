/*
 * Serves cinema lists, goods, details, schedules and activities by combining the local cache with
 * the remote ServerDataAccess client. Many instance methods read the cache first, call the server
 * when the cache yields null or nothing, and then store the server result back. The static helpers
 * work only on objects already fetched: they look up, filter, merge, classify and time-check
 * CinemaInfo, CinemaGoodInfo and Foretell values. Some calls depend on order. computeDistances
 * fills gps_dism, which sortByDistance then compares. sortByTicketState sets hasNoTicketType
 * itself before its comparator reads it.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.ActiveInfo;
import com.belsalix.tuangou.server.object.ActiveList;
import com.belsalix.tuangou.server.object.CinemaDataPaiqi;
import com.belsalix.tuangou.server.object.CinemaDetail;
import com.belsalix.tuangou.server.object.CinemaExtInfo;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmCinemaDatePaiqi;
import com.belsalix.tuangou.server.object.FilmShowCinema;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.requestob.ReqActive;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 影院服务类
 */
public final class CinemaService extends BaseService {

	public CinemaService(Context context) {
		super(context);
	}

	/**
	 * 获取影城信息（先读缓存，缓存没有再从web读）
	 */
	public final List<CinemaInfo> getCinemas(String cityID, String userId, String sessionKey, boolean isCache) {
		// A null or empty cityID or userId returns null before the cache or the server is touched.
		if (cityID == null || "".equals(cityID))
			return null;
		if (userId == null || "".equals(userId))
			return null;

		// 先从缓存里面读
		List<CinemaInfo> cinemas = null;
		// With isCache false the city's cached goods are deleted and cinemas stays null, so the
		// server is always asked.
		if (isCache) {
			cinemas = getCache().getCinemaSimples(cityID);
		} else {
			getCache().deleteGoods(cityID);
		}

		if (cinemas == null || cinemas.size() == 0) {
			ServerDataAccess dataService = getRemote();
			// The server result is written to the cache even when it is null or empty. getGoods
			// below stores only non-empty lists.
			cinemas = dataService.getCinemas(cityID, userId, sessionKey);

			// 添加到缓存
			getCache().addCinemaSimples(cityID, cinemas);

		}

		return cinemas;
	}

	/**
	 * 获取影院的商品信息
	 */
	public final List<CinemaGoodInfo> getGoods(String cinemaId, String cityID, String[] type) {
		// The type filter applies only to the cache read. getSaleGoods receives only cinemaId, so
		// goods fetched from the server are returned unfiltered.
		List<CinemaGoodInfo> goods = getCache().getCinemaGoods(cinemaId, type);

		if (goods == null || goods.size() <= 0) {
			ServerDataAccess dataService = getRemote();
			goods = dataService.getSaleGoods(cinemaId);

			if (goods != null && goods.size() > 0) {
				// 添加到缓存
				getCache().addGoods(cinemaId, cityID, goods);
			}
		}
		// An empty result from either source becomes null, so callers never receive an empty list.
		if (goods == null || goods.size() <= 0) {
			return null;
		}
		return goods;
	}

	public final boolean collectCinema(CinemaInfo cinema, String userId, String userToken, String collectFlag, String cityID) {
		ServerDataAccess dataService = getRemote();
		// The server call runs first, but the collect flag is set and the cinema is re-cached
		// whatever it returns. The cache therefore holds the requested state even when flag is
		// false.
		boolean flag = dataService.collectCinema(cinema.getCinemaID(), userId, userToken, collectFlag);
		
		cinema.setCollectFlag(collectFlag);
		
		getCache().addCinemaSimple(cityID, cinema);

		return flag;
	}

	/**
	 * 获取影院的详细信息
	 */
	public final CinemaDetail getCinemaDetail(String cityID, String cinemaId) {
		CinemaDetail cinemaDetial = getCache().getCinemaDetail(cityID, cinemaId);

		if (cinemaDetial == null) {
			ServerDataAccess dataService = getRemote();
			// Whatever the server returns, null included, is passed to addCinemaDetail, which
			// takes only the detail object and not cityID.
			cinemaDetial = dataService.getCinemaDetail(cinemaId);

			// 添加到缓存
			getCache().addCinemaDetail(cinemaDetial);
		}
		return cinemaDetial;
	}

	/**
	 * 根据影院编号取影院
	 * 
	 * @param cinemaId
	 * @param cinemas
	 * @return
	 */
	public static CinemaInfo findCinemaById(String cinemaId, List<CinemaInfo> cinemas) {
		// Returns the first cinema whose id equals cinemaId, or null when nothing matches or an
		// input is null or empty.
		if (cinemaId == null || cinemas == null || cinemas.size() == 0) {
			return null;
		}
		for (CinemaInfo cinema : cinemas) {
			if (cinemaId.equals(cinema.getCinemaID())) {
				return cinema;
			}
		}
		return null;
	}

	/**
	 * 取已收藏的影院
	 * 
	 * @param cinemas
	 * @return
	 */
	public static List<CinemaInfo> getCollectedCinemas(List<CinemaInfo> cinemas) {
		// Null or empty input gives null, but a list with no collected cinema gives an empty list.
		if (cinemas == null || cinemas.size() <= 0) {
			return null;
		}
		List<CinemaInfo> collected = new ArrayList<CinemaInfo>();
		for (CinemaInfo cinema : cinemas) {
			// Only a collect flag of exactly "1" counts. Each match is also marked hasParentGroup
			// in place, so the input objects change too.
			if ("1".equals(cinema.getCollectFlag())) {
				cinema.setHasParentGroup(true);
				collected.add(cinema);
			}
		}
		return collected;
	}

	/**
	 * 把影院扩展信息合并到影院列表中
	 * 
	 * @param cinemas
	 * @param extInfos
	 * @return
	 */
	public static List<CinemaInfo> mergeExtInfos(List<CinemaInfo> cinemas, List<CinemaExtInfo> extInfos) {
		// The input list is changed in place and returned. Each cinema takes the ext info of the
		// first entry with the same id, and cinemas with no match keep their current value.
		if (cinemas == null || cinemas.size() <= 0) {
			return null;
		}
		if (extInfos != null && extInfos.size() > 0) {
			for (int i = 0; i < cinemas.size(); i++) {
				for (int j = 0; j < extInfos.size(); j++) {
					if (cinemas.get(i).getCinemaID().equals(extInfos.get(j).getCinemaID())) {
						cinemas.get(i).setExtInfo_Ciname(extInfos.get(j).getExtInfo());
						break;
					}
				}
			}
		}
		return cinemas;
	}

	/**
	 * 获取影院的档期
	 */
	public final Foretell getForetell(String foretellId) {
		Foretell foretell = null;

		// 如果票档ID不为空，就读票档信息
		if (foretellId != null && !"".equals(foretellId)) {

			// The server result is returned without being cached. A null or empty foretellId
			// returns null without any lookup.
			foretell = getCache().getForetell(foretellId);

			if (foretell == null) {
				ServerDataAccess dataService = getRemote();
				foretell = dataService.getForetell(foretellId);
			}
		}

		return foretell;
	}

	 /**
	  * 获取排期
	  * 
	  */
	 public final List<CinemaDataPaiqi> getShowPaiqi(String cityID,
	 String filmid, String cinemaId, String begindate, StringBuffer errortxt)
	 {
	 // Any null argument returns null. begindate is used only when the cache is empty and the
	 // server must be asked.
	 if(cityID != null && filmid != null && cinemaId != null && begindate !=
	 null)
	 {
	 List<CinemaDataPaiqi> showlistTemp = new ArrayList<CinemaDataPaiqi>();
	 
	 List<String> cinemaidlist = new ArrayList<String>();
	 cinemaidlist.add(cinemaId);
	 
	 // The cache is queried for the single cinema wrapped in a one-element list.
	 List<Foretell> foretells = getCache().getForetells(cityID, cinemaidlist,
	 filmid);
	 
	 if (foretells != null && foretells.size() > 0) {
	 	// Cached foretells are grouped by show date, one CinemaDataPaiqi per distinct date. For
	 	// example, dates A, B, A give two entries, and A holds two foretells. Because the set is a
	 	// HashSet, the order of the days is not defined.
	 	Set showDates = new HashSet();

	 for(Foretell t:foretells)
	 {

	 showDates.add(t.getShowDate());
	 }
	 
	 for(Iterator<String> iter = showDates.iterator();iter.hasNext();)
	 {
	 String key= iter.next();
	 
	 List<Foretell> foretellstemp = new ArrayList<Foretell>();
	 
	 for(Foretell t:foretells)
	 {
	 if(key.equals(t.getShowDate()))
	 foretellstemp.add(t);
	 }
	 
	 CinemaDataPaiqi paiqidata = new CinemaDataPaiqi();
	 
	 paiqidata.setCinemaId(cinemaId);
	 paiqidata.setFilmId(filmid);
	 paiqidata.setShowDate(key);
	 paiqidata.setForetellList(foretellstemp);
	 
	 showlistTemp.add(paiqidata);
	 }
	 
	 return showlistTemp;
	 } else {
	 
	 
	 ServerDataAccess dataService = getRemote();
	 FilmCinemaDatePaiqi paiqi =
	 dataService.getFilmCinemaDatePaiqi(cityID, filmid, cinemaId,
	 begindate);
	 // A null reply returns null. Error code "2" appends a fixed message to errortxt, if one was
	 // given, and also returns null.
	 if (paiqi == null) {
	 return null;
	 } else if ("2".equals(paiqi.getErrorCode())) {
	 if (errortxt != null) {
	 errortxt.append("当前影院无排期");
	 }
	 return null;
	 } else {
	 List<CinemaDataPaiqi> showlistpaiqiTemp = paiqi.getShowList();
	 if (showlistpaiqiTemp != null) {
	 // Every day's foretells are flattened into one list for the cache, while the server's day
	 // list is returned as it is.
	 List<Foretell> foretellsTemp = new ArrayList<Foretell>();
	 
	 for (CinemaDataPaiqi t : showlistpaiqiTemp) {
	 foretellsTemp.addAll(t.getForetellList());
	 }
	 
	 // 添加到缓存
	 getCache().addForetells(foretellsTemp);
	 
	 return showlistpaiqiTemp;
	 } else {
	 return null;
	 }
	 }
	 }
	 } else {
	 return null;
	 }
	 }

	public final void sortByDistance(List<CinemaInfo> cinemas) {
		// gps_dism must already be filled, normally by computeDistances, or the ordering means
		// nothing.
		Collections.sort(cinemas, new DistanceComparator(this));
	}

	public final void sortByTicketState(List<CinemaInfo> cinemas) {
		// Lists with fewer than two cinemas are left unchanged.
		if (cinemas == null || cinemas.size() <= 1) {
			return;
		}

		// Each cinema is marked "1" when getSeatSupportType reports "hasno" and "0" otherwise. The
		// ascending string comparison then puts cinemas that offer goods first. Collections.sort
		// is stable, so an earlier distance order survives within each group.
		for (CinemaInfo cinema : cinemas) {
			if ("hasno".equals(getSeatSupportType(cinema))) {
				cinema.setHasNoTicketType("1");
			} else {
				cinema.setHasNoTicketType("0");
			}
		}
		Collections.sort(cinemas, new TicketStateComparator(this));
	}

	/**
	 * 获取影院电子票类型
	 * 
	 * @param cinema
	 * @return
	 */
	public static final String getSeatSupportType(CinemaInfo cinema) {
		// A null cinema gives "". A null or empty supportGoods array gives "hasno". Otherwise "1"
		// marks paper tickets and "2" marks seats: {"1","2"} gives "hasall", {"2"} gives
		// "hasseat", {"1"} gives "haspiao", and {"3"} gives "hasno".
		String type = "";
		if (cinema != null) {
			String[] supportType = cinema.getSupportGoods();
			if (supportType == null || supportType.length == 0) {
				type = "hasno";
			} else {
				boolean hasSeat = false;
				boolean hasPiao = false;
				for (String str : supportType) {
					if ("1".equals(str)) {
						hasPiao = true;
					}
					if ("2".equals(str)) {
						hasSeat = true;
					}
				}
				if (hasSeat && hasPiao) {
					return "hasall";
				} else if (hasSeat && !hasPiao) {
					return "hasseat";
				} else if (!hasSeat && hasPiao) {
					return "haspiao";
				} else if (!hasSeat && !hasPiao) {
					return "hasno";
				}
			}
		}
		return type;
	}

	/**
	 * 从缓存中过滤相应影院信息
	 * 
	 * @param cinemaCache
	 * @param cinemasId
	 * @return
	 */
	public static List<CinemaInfo> filterCinemasByIds(Set<String> cinemasId,
			List<CinemaInfo> cinemaCache) {

		// Null or empty inputs return null rather than an empty list.
		if (cinemasId == null || cinemaCache == null || cinemasId.size() == 0
				|| cinemaCache.size() == 0) {
			return null;
		}

		List<CinemaInfo> cinemas = new ArrayList<CinemaInfo>();

		// The result follows the set's iteration order. Every cache entry with a matching id is
		// added, so duplicate ids in the cache appear more than once.
		for (String cinemaId : cinemasId) {
			for (CinemaInfo cinema : cinemaCache) {
				if (cinemaId.equals(cinema.getCinemaID())) {
					cinemas.add(cinema);
				}
			}
		}

		return cinemas;
	}

	public static void computeDistances(List<CinemaInfo> cinemas, double userLat,
			double userLng) {
		if (cinemas == null || cinemas.size() <= 0)
			return;
		DecimalFormat df = new DecimalFormat("0.#");
		for (CinemaInfo cinema : cinemas) {
			// Cinemas with no coordinates, or with just ":", keep 1000000.0 and an empty text, so
			// a distance sort places them after the located ones.
			double dis = 1000000.0;
			String distance = "";
			if (cinema.getGpsAddress() != null
					&& !cinema.getGpsAddress().equals(":")) {
				String[] gpsAddress = cinema.getGpsAddress().split(":");
				// The second part goes next to userLat and the first next to userLng, following
				// the argument order.
				dis = DateUtils
						.getDistance(userLat, userLng, Double
								.valueOf(gpsAddress[1]),
								Double.valueOf(gpsAddress[0]));
				// Metres are shown as kilometres with at most one decimal: 1500 becomes "1.5" and
				// 2000 becomes "2".
				distance = df.format(dis / 1000);
			}
			cinema.setGps_dism(dis);
			cinema.setGps_distance(distance);
		}
	}

	/**
	 * 取当前档期所属票档
	 * 
	 * @param goodsInfo
	 * @param f
	 * @return
	 */
	public static CinemaGoodInfo findGoodByTicketType(List<CinemaGoodInfo> goodsInfo, Foretell f) {
		// Returns null when goodsInfo is null or empty, when the foretell is null, or when its
		// realTicketType is empty.
		if (goodsInfo == null || goodsInfo.size() <= 0)
			return null;

		if (f == null)
			return null;

		CinemaGoodInfo info = null;
		if (goodsInfo == null || goodsInfo.size() == 0) {
			return info;
		}

		String realTicketType = f.getRealTicketType();
		LogUtil.print("realTicketType:" + realTicketType);
		if (realTicketType == null || "".equals(realTicketType)) {
			return info;
		}

		// Takes the first good with goodsType "2" whose ext ticket type equals the foretell's
		// realTicketType. Entries that are null or have no ext info are skipped.
		for (CinemaGoodInfo goodinfo : goodsInfo) {
			if (goodinfo == null || goodinfo.getGoodExtInfo() == null) {
				continue;
			}
			if ("2".equals(goodinfo.getGoodsType())) {
				if (realTicketType.equals(goodinfo.getGoodExtInfo()
						.getTicketType())) {
					info = goodinfo;
					break;
				}
			}

		}
		return info;
	}

	/**
	 * 是否支持选座购票
	 * 
	 * @param f
	 * @return
	 */
	public static boolean hasSeatGood(Foretell f, CinemaInfo cinemaInfo) {
		// True only when some good of the cinema has goodsType "2" and an ext ticket type equal to
		// the foretell's realTicketType.
		if (f == null || cinemaInfo == null)
			return false;
		List<CinemaGoodInfo> goodsInfo = cinemaInfo.getGoodsInfo();
		if (goodsInfo == null || goodsInfo.size() == 0) {
			return false;
		}
		for (CinemaGoodInfo goodinfo : goodsInfo) {
			if (goodinfo == null || goodinfo.getGoodExtInfo() == null) {
				continue;
			}
			if (goodinfo.getGoodExtInfo().getTicketType()
					.equals(f.getRealTicketType())
					&& "2".equals(goodinfo.getGoodsType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否支持实物票
	 * 
	 * @param f
	 * @return
	 */
	public static boolean hasRealTicketGood(Foretell f, CinemaInfo cinemaInfo) {
		// Same match as hasSeatGood but without the goodsType condition, so any good with the same
		// ticket type counts.
		if (f == null || cinemaInfo == null)
			return false;
		List<CinemaGoodInfo> goodsInfo = cinemaInfo.getGoodsInfo();
		if (goodsInfo == null || goodsInfo.size() == 0) {
			return false;
		}
		for (CinemaGoodInfo goodinfo : goodsInfo) {
			if (goodinfo == null || goodinfo.getGoodExtInfo() == null) {
				continue;
			}
			if (goodinfo.getGoodExtInfo().getTicketType()
					.equals(f.getRealTicketType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否有团购收入
	 * 
	 * @param f
	 * @return
	 */
	public static boolean hasIncome(Foretell f) {
		if (f == null)
			return false;
		// A price of exactly "0" is rejected at once. Otherwise price and feeincome are parsed and
		// added: "30" and "-5" give 25, so the result is true. Any parse failure leaves income at
		// -1, so the result is false.
		if ("0".equals(f.getPrice()))
			return false;
		int income = -1;
		try {
			income = Integer.parseInt(f.getPrice())
					+ Integer.parseInt(f.getFeeincome());
		} catch (Exception e) {
		}
		if (income > 0)
			return true;
		return false;
	}

	/**
	 * 是否结束售卖（当前时间 + 最早离场时间 >= 场次时间）
	 * 
	 * @param f
	 * @return
	 */
	public static boolean isBookingClosed(Foretell f) {
		if (f == null)
			return true;
		// The default lead time is 30 minutes. It is kept when timeOut is empty or not an integer.
		int timeoutMinutes = 30;
		if (f.getTimeOut() != null && !"".equals(f.getTimeOut())) {
			try {
				timeoutMinutes = Integer.parseInt(f.getTimeOut());
			} catch (Exception e) {
			}
		}
		String closedate = DateUtils.getTimeAfterMinutes(timeoutMinutes);
		String currentDate = DateUtils.getCurrentTime("yyyy-MM-dd");
		String showDate = f.getShowDate();
		
		// 档期的时间是空的。把当前时间给附上
		if (showDate == null || "".equals(showDate)) {
			showDate = currentDate;
		}
		
		// A four-digit "HHmm" time such as "1930" becomes "<showDate> 19:30". An empty time leaves
		// the bare date, which as a prefix sorts before any time on that day.
		String showTime = f.getShowTime();
		if (showTime != null && !"".equals(showTime))
			showTime = showDate + " " + showTime.substring(0, 2) + ":"
					+ showTime.substring(2);
		else {
			showTime = showDate;
		}
		// The comparison is lexicographic, so it orders correctly only when getTimeAfterMinutes
		// produces the same "yyyy-MM-dd HH:mm" layout. A show at or before now plus the lead time
		// counts as closed.
		if (showTime.compareTo(closedate) <= 0)
			return true;
		else
			return false;
	}
	
	/**
	 * 是否结束售卖（当前时间 + timeOut时间 >= 场次时间）
	 * 
	 * @param showDate
	 * @param showTime
	 * @param timeOut
	 * @return
	 */
	public static boolean isShowClosed(String showDate, String showTime, String timeOut) {
		// Unlike isBookingClosed, a missing date or time means closed rather than falling back to
		// today.
		if (showDate == null || "".equals(showDate)) {
			return true;
		} 
		
		if (showTime == null || "".equals(showTime)) {
			return true;
		}
		
		int timeoutMinutes = 30;
		if (timeOut != null && !"".equals(timeOut)) {
			try {
				timeoutMinutes = Integer.parseInt(timeOut);
			} catch (Exception e) {
			}
		}

		String closedate = DateUtils.getTimeAfterMinutes(timeoutMinutes);
		String currentDate = DateUtils.getCurrentTime("yyyy-MM-dd");
		// 档期的时间是空的。把当前时间给附上
		if (showDate == null || "".equals(showDate)) {
			showDate = currentDate;
		}
		
		if (showTime != null && !"".equals(showTime))
			showTime = showDate + " " + showTime.substring(0, 2) + ":"
					+ showTime.substring(2);
		else {
			showTime = showDate;
		}
		
		if (showTime.compareTo(closedate) <= 0)
			return true;
		else
			return false;
	}
	
	// 根据cinemaId, filmId查找FilmShowCinema(获取影票列表内容)
	public final FilmShowCinema getFilmShowCinema(String cinemaId, String filmId, String cityId) {

		// Any null id returns null. A server result is cached only when it is not null.
		if (cinemaId == null || filmId == null || cityId == null) {
			return null;
		}

		// 先从缓存里面读
		FilmShowCinema filmShowCinema = null;
		filmShowCinema = getCache().getShowCinema(cinemaId, filmId);
		if (filmShowCinema == null) {
			filmShowCinema = getRemote().getFilmShowCinema(cinemaId, filmId, cityId);
			if (filmShowCinema != null) {
				getCache().addShowCinema(cinemaId, filmId, filmShowCinema);
			}
		}

		if (filmShowCinema == null) {
			return null;
		} else {
			return filmShowCinema;
		}
	}
	
	public final List<ActiveList> getActiveList(ReqActive req) {
		List<ActiveList> activeList = null;
		// A null request returns null. The cache counts as missing when it gives null or an empty
		// list.
		if (req == null) {
			return activeList;
		}
		
		// 先从缓存读
		activeList = getCache().getActiveList(req);
		if (activeList == null || activeList.size() <= 0) {
			// 缓存没有，则从网络获取
			ActiveInfo activeInfo = getRemote().getActiveInfo(req);
			// Only a non-empty server list replaces activeList, and only such a list is cached, so
			// the method can return null.
			if (activeInfo != null && activeInfo.getActiveList() != null && activeInfo.getActiveList().size() > 0 ) {
				activeList = activeInfo.getActiveList();
			}
			
			if (activeList != null && activeList.size() > 0) {
				// 添加到缓存
				getCache().addActiveList(req, activeList);
			}
		}
		 
		return activeList;
	}
	
	public final List<CinemaInfo> getCinemasByCity(String cityId) {
		// Always calls the server and bypasses the cache. A null or empty cityId returns null.
		if (cityId == null || "".equals(cityId)) {
			return null;
		} else {
			return getRemote().getCinemasByIds(cityId);
		}
	}
	
	public final List<CinemaExtInfo> getCinemaExtInfos(String cityId,String cinemaIds){
		// Passes the call to the server without checks or caching.
		return getRemote().getCinemaExtInfos(cityId,cinemaIds);
	}

	
	public final List<Foretell> getForetells(String cityid, String cinemaIds, String filmid, String begindate, StringBuffer errortxt) {
		List<Foretell> foretells = null;
		
		// All four parameters are checked here: cityid must be non-null, cinemaIds and filmid must
		// be non-empty, and begindate must be non-null. Any failure leaves the result null.
		if(cityid != null && !"".equals(cinemaIds)) {
			if(filmid != null && !"".equals(filmid)) {
				if(cinemaIds != null && !"".equals(cinemaIds)) {
					if(begindate != null) {
						List<String> cinemaidList = new ArrayList<String>();
						// The whole cinemaIds string is used as a single cache key entry.
						cinemaidList.add(cinemaIds);
						foretells = getCache().getForetells(cityid, cinemaidList, filmid);
						if (foretells == null || foretells.size() == 0) {
							// 缓存中没有，从网络获取

							ServerDataAccess dataService = getRemote();
							FilmCinemaDatePaiqi paiqi = dataService.getFilmCinemaDatePaiqi(cityid, filmid, cinemaIds, begindate);
							if (paiqi == null) {
								foretells = null;
							} else if ("2".equals(paiqi.getErrorCode())) {
								if (errortxt != null) {
									errortxt.append("当前影院无排期");
								}
								foretells = null;
							} else {
								List<CinemaDataPaiqi> showlist = paiqi.getShowList();
								List<Foretell> fs = new ArrayList<Foretell>();
								// Each day's showDate is copied onto its foretells before they are
								// flattened and cached, so the flat list can later be grouped or
								// filtered by date.
								for (CinemaDataPaiqi t : showlist) {
									List<Foretell> foretellsTemp = t.getForetellList();
									// 添加其showDate 
									for (Foretell f : foretellsTemp) {
										f.setShowDate(t.getShowDate());
									}
									fs.addAll(foretellsTemp);

								}
								// 添加到缓存
								getCache().addForetells(fs);
								foretells = fs;
							}
						}
					}
				} else {
					foretells = null;
				}
			} else {
				foretells = null;
			}
		} else {
			foretells = null;
		}
		return foretells;
	}
}
