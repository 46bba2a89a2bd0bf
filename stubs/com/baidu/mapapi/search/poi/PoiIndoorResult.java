package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiIndoorResult, a type the app's listener names.
 * The stand-in PoiSearch gives none.
 */
public class PoiIndoorResult {
}
