// Stand-in for the Baidu map SDK (com.baidu.mapapi): search result callbacks.
package com.baidu.mapapi;

/**
 * The stub MKSearch only ever calls onGetAddrResult.
 */
public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo info, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);
}
