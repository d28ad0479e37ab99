// Stand-in for the Baidu map SDK (com.baidu.mapapi): a reverse geocoding result.
package com.baidu.mapapi;

public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents;
}
