/*
 * Drives the app's runtime-permission and location flow through top-level functions that share
 * global state. Each entry function stores the caller's Context in curContext and an opcode,
 * checks permissions, and either proceeds or shows an explanation dialog whose first-time variant
 * is tracked by flags in the "check" SharedPreferences. That dialog leads to a runtime request
 * through AndPermission or to the app's settings page. With location permission held, initmap_gps
 * checks the GPS provider, then initMap either reuses BaseApplication's cached position or calls
 * restartLoc for a single or periodic Tencent request. Because locFollowUp acts on the stored
 * opcode, an entry function must run before initMap; the notification helpers serve the foreground
 * location service and a 30-second reminder loop.
 */
package com.telvano.mapp.PermitUtils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.telvano.mapp.R
import com.telvano.mapp.activity.HuoXiangQingActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectAreaActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.isNearMatch
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.requestbean.SaveAppLogRequest
import com.telvano.mapp.utils.BGService
import com.telvano.mapp.utils.NotifyUtils
import com.telvano.mapp.utils.SaveAppLog
import com.telvano.mapp.utils.curMyMain
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission

import java.util.Date
import java.util.Timer

import me.iwf.photopicker.PhotoPicker

//获取地图的方式
var gps_api= "tencent"
/**
 * Set by every entry function and read later by locFollowUp to pick which screen receives the
 * position; "1", "2", "3", "5", "8" and "9" are acted on, and any other value only updates the
 * address label.
 */
var opcode=""
/**
 * Assigned only in restartLoc; CloseLocInfo and restartLoc test ::isInitialized before touching
 * it, so calling them before the first location request does not throw.
 */
lateinit var mLocationManager: TencentLocationManager
/**
 * Replaced with a new listener on every restartLoc, after the previous one has been removed from
 * the manager.
 */
lateinit var mLocationListener: TencentLocationListener
/**
 * Stored by CheckLocPermission_IndexLoc together with tmpCarLength and applied to the cargo tab
 * only when the opcode is "8".
 */
var tmpCarType=""
var tmpCarLength=""
/**
 * Keeps buildNotification from recreating the "baohuo2" channel more than once per process; it is
 * only consulted on API 26 and above.
 */
var isCreateChannel=false
//确定页面实例化
lateinit var layInflater: LayoutInflater
/**
 * Overwritten by each entry function, so dialog buttons and permission callbacks use whichever
 * context was stored last, not necessarily the one that opened them. Several paths cast it to
 * Activity, so those entries must be given an Activity.
 */
lateinit var curContext: Context
//进入gps的返回值
val gps_code=12876

