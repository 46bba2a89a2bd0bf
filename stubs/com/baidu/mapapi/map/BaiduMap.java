package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller. Nothing draws the map here (see MapView); it
 * keeps what the app sets: the overlays, the zoom level and centre, the my-location layer switch
 * and the long-press listener.
 */
public class BaiduMap {

	/** Stand-in for the map's long-press listener, as the app implements it. */
	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	float zoom;
	LatLng target;
	boolean myLocationEnabled;
	OnMapLongClickListener longClickListener;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public void clear() {
		overlays.clear();
	}

	/**
	 * Returns nothing here, unlike Baidu's addOverlay, which returns the Overlay it adds.
	 */
	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) zoom = update.zoom;
		if (update.target != null) target = update.target;
	}

	/** Nothing is drawn, so the change takes effect at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}
}
