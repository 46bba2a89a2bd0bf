package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's place search. Places are found by Baidu's server, which
 * can't be had here, so every search answers "not found". The answer comes on the main thread
 * after the caller returns, as the server's would, and not once the search is destroyed.
 */
public class PoiSearch {

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		main.post(new Runnable() {
			public void run() {
				if (listener == null) return;
				PoiResult result = new PoiResult();
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				listener.onGetPoiResult(result);
			}
		});
	}

	public void destroy() {
		listener = null;
		main.removeCallbacksAndMessages(null);
	}
}