//首页显示权限
fun CheckNotifyPermission_Index(_context: Context){
    // Shows the explanation only while notifications are off and "fristpermit_notify" is still
    // true (absent counts as true). After the first confirm, this function stays silent, unlike
    // ShowNotifyPermission. Exceptions are swallowed.
    try {
        curContext=_context
       //判断是否开启了权限
        val notifyUtils = NotifyUtils()
        val isPermissionOpen =notifyUtils.isPermissionOpen(curContext)
        if(!isPermissionOpen){
            // 未打开通知权限，每次判断显示选择框
            val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
            val sharedPreferences = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
            if (sharedPreferences.getBoolean("fristpermit_notify", true)) {
                //第一次进入app显示说明信息
                showDialog(mDialog,"权限提醒","开启通知权限后可以即时收到订阅的货源信息！开启后您可随时在设置中进行关闭！","确定", View.OnClickListener {
                    mDialog.dismiss()
                    // The flag is written only on confirm. The close icon and cancel button merely
                    // dismiss, so the dialog returns on the next call. commit writes
                    // synchronously.
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("fristpermit_notify", false)
                    editor.commit()
                    goNotifySet()
                })
            }
        }
    }catch (ex:Exception){
    }
}
//显示通知权限提醒
fun ShowNotifyPermission(_context: Context){
    // Does not check whether notifications are already on. It always shows a dialog: the
    // first-time text, which also clears the flag, or a shorter reminder. Both confirm buttons
    // lead to goNotifySet.
    try {
        curContext=_context
        val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
        val sharedPreferences = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("fristpermit_notify", true)) {
            //第一次进入app显示说明信息
            showDialog(mDialog,"权限提醒","开启通知权限后可以即时收到订阅的货源信息！开启后您可随时在设置中进行关闭！","确定", View.OnClickListener {
                mDialog.dismiss()
                val editor = sharedPreferences.edit()
                editor.putBoolean("fristpermit_notify", false)
                editor.commit()
                goNotifySet()
            })
        } else {
            showDialog(mDialog,"权限提醒","您尚未打开通知权限，开启后可以即时收到订阅的货源信息！","确定", View.OnClickListener {
                mDialog.dismiss()
                goNotifySet()
            })
        }
    }catch (ex:Exception){
    }
}
//权限设置
fun goNotifySet(){
    // Chooses the extras by API level. Level 26 and above pass the package under the provider's
    // extra name, 21 to 25 pass app_package and app_uid, and older versions fall back to the
    // application details page.
    val localIntent = Intent()
    //直接跳转到应用通知设置的代码
    localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0引导
        localIntent.putExtra("android.provider.extra.APP_PACKAGE", curContext.packageName)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //android 5.0-7.0
        localIntent.putExtra("app_package", curContext.packageName)
        localIntent.putExtra("app_uid", curContext.applicationInfo.uid)
    } else { // 其他
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", curContext.packageName, null)
    }
    curContext.startActivity(localIntent)
}
//检测头像上传权限
fun CheckImgPermission(_context: Context){
    // The grant check covers only read and write storage; the camera is requested alongside them
    // on the first-time path. When both are granted, the picker opens directly.
    try {
       curContext=_context
       //判断是否开启了权限
       val readStoragePermission = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.READ_EXTERNAL_STORAGE)
       val writeStoragePermission = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
       if (readStoragePermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
           uploadImg()
       }
       else{
           // 未打开相册存储和相机权限，每次判断显示选择框
           val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
           val sharedPreferences = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
           if (sharedPreferences.getBoolean("fristpermit_img", true)) {
               //第一次申请存储和相机权限
               showDialog(mDialog,"权限提醒","系统需要您的外部文件存储和相机权限，将用于拍照、头像上传，请授权后使用！开启后您可随时在设置-应用权限中进行关闭！","确定", View.OnClickListener {
                   mDialog.dismiss()
                   val editor = sharedPreferences.edit()
                   // The request is asynchronous, so the flag is committed right away whatever the
                   // user answers. Every later call without the permissions takes the settings
                   // branch instead.
                   getPermissions_Img(111,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                   editor.putBoolean("fristpermit_img", false)
                   editor.commit()
               })
           } else {
               //不是第一次申请存储和相机权限
               showDialog(mDialog,"权限提醒","您尚未授权相册的外部文件存储权限，请先前往设置-应用权限中进行开启！","确定", View.OnClickListener {
                   mDialog.dismiss()
                   // 前往设置界面进行操作
                   val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                   val uri = Uri.fromParts("package", curContext.packageName, null)
                   intent.data = uri
                   (curContext as Activity).startActivityForResult(intent, 222)
               })
           }
       }
    }catch (ex:Exception){
    }
}
//上传图片
private fun uploadImg(){
    // Opens a single-photo picker with camera capture, no GIFs and no preview; the chosen image is
    // delivered to curContext's onActivityResult under request code 233.
    PhotoPicker.builder()
        .setPhotoCount(1)
        .setShowCamera(true)
        .setShowGif(false)
        .setPreviewEnabled(false)
        .start(curContext as Activity, 233)
}
//获取权限
private fun getPermissions_Img(requestCode: Int, vararg permissions : String) {
    // A denial callback can still leave storage usable, for example when only the camera was
    // refused. For that reason onDenied re-checks read and write storage before showing the toast.
    AndPermission.with(curContext)
        .runtime()
        .permission(*permissions)
        .onGranted {
            uploadImg()
        }
        .onDenied { permissions ->

            val readStoragePermission = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writeStoragePermission = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (readStoragePermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
                uploadImg()
            }
            else{
                // Lists the refused permissions in readable form for the toast.
                val permissiontext = Permission.transformText(curContext, permissions)
                Toast.makeText(curContext,"需要权限:"+permissiontext,Toast.LENGTH_LONG).show()
            }
        }
        .start()
}

