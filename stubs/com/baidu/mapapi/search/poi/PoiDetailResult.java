package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult, a type the app's listener names.
 * The stand-in PoiSearch gives none.
 */
public class PoiDetailResult {
}
