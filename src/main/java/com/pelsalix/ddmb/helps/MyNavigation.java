/*
 * Turns a city and address into a navigation route from the device's current position.
 * navigation() sends the address to the GeoCoder, myGeoResultLis stores the geocoded point in
 * endLocation and starts the location client, and myListener stores the first usable fix in
 * startLocation before createNavigation() opens web navigation between the two points. The three
 * steps are chained only by these callbacks and the shared LatLng fields, so endLocation is always
 * set before the location client starts. A progress dialog covers the wait, and closing it stops
 * location updates. destroy() releases the GeoCoder and the location client.
 */
package com.pelsalix.ddmb.helps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.baidu.LocationUtil;

public class MyNavigation {

	LatLng startLocation, endLocation;
	private GeoCoder mSearch;
	private Context mContext;
	private LocationClient mLocationClient;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor hands it to LocationUtil.makeLocationClient.
	 */
	private BDLocationListener myListener = new MyLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			super.onReceiveLocation(location);
			// Only GPS, network and offline fixes count as success. Any other location type leaves
			// the client running and only updates the dialog text.
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation) {
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("定位成功");
					mProgressDialog.dismiss();
				}
				startLocation = new LatLng(location.getLatitude(), location.getLongitude());
				// Stopping the client before navigating makes a later callback unable to open
				// navigation a second time.
				mLocationClient.stop();
				createNavigation();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("定位失败，重新尝试定位...");
				}
			}
		}
	};
	private ProgressDialog mProgressDialog;

	public MyNavigation(Context context) {
		// The dialog is created only for an Activity context, so every dialog use checks for null.
		if(context instanceof Activity)
		mProgressDialog = new ProgressDialog(context);
		this.mContext = context;
		mSearch = GeoCoder.newInstance();
		mLocationClient = LocationUtil.makeLocationClient(context, myListener);
	}

	private void createNavigation() {
		NaviPara param = new NaviPara();
		param.startPoint = startLocation;
		param.endPoint = endLocation;
		BaiduMapNavigation.openWebBaiduMapNavi(param, mContext);
	}
	public void navigation(String city, String adrs) {
		mSearch.setOnGetGeoCodeResultListener(myGeoResultLis);
		mSearch.geocode(new GeoCodeOption().city(city).address(adrs));
		if(mProgressDialog != null){
			mProgressDialog.show();
			mProgressDialog.setMessage("正在定位...");
			// A dismiss, whether by the user or after a successful fix, stops the location client,
			// so cancelling the dialog also cancels the location wait.
			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(mLocationClient != null)
						mLocationClient.stop();
				}
			});
		}
	}

	private OnGetGeoCoderResultListener myGeoResultLis = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			LatLng latLng = result.getLocation();
			// A null location means the address was not found. The location client is then never
			// started, so no navigation opens.
			if (latLng == null) {
				T.showShort("没搜索到相关结果");
			} else {
				endLocation = latLng;
				mLocationClient.start();
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

		}

	};

	/**
	 * This leaves a destroyed GeoCoder and a null context, so navigation() must not be called
	 * after it.
	 */
	public void destroy() {
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
		if (mSearch != null)
			mSearch.destroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
		}
		mContext = null;
	}

}
