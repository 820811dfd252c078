/*
 * Shows a map centred on a place named by a city and an address passed in the starting intent. On
 * creation it reads those two extras, sets up the map view and back button, then sends a geocode
 * request. The listener turns the returned coordinates into the my-location point on the map, or
 * shows a short toast if none came back. The activity's resume, pause and destroy calls are passed
 * on to the map view.
 */
package com.pelsalix.ddmb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelsalix.app.framework.core.utils.T;

public class BaiduMapActivity extends Activity {
    MapView mMapView = null;
    GeoCoder mSearch;

    /**
     * Extra keys shared by create(), which writes them, and initVars(), which reads them.
     */
    private static final String CITY = "city";
    private static final String ADRS = "adrs";

    /**
     * Stay null when the intent lacks the extras; both go into the geocode request as they are.
     */
    private String mCity, mAdrs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap);
        init();
    }

    private void init() {
        // Order matters: initBaiduMap needs the map view from initView and the city and address
        // from initVars.
        initVars();
        initView();
        initBaiduMap();
    }

    private void initVars() {
        Intent intent = getIntent();
        if (intent != null) {
            mCity = intent.getStringExtra(CITY);
            mAdrs = intent.getStringExtra(ADRS);
        }
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.mapview);
        mMapView.showZoomControls(false);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initBaiduMap() {
        final BaiduMap baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                LatLng location = result.getLocation();

                // A null location is treated as no match, so the map is left unchanged and only a
                // toast is shown.
                if (location == null) {
                    T.showShort("没搜索到相关结果");
                } else {
                    // 开启定位图层
                    baiduMap.setMyLocationEnabled(true);

                    // 构造定位数据
                    MyLocationData locationData = new MyLocationData.Builder().latitude(location.latitude)
                            .longitude(location.longitude).build();
                    // 设置定位数据
                    baiduMap.setMyLocationData(locationData);

                    // 地图渲染
                    MyLocationConfiguration mLocationConfiguration = new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.FOLLOWING, true, BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_map_self));
                    // Draws the point with the icon_map_self drawable, direction enabled, in
                    // FOLLOWING mode; the location layer was enabled above so the data set before
                    // it is displayed.
                    baiduMap.setMyLocationConfigeration(mLocationConfiguration);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });

        // Sent after the listener is registered so the result reaches it; the answer comes back
        // through onGetGeoCodeResult, not from this call.
        mSearch.geocode(new GeoCodeOption().city(mCity).address(mAdrs));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView follows the activity lifecycle.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Builds the intent with the city and address extras and starts this activity from the given
     * context.
     */
    public static void create(Context context, String city, String adrs) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(CITY, city);
        intent.putExtra(ADRS, adrs);
        context.startActivity(intent);
    }
}
