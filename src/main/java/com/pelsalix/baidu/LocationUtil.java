/*
 * Sets up a location client with fixed options and provides a listener that copies each non-null
 * location fix into public static fields, so other code can read the latest coordinates and
 * address from them. makeLocationClient only configures the client and registers the listener; the
 * caller must start the client. Until the first fix arrives, the fields keep their initial zeros
 * and empty strings.
 */
package com.pelsalix.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的工具类
 */
public class LocationUtil {
	
	/**
	 * 当前地址的纬度
	 */
	public static double mLatitude = 0.0;
	
	/**
	 * 当前地址的经度
	 */
	public static double mLongitude = 0.0;
	
	/**
	 * 当前地址经纬度对应的详细的地址
	 */
	public static String mAddrStr = "";
	
	/**
	 * 当前地址对应的省份
	 */
	public static String mProvince = "";
	
	/**
	 * 当前地址对应的城市
	 */
	public static String mCity = "";
	
	/**
	 * 当前地址对应的城市的编码
	 */
	public static String mCityCode = "";
	
	/**
	 * 当前地址对应的区
	 */
	public static String mDistrict = "";
	
	/**
	 * 当前的时间
	 */
	public static String mTime = "";
	
	/**
	 * @Description:创建一个LocationClien的对象，默认设置一些参数，调用完这个方法之后，需要调用对应的client的start()方法
	 */
	public static LocationClient makeLocationClient(Context context, BDLocationListener locationListener){
		LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Coordinates are requested in the bd09ll system, so the stored latitude and longitude are
		// in that system.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		client.setLocOption(option);
		client.registerLocationListener(locationListener);
		return client;
	}

	/**
	 * 自带的实现回调的实现类
	 */
	public static class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix leaves all previously stored values unchanged.
			if(location != null) {
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
				mAddrStr = location.getAddrStr();
				mProvince = location.getProvince();
				mCity = location.getCity();
				mDistrict = location.getDistrict();
				mTime = location.getTime();
				mCityCode = location.getCityCode();
			}

		}

	}
}
