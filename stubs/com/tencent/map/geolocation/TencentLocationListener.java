// Stand-in for Tencent location's com.tencent.map.geolocation.TencentLocationListener: receives
// fixes (error 0 = TencentLocation.ERROR_OK) and provider state changes (status 1 = enabled,
// 0 = disabled) from TencentLocationManager.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