//初始化地图
fun initmap_gps(){

    // Assumes location permission is already held and tests only the GPS provider. If it is off,
    // the dialog opens the location settings under gps_code, and initmap_gps_return is the
    // counterpart for the return.
    val  locationManager =curContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    //判断GPS是否正常启动
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        initMap()
    }else{
        val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
        showDialog(mDialog,"使用提醒","您尚未开启系统定位服务开关，请先开启后使用定位服务！","确定", View.OnClickListener {
            mDialog.dismiss()
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            (curContext as Activity).startActivityForResult(intent, gps_code)
        })
    }
}

//初始化地图返回值
fun initmap_gps_return(){

    // Proceeds only when GPS is now on and never shows a dialog, so returning from settings with
    // GPS still off cannot reopen the settings screen.
    val  locationManager =curContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    //判断GPS是否正常启动
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        initMap()
    }
}
//检测定位权限
fun CheckLocPermission_Index(_context: Context,_opcode:String){
    // Either fine or coarse permission is enough. Unlike the other entries, this one calls
    // initmap_gps_return, so a missing permission or GPS being off does nothing at all. The check
    // goes through curMyMain, and a null there throws and is swallowed.
    try {
       curContext=_context
       opcode=_opcode
       //判断是否开启了权限
        val permissionLoc1 = ActivityCompat.checkSelfPermission(curMyMain!!, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionLoc2 = ActivityCompat.checkSelfPermission(curMyMain!!, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED) {
            initmap_gps_return()
        }
    }catch (ex:Exception){
    }
}

//首页检测定位权限
fun CheckLocPermission_IndexLoc(_context: Context, _opcode:String,_cartype:String,_carlength:String){
    // Same flow as CheckLocPermission, but the check uses curMyMain and the car type and length
    // are saved for opcode "8".
    try {
        curContext=_context
        opcode=_opcode
        tmpCarType=_cartype
        tmpCarLength=_carlength
       //判断是否开启了权限
        val permissionLoc1 = ActivityCompat.checkSelfPermission(curMyMain!!, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionLoc2 = ActivityCompat.checkSelfPermission(curMyMain!!, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED) {
           initmap_gps()
        }
        else{
           // 未打开定位权限，每次判断显示选择框
           val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
           val sharedPreferences = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
           // "locpermit" is shared by this function, CheckLocPermission_Search and
           // CheckLocPermission, so the first-time dialog appears at most once across all three.
           // Afterwards the settings page opens under request code 369.
           if (sharedPreferences.getBoolean("locpermit", true)) {
               //第一次申请定位权限
               showDialog(mDialog,"【位置权限】使用提醒","系统将根据您的当前位置信息为您推荐附近的货源，请授权后使用！开启后您可随时在设置中进行关闭！","确定", View.OnClickListener {
                   mDialog.dismiss()
                   // Re-reads the "check" preferences from curContext at click time. The name and
                   // mode match, so this is the same store that was read above.
                   val sharedPreferences2 = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
                   val editor = sharedPreferences2.edit()
                   getPermissions_Map(111,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                   editor.putBoolean("locpermit", false)
                   editor.commit()
               })
           } else {
               //不是第一次申请定位权限
               showDialog(mDialog,"权限提醒","您尚未打开定位权限，请先点击前往开启！","确定", View.OnClickListener {
                   mDialog.dismiss()
                   // 前往设置界面进行操作
                   val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                   val uri = Uri.fromParts("package", curContext.packageName, null)
                   intent.data = uri
                   (curContext as Activity).startActivityForResult(intent, 369)
               })
           }
        }
    }catch (ex:Exception){
    }
}
//搜索检测定位权限
fun CheckLocPermission_Search(_context: Context, _opcode:String){
    // Identical to CheckLocPermission except that the permission check is made against curMyMain
    // instead of curContext.
    try {
        curContext=_context
        opcode=_opcode
        //判断是否开启了权限
        val permissionLoc1 = ActivityCompat.checkSelfPermission(curMyMain!!, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionLoc2 = ActivityCompat.checkSelfPermission(curMyMain!!, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED) {
            initmap_gps()
        }
        else{
            // 未打开定位权限，每次判断显示选择框
            val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
            val sharedPreferences = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
            if (sharedPreferences.getBoolean("locpermit", true)) {
                //第一次申请定位权限
                showDialog(mDialog,"【位置权限】使用提醒","系统将根据您的当前位置信息为您推荐附近的货源，请授权后使用！开启后您可随时在设置中进行关闭！","确定", View.OnClickListener {
                    mDialog.dismiss()
                    val sharedPreferences2 = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
                    val editor = sharedPreferences2.edit()
                    getPermissions_Map(111,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                    editor.putBoolean("locpermit", false)
                    editor.commit()
                })
            } else {
                //不是第一次申请定位权限
                showDialog(mDialog,"权限提醒","您尚未打开定位权限，请先点击前往开启！","确定", View.OnClickListener {
                    mDialog.dismiss()
                    // 前往设置界面进行操作
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri = Uri.fromParts("package", curContext.packageName, null)
                    intent.data = uri
                    (curContext as Activity).startActivityForResult(intent, 369)
                })
            }
        }
    }catch (ex:Exception){
    }
}

//从设置返回后检测定位权限
fun CheckLocPermission_Return(_context: Context, _opcode:String){
    // Meant for the return from the settings page: it proceeds only if permission is now granted
    // and shows no dialog, so a refusal does not loop back into settings.
    try {
        curContext=_context
        opcode=_opcode
        //判断是否开启了权限
        val permissionLoc1 = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionLoc2 = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED) {
            initmap_gps()
        }
    }catch (ex:Exception){
    }
}
//检测定位权限
fun CheckLocPermission(_context: Context, _opcode:String){
    // General entry point. Either location permission is enough to go on to the GPS check, and
    // otherwise the one-time explanation or the settings dialog is shown.
    try {
        curContext=_context
        opcode=_opcode
        //判断是否开启了权限
        val permissionLoc1 = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionLoc2 = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED) {
            initmap_gps()
        }
        else{
            // 未打开定位权限，每次判断显示选择框
            val mDialog = Dialog(curContext, R.style.WaitDailogKongZhiTai)
            val sharedPreferences = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
            if (sharedPreferences.getBoolean("locpermit", true)) {
                //第一次申请定位权限
                showDialog(mDialog,"【位置权限】使用提醒","系统将根据您的当前位置信息为您推荐附近的货源，请授权后使用！开启后您可随时在设置中进行关闭！","确定", View.OnClickListener {
                    mDialog.dismiss()
                    val sharedPreferences2 = curContext.getSharedPreferences("check", Context.MODE_PRIVATE)
                    val editor = sharedPreferences2.edit()
                    getPermissions_Map(111,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                    editor.putBoolean("locpermit", false)
                    editor.commit()
                })
            } else {
                //不是第一次申请定位权限
                showDialog(mDialog,"权限提醒","您尚未打开定位权限，请先点击前往开启！","确定", View.OnClickListener {
                    mDialog.dismiss()
                    // 前往设置界面进行操作
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri = Uri.fromParts("package", curContext.packageName, null)
                    intent.data = uri
                    (curContext as Activity).startActivityForResult(intent, 369)
                })
            }
        }
    }catch (ex:Exception){
    }
}

//关闭周边配货定位
fun CloseLocInfo(_context: Context, _opcode:String){
    try {
        curContext=_context
        opcode=_opcode
        // Setting "0" before restartLoc makes it remove the current listener and take the
        // single-request branch, which ends the periodic updates that opcode 9 started.
        isNearMatch="0"
        if (::mLocationManager.isInitialized) {
            mLocationManager.disableForegroundLocation(true)
        }
        restartLoc()
    }catch (ex:Exception){
    }
}


//初始化地图
fun initMap(){
    // Does nothing unless gps_api is "tencent". The cache counts as fresh when lastLocDate is
    // after now minus locMins minutes. For example, with locMins 5 and now at 1,000,000 ms, the
    // cutoff is 700,000 ms: a position taken at 800,000 ms is reused, while one taken at 600,000
    // ms triggers restartLoc.
    if(gps_api=="tencent") try {
        SaveAppLog("loc", "开始定位！"+opcode);
        // Set before anything else and cleared only when a cached position is used and the opcode
        // is not "9"; the restartLoc path leaves it at 1.
        needRefleshNow=1
        val dateExpect= BaseApplication.lastLocDate

        val cutoffDate =
            Date(Date().time - locMins * 60 * 1000)

        if(cutoffDate < dateExpect){
            // Built as "lon;lat;address;area;" with a trailing separator and handed to
            // locFollowUp, where only opcode "1" passes it on.
            var sb=""
            //Opcode:5,重新获取详情
            //Opcode:1,VIP中的智能派发地址添加
            //Opcode:2,常发地址添加
            //Opcode:3,找货
            //Opcode:8 搜索定位
            //Opcode:9 周边配货
            sb+= BaseApplication.lon +";"
            sb+=BaseApplication.lat +";"
            sb+=BaseApplication.address+";"
            sb+= BaseApplication.area+";"
            if (locFollowUp(sb)) return
            needRefleshNow=0
            SaveAppLog("loc", "使用当前定位！"+opcode);
        }else{
            restartLoc()

        }
    }catch (ex:Exception){
        // Failures from locFollowUp's casts or null views land here and are logged locally and
        // through SaveAppLog.
        var stackTrace = Log.getStackTraceString(ex)
        Log.e("asd", stackTrace.toString())
        SaveAppLog("loc", "开始定位异常！"+ex.toString());
    }
}

/**
 * Shows the position on the cargo tab and runs the opcode's follow-up (initMap's cached fix and
 * InnerLocationListener). Returns true for opcode 9, whose caller stops there.
 */
fun locFollowUp(sb: String): Boolean {
    //复赋值定位
    (curMyMain!! as MyActivity).zhaoHuoFragment.view!!.findViewById<TextView>(R.id.t_locAddr)
        .setText(Html.fromHtml("<font color=\"#ff9900\">当前位置："+ BaseApplication.address+"</font>"))
    // Each opcode assumes curContext is the matching Activity. A mismatch throws and is
    // caught by the caller.
    if(opcode=="1") (curContext as VIPWebActivity).AppDoneWithLoc(sb)
    if(opcode=="2") (curContext as SelectAreaActivity).ReloadLoc()
    // Opcodes "3" and "8" act on curMyMain's cargo fragment, whatever curContext holds.
    if(opcode=="3") (curMyMain!! as MyActivity).zhaoHuoFragment.searchloc()
    if(opcode=="5") (curContext as HuoXiangQingActivity).onRefresh()
    if(opcode=="8")
    {
        (curMyMain!! as MyActivity).zhaoHuoFragment.setChexing(tmpCarType)
        (curMyMain!! as MyActivity).zhaoHuoFragment.setChechang(tmpCarLength)
        (curMyMain!! as MyActivity).zhaoHuoFragment.searchloc()
    }
    //周边配货
    if(opcode=="9")
    {
        // Opcode 9 starts continuous updates, even when a cached fix exists (once: the updates
        // come back here). initMap returns before its reset, so needRefleshNow stays 1.
        if(isNearMatch!="1") {
            // Switched before restartLoc so that restartLoc takes the periodic branch.
            isNearMatch="1"
            restartLoc()
        }
        return true
    }
    // Returning false lets initMap clear needRefleshNow and log that the current position was
    // used.
    return false
}

//重新启动定位
fun restartLoc(){
    try {
        TencentLocationManager.setUserAgreePrivacy(true)
        if(::mLocationManager.isInitialized && ::mLocationListener.isInitialized)
        {
            // Removing the previous listener first keeps this code to one registered listener at a
            // time. On the very first call both properties are unset, so this step is skipped.
            mLocationManager.removeUpdates(mLocationListener)
        }
        // The manager is obtained from curMyMain, not from curContext.
        mLocationManager = TencentLocationManager.getInstance(curMyMain);
        mLocationListener = InnerLocationListener();


        // For any isNearMatch value other than "0" or "1", the old listener is removed and no new
        // request is issued.
        if (isNearMatch== "0"){
        // One fresh result is delivered on the main looper, with no request object.
        mLocationManager.requestSingleFreshLocation(null, mLocationListener, Looper.getMainLooper())
        }

        if (isNearMatch== "1"){

            val request = TencentLocationRequest.create()
            //设置周期性定位，单次定位的话可以设置为0
            request.interval = 30000;
            request.requestLevel = 3

            //允许使用GPS
            request.isAllowGPS = true

            request.isAllowDirection = true

            request.isIndoorLocationMode = true

            request.locMode = 10;

            request.isGpsFirst = true;
            request.gpsFirstTimeOut = 1000;

            //enableForegroundLocation 开启sdk的前台定位服务，后台辅活。
            mLocationManager.enableForegroundLocation(888, buildNotification())
            //requestLocationUpdates 请求后台定位
            mLocationManager.requestLocationUpdates(request, mLocationListener)

        }
    }catch (ex:Exception){
        var stackTrace = Log.getStackTraceString(ex)
        Log.e("asd", stackTrace.toString())
        SaveAppLog("loc", "开始定位异常！"+ex.toString());
    }

}
/**
 * Fetched lazily in buildNotification only on API 26 and above. On older versions it stays null
 * unless set elsewhere, and shownotify's notify then does nothing.
 */
var notificationManager: NotificationManager? = null
/**
 * Holds the Intent that StartNotifyTimer used to start BGService.
 */
var myBGService: Intent? = null
var notifyTimer = Timer()
var needRefleshNow=0
/**
 * The freshness window, in minutes, that initMap applies to the cached position.
 */
var locMins=5

//开启后台服务
fun StartNotifyTimer(){

    // Despite the name, this only starts BGService, using curMyMain as the context.
    myBGService = Intent(curMyMain, BGService::class.java)
    curMyMain?.startService(myBGService)

}

//发一个通知
fun shownotify(){
    // Handler() binds to the calling thread's looper. Each run reposts itself after 30 s, so once
    // started the loop continues with no stop in this code. Every tick reissues notification 888,
    // which replaces the previous one, and sends a "service" log entry.
    val mHandler = Handler()
    mHandler.postDelayed({
        val build = buildNotification()
        notificationManager?.notify(888, build)

        // 按照每隔三十秒请求一次
        val request = SaveAppLogRequest()
        request.logtype="service"
        request.remark=request.uuid
        WoDeMapper.SaveAppLog2(request,object : OkGoStringCallBack<RootBean>(curMyMain!!, RootBean::class.java,false) {
            override fun onSuccess2Bean(bean: RootBean) {
            }
        })
        // Called from inside the posted runnable, so this schedules the next tick rather than
        // deepening the stack.
        shownotify()
    }, 1000 * 30)
}

/**
 * Serves both the foreground location service in restartLoc and shownotify; both use id 888, so
 * they share a single visible notification.
 */
fun buildNotification(): Notification {
    val builder: Notification.Builder
    val title = "今日冷运平台提醒"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (notificationManager == null) {
            notificationManager =
                curMyMain?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (!isCreateChannel) {
            val mChannel = NotificationChannel(
                "baohuo2",
                "前台订阅2", NotificationManager.IMPORTANCE_HIGH
            )
            mChannel.setSound(null, null)
            mChannel.enableLights(true)
            mChannel.lightColor = ContextCompat.getColor(curMyMain!!, R.color.blue)
            mChannel.setShowBadge(true)
            notificationManager?.createNotificationChannel(mChannel)
            isCreateChannel = true
        }
        // The channel id here must match the one created above, or the notification has no channel
        // on API 26 and above.
        builder = Notification.Builder(curMyMain, "baohuo2")
    } else {
        builder = Notification.Builder(curMyMain)
    }
    // Tapping the notification opens VIPWebActivity with a "viptype" extra, through an immutable
    // PendingIntent.
    var resultIntent = Intent(curContext, VIPWebActivity::class.java)
    resultIntent.putExtra("viptype", "346")
    val resultPendingIntent = PendingIntent.getActivity(
        curContext, R.string.app_name, resultIntent, PendingIntent.FLAG_IMMUTABLE
    )
    builder.setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(title)
        .setContentText(
            "平台已开始根据您的定位推送货源，点击查看"
        )
        .setContentIntent(resultPendingIntent)
    builder.setLargeIcon(
        BitmapFactory.decodeResource(
            curMyMain?.resources,
            R.mipmap.ic_launcher
        )
    )
        .setWhen(System.currentTimeMillis())
    return builder.build()
}

//获取地图权限
private fun getPermissions_Map(requestCode: Int, vararg permissions : String) {
    // onDenied re-checks because either location permission is enough. If only one of the two was
    // granted, the flow still continues to initmap_gps; otherwise a toast names what is missing.
    AndPermission.with(curContext)
            .runtime()
            .permission(*permissions)
            .onGranted {
                initmap_gps()
            }
            .onDenied { permissions ->

                val permissionLoc1 = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.ACCESS_FINE_LOCATION)
                val permissionLoc2 = ActivityCompat.checkSelfPermission(curContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                if (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED) {
                    initmap_gps()
                }
                else{
                    val permissiontext = Permission.transformText(curContext, permissions)
                    Toast.makeText(curContext,"需要权限:"+permissiontext, Toast.LENGTH_LONG).show()
                }
            }
            .start()
}

//执行Dialog
fun showDialog(dialog: Dialog,title:String,content:String,btnStr:String, myClickListener: View.OnClickListener ) {
    // Inflates from curContext, so an entry function must have set it first. Title and content go
    // through Html.fromHtml, so markup in those strings is rendered.
    layInflater = LayoutInflater.from(curContext)
    val view = layInflater.inflate(R.layout.version_dialog, null)
    var tv1 = view.findViewById<TextView>(R.id.tv1)
    var tv2 = view.findViewById<TextView>(R.id.tv2)
    var btnCancle = view.findViewById<TextView>(R.id.btn_deleteCancel)
    var btnSure = view.findViewById<TextView>(R.id.btn_delete)
    var ic_close = view.findViewById<ImageView>(R.id.ic_close)
    tv1.setText(Html.fromHtml(title));
    tv2.setText(Html.fromHtml(content));

    // The close icon and cancel button only dismiss. Only confirm runs the caller's listener,
    // which must dismiss the dialog itself, as every caller here does.
    ic_close!!.setOnClickListener {
        dialog.dismiss()
    }
    btnCancle!!.setVisibility(View.VISIBLE);

    btnCancle.setOnClickListener {
        dialog.dismiss()
    }

    btnSure.text=btnStr
    btnSure.setOnClickListener(myClickListener)
    // With back and outside touches disabled, the three buttons are the only way to leave the
    // dialog.
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    dialog.setContentView(view)
    dialog.show()
}
