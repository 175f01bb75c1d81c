/*
 * Handles Tencent location updates. Each good fix is first written into BaseApplication's lon,
 * lat, address, area and lastLocDate, and the report and follow-up string below read those stored
 * values back. Failed fixes change nothing, and any exception inside the handler is logged instead
 * of being thrown.
 */
package com.telvano.mapp.PermitUtils

import android.util.Log
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.isNearMatch
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.SaveNearLocationRequest
import com.telvano.mapp.utils.curMyMain
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import java.util.Date

/**
 * Keeps each fix in BaseApplication, reports it while near matching is on and runs the opcode's
 * follow-up as initMap does with a cached fix.
 */
class InnerLocationListener : TencentLocationListener {

    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
        // Any error code other than ERROR_OK drops the update, so the previous fix stays in
        // BaseApplication.
        if (error != TencentLocation.ERROR_OK) return
        try {
            BaseApplication.lon = location.longitude.toString()
            BaseApplication.lat = location.latitude.toString()
            BaseApplication.address = location.address ?: ""
            val area = (location.province ?: "") + (location.city ?: "") + (location.district ?: "")
            // Province, city and district are joined with no separator. If all three are null or
            // empty, the full address is used as the area.
            BaseApplication.area = if (area != "") area else BaseApplication.address
            BaseApplication.lastLocDate = Date()
            //周边配货：上报位置
            if (isNearMatch == "1") {
                val request = SaveNearLocationRequest()
                // Both !! need curMyMain to be set. If it is null, this throws, the catch below
                // logs it, and locFollowUp is skipped for this fix.
                request.usermob = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.mob
                request.memberno = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.memberNo
                request.loc = BaseApplication.lon + ";" + BaseApplication.lat
                request.locarea = BaseApplication.area
                ZhaoHuoMapper.SaveNearLocation(request, object : OkGoStringCallBack<RootBean>(curMyMain!!, RootBean::class.java) {
                    override fun onSuccess2Bean(bean: RootBean) {
                    }
                })
            }
            // The string has the form lon;lat;address;area; with a trailing semicolon, built from
            // the values stored just above.
            locFollowUp(BaseApplication.lon + ";" + BaseApplication.lat + ";" + BaseApplication.address + ";" + BaseApplication.area + ";")
        } catch (ex: Exception) {
            Log.e("asd", Log.getStackTraceString(ex))
        }
    }

    override fun onStatusUpdate(name: String, status: Int, desc: String) {
    }
}
