/*
 * Holds settings for a location request: mode, coordinate type, scan span, time-out and three
 * feature flags, each read and written through a getter and setter pair. Three getters replace an
 * empty or zero stored value with a default and write that default back into the field, so later
 * reads return it without checking again.
 */
package com.pelsalix.baidu.location;

import com.baidu.location.LocationClientOption;

public class Location {
    /**
     * Coordinate type names for setCoorType; the first is also the field's initial value and the
     * fallback used by getCoorType.
     */
    public static final String COOR_BD09LL = "bd09ll";
    public static final String COOR_BD09 = "bd09";
    public static final String COOR_GCJ02 = "GCJ02";



    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String coorType = COOR_BD09LL;
    /**
     * Zero here means unset: getScanSpan and getTimeOut swap it for their own defaults on first
     * read.
     */
    private int scanSpan = 0;
    private int timeOut = 0;
    private boolean isNeedAddress = false;
    private boolean needDeviceDirect = false;
    private boolean openLocationNotify = false;

    public LocationClientOption.LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationClientOption.LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public String getCoorType() {
        // An empty string is replaced and stored as COOR_BD09LL, so setCoorType("") followed by
        // getCoorType() yields "bd09ll".
        if (coorType.equals("")) {
        	coorType = COOR_BD09LL;
        }
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getScanSpan() {
        // Example: setScanSpan(0) then getScanSpan() stores and returns 5; any non-zero value,
        // negative included, is returned as set.
        if (scanSpan == 0) {
            scanSpan = 5;
        }
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedDeviceDirect() {
        return needDeviceDirect;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public boolean isOpenLocationNotify() {
        return openLocationNotify;
    }

    public void setOpenLocationNotify(boolean openLocationNotify) {
        this.openLocationNotify = openLocationNotify;
    }

    public int getTimeOut() {
        // Same lazy default as getScanSpan: a stored 0 becomes 2000 on first read and stays so.
        if (timeOut == 0) {
            timeOut = 2000;
        }
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

}
