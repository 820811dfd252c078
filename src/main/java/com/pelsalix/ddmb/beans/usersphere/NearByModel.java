/*
 * Contract for models with an id, longitude, latitude and integer distance, which implementors
 * must also make comparable.
 */
package com.pelsalix.ddmb.beans.usersphere;

 /**
  * 附近人基类
  *
  */
public interface NearByModel extends Comparable<NearByModel> {
    void setId(long id);
    long getId();
    void setLon(Double lon);
    Double getLon();
    void setLat(Double lat);
     Double getLat();
     void setDistance(int distance);
     int getDistance();

}
