/*
 * Fetches film details, film lists, review votes and queue operations from ServerDataAccess, and
 * keeps the local film and feed cache in step. Static helpers join ids, filter films by type and
 * foretells by film and date, and find films present in or missing from a list. getFilmResult
 * chooses its source from two flags: a forced network refresh clears cached films of the visit
 * type, an auto refresh reads them, and any empty result then falls through to the server.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.server.object.FilmDetialInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.Foretell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 电影服务类
 */
public final class FilmService extends BaseService {

	public FilmService(Context context) {
		super(context);
	}

	/**
	 * 获取指定电影编号的电影详细信息 使用场景：商城(第一屏幕)，电影详情
	 * 
	 * @param filmId
	 * @param userId
	 * @param userToken
	 * @return
	 */
	public final FilmDetialInfo getFilmDetail(String filmId, String cityId, String userId, String userToken) {
		// A null or empty filmId returns null. The cache read below is not used, so the detail
		// always comes from the server's first list element.
		if (filmId == null || "".equals(filmId))
			return null;

		// 先从缓存里面读
		getCache().getFilmInfo(filmId);
		FilmDetialInfo detialInfo = null;

		// 再从web服务读
		ServerDataAccess dataService = getRemote();

		List<FilmDetialInfo> filmDetalInfoList = dataService.getFilmDetails(filmId, cityId, userId, userToken);

		if (filmDetalInfoList != null && filmDetalInfoList.size() > 0) {
			detialInfo = filmDetalInfoList.get(0);
		}

		return detialInfo;
	}

	/**
	 * 点赞、踩
	 * 
	 * @param feed
	 * @param usersId
	 * @param usersToken
	 * @param operateRevie
	 * @return
	 */
	public final boolean updateFeedReview(Feed feed, String usersId, String usersToken, String operateRevie) {
		boolean zan = false;
		// A missing review id returns false without a server call. Otherwise the server's answer
		// is returned, and the feed is re-cached whatever that answer is.
		if (feed == null || feed.getReviewId() == null || "".equals(feed.getReviewId())) {
			return zan;
		}
		ServerDataAccess dataService = getRemote();
		Boolean zanboolean = dataService.likeFeed(feed.getReviewId(), usersId, usersToken, operateRevie);

		List<Feed> feeds = new ArrayList<Feed>();
		feeds.add(feed);
		getCache().addFeeds(feeds);

		return zanboolean;
	}

	/**
	 * 获取电影列表
	 * 
	 * @param cityId
	 * @param pagesize
	 * @return
	 */
	public final FilmResult getFilmResult(String cityId, String pagesize, String visitType, boolean autoRefresh, boolean isNetWork) {
		// A null cityId returns null. With neither flag set, filmResult stays a new FilmResult and
		// reaches the server only if its film list is null or empty.
		if (cityId == null)
			return null;
		FilmResult filmResult = new FilmResult();
		// 如果是强制刷新，则清掉缓存的电影信息
		if (isNetWork) {
			// Visit type "2" covers cached types "2" and "3" together. Any other type clears or
			// reads only itself.
			if ("2".equals(visitType)) {
				// 清空本地表中两类电影
				getCache().deleteCityFilms(cityId, "2", "3");
			} else {
				// 清空本地表中一类电影
				getCache().deleteCityFilms(cityId, new String[] { visitType });
			}
		} else if (autoRefresh) {// 自动刷新
			if ("2".equals(visitType)) {
				filmResult = getCache().getCityFilms(cityId, "2", "3");
			} else {
				filmResult = getCache().getCityFilms(cityId, new String[] { visitType });
			}
		}

		if (filmResult == null || filmResult.getFilmList() == null || filmResult.getFilmList().size() <= 0) {
			ServerDataAccess dataService = getRemote();
			filmResult = dataService.getCityFilms(cityId, pagesize, visitType);

			// 添加到缓存
			if (filmResult != null && filmResult.getFilmList() != null && filmResult.getFilmList().size() > 0) {
				// Only a non-empty server list is cached.
				getCache().addCityFilms(filmResult);
			}
		}
		return filmResult;
	}

	public final FilmResult getFilmResultByCity(String cityId, String pagesize, boolean isNetwork) {
		// A null cityId, or a null or empty pagesize, returns null. The result is cached only when
		// isNetwork is true and the list is non-empty.
		if (cityId == null || pagesize == null || "".equals(pagesize)) {
			return null;
		}

		ServerDataAccess dataService = getRemote();
		FilmResult filmResult = dataService.getOtherFilms(cityId, pagesize);

		if (filmResult != null && filmResult.getFilmList() != null && filmResult.getFilmList().size() > 0 && isNetwork) {
			getCache().addCityFilms(filmResult);
		}

		return filmResult;

	}

