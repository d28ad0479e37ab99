/*
 * Returns the city list from the cache, and fetches it from the server and caches it when the
 * cache is null or empty.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.City;

import java.util.List;

/**
 * 城市服务类
 */
public final class CityService extends BaseService {
	public CityService(Context context) {
		super(context);
	}

	/**
	 * 获取城市列表
	 * 
	 * @return
	 */
	public final List<City> getCities() {

		// 先从缓存里面读
		List<City> cities = getCache().getCities();
		if (cities == null || cities.size() == 0) {
			// A fresh ServerDataAccess is made here instead of using getRemote, and its result is
			// cached even if null.
			ServerDataAccess dataService = new ServerDataAccess();
			cities = dataService.getCityList();

			// 添加到缓存
			getCache().addCities(cities);
		}
		return cities;
	}

}
