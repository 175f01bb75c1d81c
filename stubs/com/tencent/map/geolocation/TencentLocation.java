// Stand-in for Tencent location's com.tencent.map.geolocation.TencentLocation: one fix. Here it is
// an android.location.Location; address, province, city and district come from
// android.location.Geocoder when the device has one, else they are "".
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getProvince();

    String getCity();

    String getDistrict();
}