	public final boolean updateFilmDetail(FilmDetialInfo filmInfo, String usersId, String usersToken, String operateQueue) {
		// The server queue call is made even when the film is not cached. True comes back only
		// when the film is cached and the server reports success. For example, an uncached film
		// with server success returns false.
		if (filmInfo == null || filmInfo.getFilmID() == null || "".equals(filmInfo.getFilmID())) {
			return false;
		}
		// 先从缓存读下
		FilmInfo film = getCache().getFilmInfo(filmInfo.getFilmID());

		ServerDataAccess dataService = getRemote();
		Boolean opQueueFlag = dataService.operateQueue(filmInfo.getFilmID(), usersId, usersToken, operateQueue);

		if (film != null && opQueueFlag) {
			// The cache is rewritten only when the cached film already held a detail object.
			if (film.getFilmDetialInfo() != null) {
				film.setFilmDetialInfo(filmInfo);
				getCache().updateFilmInfo(filmInfo.getFilmID(), film);
			}
			return opQueueFlag;
		}
		return false;
	}

	/**
	 * 拼接字符串id
	 * 
	 * @param ids
	 * @return
	 */
	public final static String joinIds(String... ids) {
		// A null or empty array gives null. {"a","b","c"} gives "a,b,c", and a single id gives
		// just that id.
		String resultId = null;
		if (ids != null && ids.length > 0) {
			resultId = "";
			for (int i = 0; i < ids.length; i++) {
				if (i == ids.length - 1) {
					resultId += ids[i];
				} else {
					resultId += ids[i] + ",";
				}
			}
		}
		return resultId;
	}

	/**
	 * 按类型过滤影片
	 * 
	 * @param films
	 * @return
	 */
	public final static List<FilmInfo> filterFilmsByType(List<FilmInfo> films, String... types) {
		// Null films give an empty list. Films whose type is in types are kept in their order, and
		// no types means nothing matches.
		List<FilmInfo> returnFilms = new ArrayList<FilmInfo>();
		if (films == null)
			return returnFilms;
		List<String> typeList = Arrays.asList(types);
		for (FilmInfo film : films) {
			if (film == null) {
				continue;
			}
			if (typeList.contains(film.getType())) {
				returnFilms.add(film);
			}
		}
		return returnFilms;
	}

	/**
	 * 取字档期日期列表
	 * 
	 * @param pfts
	 * @return
	 */
	public final static Set<String> getShowDates(List<Foretell> pfts) {
		Set<String> sortedSet = null;

		// Null or empty input gives null. Otherwise the TreeSet removes duplicate dates and keeps
		// them in ascending string order.
		if (pfts == null || pfts.size() == 0) {
			return sortedSet;
		}

		sortedSet = new TreeSet<String>();
		for (Foretell pft : pfts) {
			sortedSet.add(pft.getShowDate());
		}
		return sortedSet;
	}

	public final static List<Foretell> filterForetellsByFilmAndDate(List<Foretell> ret, String filmid, String begindate) {
		// Any null argument returns null. Otherwise only foretells whose film id and show date
		// both match exactly are kept, possibly none.
		if (filmid == null || begindate == null || ret == null) {
			return null;
		}

		List<Foretell> forfilmret = new ArrayList<Foretell>();

		for (Foretell f : ret) {
			if (filmid.equals(f.getFilmId()) && begindate.equals(f.getShowDate())) {
				forfilmret.add(f);
			}
		}

		return forfilmret;
	}

	/**
	 * 查找影片
	 * 
	 * @param films
	 * @param filmIds
	 * @return
	 */
	public final static List<FilmInfo> findFilmsByIds(List<FilmInfo> films, String... filmIds) {
		// Returns null when films is null or empty or no ids are given. The result follows the
		// order of filmIds, one film per id, so a repeated id repeats its film.
		List<FilmInfo> returnFilms = null;
		if (films == null || films.size() == 0 || filmIds.length == 0)
			return returnFilms;
		returnFilms = new ArrayList<FilmInfo>();
		// 影片按照filmIds中的顺序保存
		for (String filmId : filmIds) {
			for (FilmInfo film : films) {
				if (film == null)
					continue;
				if (filmId.equals(film.getFilmID())) {
					returnFilms.add(film);
					break;
				}
			}
		}
		return returnFilms;
	}

	/**
	 * 查找不在影片列表中的影片id
	 * 
	 * @param films
	 * @param filmIds
	 * @return
	 */
	public final static String findMissingFilmIds(List<FilmInfo> films, String... filmIds) {
		// Returns null when films is null or empty or no ids are given. For example, films a and b
		// with ids a, c, d give "c,d", and "" means every id was found.
		String ids = null;
		if (films == null || films.size() == 0 || filmIds.length == 0)
			return ids;
		ids = "";
		int j = 0;
		for (String filmId : filmIds) {
			boolean missing = true;
			for (FilmInfo film : films) {
				if (film == null)
					continue;
				if (film.getFilmID() == null || "".equals(film.getFilmID()))
					continue;
				if (filmId.equals(film.getFilmID())) {
					missing = false;
					break;
				}
			}
			if (missing) {
				// j counts the ids already written, so that a comma goes only between entries.
				if (j == 0) {
					ids += filmId;
				} else {
					ids += "," + filmId;
				}
				j++;
			}
		}
		return ids;
	}

}
