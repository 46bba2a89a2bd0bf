package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's place search result: its error and the places found.
 */
public class PoiResult extends SearchResult {

	private final List<PoiInfo> allPoi = new ArrayList<PoiInfo>();

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
