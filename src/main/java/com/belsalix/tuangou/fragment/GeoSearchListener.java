/*
 * Handles address-search results for MoviePage; only onGetAddrResult does any work, and every
 * other search callback is empty. It stores the located city in page.cityLabel and in prefs under
 * "gps_city". When that city differs from the saved city names, it starts LoadCitiesTask, which
 * matches the label against the full city list.
 */
package com.belsalix.tuangou.fragment;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.belsalix.tuangou.server.util.LogUtil;

final class GeoSearchListener implements MKSearchListener{

    final MoviePage page;
    
    GeoSearchListener(MoviePage page) {
        this.page= page ;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
        LogUtil.info("belsalix_MoviePage", "===onGetAddrResult==");
        // A null result only hides the loading view, and the error code is never read.
        if (info == null) {
            page.hideLoading();
        } else {
            page.getApp().clearLocation();
        	MKGeocoderAddressComponent address = info.addressComponents;
        	page.cityLabel = address.city;
        	// An empty or null city hides the loading view and returns early, with gpsCity
        	// left as that value.
        	if(address.city==null||"".equals(address.city)){
        	    page.hideLoading();
        	    return;
        	}
            LogUtil.info("belsalix_MoviePage", "gpsCity:"+page.cityLabel);
        	page.hideLoading();
        	// Everything from the first "市" onward is cut off, so a label "A市B" becomes "A". A
        	// label without that character is kept whole.
        	if (page.cityLabel.contains("市")) {
        	    page.cityLabel = page.cityLabel.substring(0, page.cityLabel.indexOf("市"));
        	}
            LogUtil.debug("belsalix_MoviePage", "您当前的位置:" + page.cityLabel);
        	page.getPrefs().edit().putString("gps_city", page.cityLabel).commit();
        	
            String preDeaultCity = page.getPrefs().getString("prompt_CityName", "");
            String lastCityName = page.getPrefs().getString("cityName", "");
            // Look up the located city when it matches neither saved city name
            if (!page.cityLabel.contains(lastCityName) && ("".equals(preDeaultCity) || !page.cityLabel.contains(preDeaultCity))) {
                new LoadCitiesTask(page).execute();
            }
        }
    }

    @Override
    public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
    }
}
