/*
 * Draws a cycling route on an AMap from a RidePath. addToMap resets the polyline options, then
 * walks the path's steps. For each step it adds a marker at the step's first point and appends the
 * step's points to one polyline that runs from startPoint to endPoint. It then adds the start and
 * end markers and draws the line through RouteOverlay methods. Any Throwable raised along the way
 * is caught and logged, not rethrown.
 */
package com.evmera.selfbattery.map.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.welbetia.library.KLog;

import java.util.List;

/**
 * 骑行路线绘制类
 */
public class RideRouteOverlay extends RouteOverlay {
	// 路线
	private RidePath ridePath;
	/**
	 * initResources rebuilds this on every addToMap, so a repeat call does not append to earlier
	 * route points.
	 */
	private PolylineOptions polylineOptions;
	/**
	 * Loaded once on first use and reused for every step marker.
	 */
	private BitmapDescriptor routeIcon = null;
	private int routeMode;

	/**
	 * 通过此构造函数创建骑行路线图层。
	 * 
	 * @param amap
	 * @param path
	 *            导航路线
	 * @param startPoint
	 *            起点坐标
	 * @param endPoint
	 *            终点坐标
	 */
	public RideRouteOverlay(AMap amap, RidePath path,
			LatLonPoint startPoint, LatLonPoint endPoint,int routeMode,Cabinet station) {
		// routeMode and station go to RouteOverlay. mAMap, startPoint and endPoint are inherited
		// fields set here.
		super(routeMode,station);
		mAMap = amap;
		ridePath = path;
		this.routeMode = routeMode;
		this.startPoint = AMapUtil
				.convertToLatLng(startPoint);
		this.endPoint = AMapUtil.convertToLatLng(endPoint);
	}

	/**
	 * 添加骑行路线添加到地图上显示。
	 */
	public void addToMap() {
		initResources();
		try {
			List<RideStep> drivePaths = ridePath.getSteps();
			polylineOptions.add(startPoint);
			for (int i = 0; i < drivePaths.size(); i++) {
				RideStep step = drivePaths.get(i);
				// Takes the first point of the step's polyline. A step with an empty polyline
				// throws here, and the catch below handles it.
				LatLng stepPoint=AMapUtil
						.convertToLatLng(step.getPolyline().get(0));

				addStepMarker(step, stepPoint);
				addStepPolyline(step);

			}
			// Final point order is the start point, each step's points in order, then the end
			// point.
			polylineOptions.add(endPoint);
			addStartAndEndMarker();
			drawRoute();
			KLog.d("路线规划成功");
		} catch (Throwable t) {
			KLog.e("路线规划出错 = ", t.toString());
			t.printStackTrace();
		}
	}

	/**
	 * 给path添加每一步的Polyline(路段)
	 */
	private void addStepPolyline(RideStep step) {
		polylineOptions.addAll(AMapUtil
				.convertArrList(step.getPolyline()));
	}

	/**
	 * 路段拐点添加Marker点
	 */
	private void addStepMarker(RideStep step, LatLng stepPoint) {
		// nodeIconVisible, an inherited field, controls whether step markers show. The 0.5 anchor
		// centres the icon on the turn point.
		MarkerOptions nodeMarker = new MarkerOptions()
				.position(stepPoint)
				.title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
				.snippet(step.getInstruction()).visible(nodeIconVisible)
				.anchor(0.5f, 0.5f)
				.icon(routeIcon);

		addStationMarker(nodeMarker);
	}

	private void initResources() {
		if (routeIcon == null) {
			routeIcon = BitmapDescriptorFactory.fromResource(R.mipmap.amap_ride);
		}
		polylineOptions = null;
		polylineOptions = new PolylineOptions();
		// The route line is drawn with the path texture at width 25 instead of a solid colour.
		polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.path))
				.width(25f);
	}

	/**
	 * 绘制路线轨迹
	 */
	private void drawRoute() {
		addPolyLine(polylineOptions);
	}
}
