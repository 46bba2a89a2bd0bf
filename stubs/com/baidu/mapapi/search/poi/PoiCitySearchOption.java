package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's search-in-a-city request. The search server can't be had
 * here (see PoiSearch), so the request keeps nothing.
 */
public class PoiCitySearchOption {

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		return this;
	}
}
