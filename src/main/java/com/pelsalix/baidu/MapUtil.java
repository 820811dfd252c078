package com.pelsalix.baidu;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

	// 定位跟随模式
	public static final int MODEL_FOLLOWING = 1;

	// 定位普通模式
	public static final int MODEL_NORMAL = 0;

	public static void initSDK(Context context) {
		// Must run before any MapView is created or inflated.
		SDKInitializer.initialize(context);
	}

	/**
	 * 
	 * @Description: 根据BaiduMap的对象设置地图的状态，然后返回地图的对象，为了后续的地图的操作，比如添加标志
	 * @param mapView
	 *            地图控件
	 * @param mapType
	 *            地图类型
	 * @param trafficEnabled
	 *            是否显示实时路况图层
	 * @param baiduHeatMapEnabled
	 *            显示百度城市热力图，仅对室外地图生效
	 * @param latitude
	 *            自己定位的纬度
	 * @param longitude
	 *            自己定位的经度
	 * @param iconDraw
	 *            自己定位的图标资源ID，为0时不设置定位图层配置
	 * @param locationModeId
	 *            {@link #MODEL_FOLLOWING}表示一直定位且定位图标跟随,{@link #MODEL_NORMAL}表示一直定位，但是定位图标是不动的
	 */
	public static BaiduMap getAndSetUpMap(MapView mapView, int mapType,
			boolean trafficEnabled, boolean baiduHeatMapEnabled,
			double latitude, double longitude, int iconDraw, int locationModeId) {
		BaiduMap baiduMap = mapView.getMap();
		// 地图类型
		baiduMap.setMapType(mapType);
		// 交通图
		baiduMap.setTrafficEnabled(trafficEnabled);
		// 百度城市热力图
		baiduMap.setBaiduHeatMapEnabled(baiduHeatMapEnabled);
		// A zero in either coordinate counts as "no position", and the location layer is then left
		// off entirely.
		if (latitude != 0 && longitude != 0) {
			// 开启定位图层
			baiduMap.setMyLocationEnabled(true);
			// 构造定位数据(传入数据)
			MyLocationData locData = new MyLocationData.Builder()
					.direction(0.0f).latitude(latitude).longitude(longitude)
					.build();
			// 设置定位数据
			baiduMap.setMyLocationData(locData);
			// The display configuration is applied only when an icon is given. Without one, the
			// data is set but the layer keeps its default look.
			if (iconDraw != 0) {
				BitmapDescriptor iconBtm = BitmapDescriptorFactory
						.fromResource(iconDraw);
				// 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效，参见 setMyLocationEnabled(boolean)
				// MyLocationConfeigration（定位图层显示方式）
				MyLocationConfiguration.LocationMode locationMode = null;
				// 0 maps to NORMAL and 1 to FOLLOWING. Any other value leaves the mode null, and
				// null is passed to the configuration.
				if (locationModeId != 0) {
					if (locationModeId == 1) {
						locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
					}
				} else {
					locationMode = MyLocationConfiguration.LocationMode.NORMAL;
				}

				MyLocationConfiguration mlconFig = new MyLocationConfiguration(
						locationMode, true, iconBtm);
				baiduMap.setMyLocationConfigeration(mlconFig);
			}
		}

		return baiduMap;
	}

	/**
	 * 地图上添加Marker，用户可经过改变Marker 的icon、旋转角度等多个属性来实现 * Marker 多样化的展现形式。
	 * 
	 * @param baiduMap
	 *            Baidumap对象
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param iconId
	 *            marker图片资源
	 * @param zIndex
	 *            显示层级
	 * @param isDraggable
	 *            是否可拖动
	 */
	public static Marker addMarkerOverlay(BaiduMap baiduMap, Double latitude,
			Double longitude, int iconId, int zIndex, boolean isDraggable,
			BaiduMap.OnMarkerDragListener onMarkerDragListener) {
		// 定义Maker坐标点
		LatLng point = new LatLng(latitude, longitude);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(iconId);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(zIndex).draggable(isDraggable);
		// The drag listener is set on the whole map, not on this marker, so it replaces any drag
		// listener installed earlier. Non-draggable markers leave it unchanged.
		if (isDraggable) {
			baiduMap.setOnMarkerDragListener(onMarkerDragListener);
		}
		// 在地图上添加Marker，并显示
		return (Marker) baiduMap.addOverlay(option);
	}
	
	/**
	 * 添加文字覆盖物
	 * @param baiduMap  Baidumap对象
	 * @param latitude   纬度
	 * @param longitude  经度
	 * @param text       显示的文本
	 * @param bgColor    文本背景颜色 0xAARRGGBB
	 * @param fontSize   文字大小
	 * @param fontColor  文字颜色  0xAARRGGBB
	 * @param rotate     旋转角度   逆时钟旋转，范围0~360
	 * @return
	 */
	public static Overlay addTextOverlay(BaiduMap baiduMap,Double latitude,Double longitude,String text,
			                               int bgColor, int fontSize, int fontColor,int rotate){
		LatLng llText = new LatLng(latitude, longitude);
		OverlayOptions textOption = new TextOptions()
		.position(llText)
		.text(text)
		.bgColor(bgColor)
		.fontSize(fontSize)
		.fontColor(fontColor)
		.rotate(rotate);
		return baiduMap.addOverlay(textOption);
	}


	/**
	 * 添加Polygon覆盖物
	 *
	 * @param baiduMap  Baidumap对象
	 * @param strokeWidth 边框线宽
	 * @param strokeColor 边框颜色
	 * @param fillColor   填充的颜色
	 * @param coordinates 坐标值，两两一组
	 * @return
	 */
	public static Overlay addPolygonOverlay(BaiduMap baiduMap, int strokeWidth, int strokeColor, int fillColor, Double... coordinates) {
		List<LatLng> pts = new ArrayList<>();
		int i = 0;
		// Values are read as latitude, longitude pairs. For example, (30.1, 120.2, 30.3, 120.4)
		// gives two points. An odd count throws at the final unpaired value.
		while (i < coordinates.length) {
			LatLng pt = new LatLng(coordinates[i], coordinates[i+1]);
			pts.add(pt);
			i = i + 2;
		}
		OverlayOptions polygonOption = new PolygonOptions()
		.points(pts)
		.stroke(new Stroke(strokeWidth, strokeColor))
		.fillColor(fillColor);
		return baiduMap.addOverlay(polygonOption);

	}

	/**
	 * 显示定制窗口
	 * @param baiduMap  Baidumap对象
	 * @param view      代定制的view
	 * @param latitude  纬度
	 * @param longitude 经度
	 * @param Offset    y轴偏移量
	 */
	public static void showInfoWindow(BaiduMap baiduMap, View view, Double latitude, Double longitude, int Offset) {
		LatLng latLng = new LatLng(latitude, longitude);
		InfoWindow mInfoWindow = new InfoWindow(view, latLng, Offset);
		baiduMap.showInfoWindow(mInfoWindow);
	}
}
