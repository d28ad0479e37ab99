// Stand-in for the Baidu map SDK (com.baidu.mapapi): the parts of an address (only the city is served).
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
}
