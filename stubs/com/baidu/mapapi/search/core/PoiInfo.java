package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's place found by a search.
 */
public class PoiInfo {

	public LatLng location;
	public String city;
	public String name;
	public String address;
}
