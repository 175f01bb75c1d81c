/*
 * Hosts the four-tab main screen and runs the app-wide checks that keep it usable. MyCreate builds
 * the tab bar and ViewPager, whose page changes trigger each fragment's refresh, then posts
 * LazyLoad. LazyLoad loads the stored user, runs a first server verification, starts a repeating
 * timer and reports the launch. Every intervalVerify seconds the timer refreshes the cargo list's
 * time stamps, shows the re-search hint and reruns VerfifyUUID when it is due. The server's answer
 * can block the user, force or offer an update, or log the user out, through dialogs guarded by
 * isoperating; onNewIntent routes pushes and links to tabs or pages.
 */
package com.telvano.mapp.activity

import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.backends.pipeline.Fresco
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.jaeger.library.StatusBarUtil
import com.telvano.mapp.AppStatusManager
import com.telvano.mapp.PermitUtils.CheckLocPermission_Return
import com.telvano.mapp.PermitUtils.curContext
import com.telvano.mapp.PermitUtils.gps_code
import com.telvano.mapp.PermitUtils.opcode
import com.telvano.mapp.PermitUtils.initmap_gps_return
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.DYAppVerifyUUID
import com.telvano.mapp.bean.GetVersionInfo
import com.telvano.mapp.bean.LoginBean
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.bean.SearchCargoList
import com.telvano.mapp.bean.TabEntity
import com.telvano.mapp.bean.UpdtNotifyState
import com.telvano.mapp.config.getNeedRefleshFont
import com.telvano.mapp.config.getIsfirstsetup
import com.telvano.mapp.config.getTttoken
import com.telvano.mapp.config.setIsfirstsetup
import com.telvano.mapp.config.setNeedRefleshFont
import com.telvano.mapp.config.setStr_downurl
import com.telvano.mapp.config.setTttoken
import com.telvano.mapp.fragment.FaBuFragmentNew
import com.telvano.mapp.fragment.ShouYeFragment
import com.telvano.mapp.fragment.WoDeFragmentSecond
import com.telvano.mapp.fragment.ZhaoHuoFragment
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.DYAppVerifyUUIDRequest
import com.telvano.mapp.requestbean.PageDotRequset
import com.telvano.mapp.requestbean.UpdtNotifyStateRequset
import com.telvano.mapp.utils.AndroidBug5497Workaround
import com.telvano.mapp.utils.DisUtil
import com.telvano.mapp.utils.PageDotCallback
import com.telvano.mapp.utils.SPUtils
import com.telvano.mapp.utils.SoftUpdate
import com.telvano.mapp.utils.StringUtils
import com.telvano.mapp.utils.userIsLogined
import com.telvano.mapp.utils.curMyMain
import com.telvano.mapp.utils.getMAC
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.newlogin
import com.telvano.mapp.utils.httpcomponent.AppClient
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.lzy.okgo.model.Response
import com.lzy.okgo.utils.HttpUtils
import com.meizu.cloud.pushsdk.PushManager
import com.mob.MobSDK
import com.xiaomi.mipush.sdk.MiPushClient
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class MyActivity : AppCompatActivity() {

    /**
     * Only showNotice uses this shared dialog; the other dialogs keep their own local reference.
     */
    private var dialog: Dialog? = null
    /**
     * Time of the last back press. Starting at 0 means the first press always shows the toast.
     */
    private var exitTime = 0L
    /**
     * 1 while a verification answer is being handled or its dialog is open. VerfifyUUID ignores
     * further answers until a dialog button or a non-blocking outcome sets it back to 0.
     */
    var isoperating = 0
    lateinit var layInflater: LayoutInflater

    /**
     * Wraps the base context with fontScale forced to 1.0, so the system font-size setting does
     * not scale this activity's text.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getConfigurationContext(newBase))
    }

    private fun getConfigurationContext(context: Context): Context {
        val configuration = context.resources.configuration
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a process restore the activity is not rebuilt. SchemeActivity starts in a cleared
        // task, and onCreate returns before curMyMain is set.
        if (savedInstanceState != null) {
            val restartIntent = Intent(this, SchemeActivity::class.java)
            restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(restartIntent)
            return
        }

        // Set first, because the timer, the verification callbacks and the dialogs all reach this
        // activity through curMyMain.
        curMyMain = this
        AppClient.initOkGo(application)
        // The value passed is the versionName from getVersionCode, or "" when the package lookup
        // fails.
        BaseApplication.setBaseVersion(getVersionCode())

        MyCreate()
        DisUtil.disabledDisplayDpiChange(resources)

    }

    override fun onDestroy() {
        super.onDestroy()


        if(curTaskVerify!=null) {
            curTaskVerify!!.cancel()
        }
        curTaskVerify = null

    }
    /**
     * Order matters here. The tab entities must exist before setTabData, and mFragmentList must be
     * filled before the adapter is set. LazyLoad is posted 500 ms later, so the user and server
     * work start after the layout is in place.
     */
    fun MyCreate(){


        setContentView(R.layout.activity_main)



        BaseApplication.setUuid(getMAC(this))

        AndroidBug5497Workaround.assistActivity(this)
        Fresco.initialize(this)
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        // The three tab lists are read by the same index, so the image lists need at least as many
        // entries as tabbarTitles.
        for (i in tabbarTitles.indices) {
            mTabEntities.add(TabEntity(tabbarTitles[i], tabbarSelectImgs[i], tabbarImgs[i]))
        }
        findViewById<CommonTabLayout>(R.id.sliding_tabs).setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.sliding_tabs).setTextSelectColor(resources.getColor(R.color.textcolor))



        findViewById<CommonTabLayout>(R.id.sliding_tabs).setTextUnselectColor(resources.getColor(R.color.texthintcolor))
        findViewById<CommonTabLayout>(R.id.sliding_tabs)
                .setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        findViewById<ViewPager>(R.id.vp_home).setCurrentItem(position, false)

                    }

                    // Reselecting a tab repeats that tab's refresh. Tab 0 reloads the home page,
                    // tab 1 refreshes the cargo list without resetting its filters, tab 2 restarts
                    // the publish page from now, and tab 3 refreshes the profile only for a
                    // logged-in user.
                    override fun onTabReselect(position: Int) {

                        if (position == 0) {

                                shouYeFragment.loadmain()

                            lasttime_index = Calendar.getInstance().time
                        }
                        if (position == 1){

                            zhaoHuoFragment.onRefresh()


                        }
                        if (position == 2) {

                            faBuFragment.setStartDate(Calendar.getInstance().time)
                            faBuFragment.reloadAll("1")

                            isfirst_fabu = 0

                            lasttime_add = Calendar.getInstance().time
                        }
                        if (position == 3) {
                            // When nobody is logged in, checkLoginNew starts the login flow with
                            // typeno "7" and returns false, so the profile is not refreshed.
                            if (checkLoginNew("7")) {
                                woDeFragmentSecond.onRefresh()
                                isfirst_wode = 0

                                lasttime_my = Calendar.getInstance().time
                            }
                        }

                    }
                })
        // The order must match the tab positions 0 to 3 used by the listeners and by slide.
        mFragmentList.add(shouYeFragment)
        mFragmentList.add(zhaoHuoFragment)
        mFragmentList.add(faBuFragment)
        mFragmentList.add(woDeFragmentSecond)

        //一次性全部加载
        findViewById<ViewPager>(R.id.vp_home).setOffscreenPageLimit(4)
        findViewById<ViewPager>(R.id.vp_home)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                    // Keeps the tab bar in step with swipes and runs the page's refresh. This also
                    // fires after slide or setCurrentItem when the page actually changes.
                    override fun onPageSelected(position: Int) {

                        findViewById<CommonTabLayout>(R.id.sliding_tabs).currentTab = position
                        if (position == 0) {



                                shouYeFragment.loadmain()

                            lasttime_index = Calendar.getInstance().time
                            // A pending font change is applied once, then the flag is cleared so
                            // later visits skip it.
                            if (getNeedRefleshFont() == "1") {

                                shouYeFragment.setfont()
                                setNeedRefleshFont("0")
                            }
                        }

                        if (position == 1) {

                            // Opening the cargo page resets its isnear and ordertype filters to
                            // "0" before the refresh.
                            zhaoHuoFragment.setIsnear("0")
                            zhaoHuoFragment.setOrdertype("0")

                            zhaoHuoFragment.onRefresh()

                        }

                        if (position == 2) {

                            faBuFragment.setStartDate(Calendar.getInstance().time)
                            faBuFragment.reloadAll("1")
                            isfirst_fabu = 0

                            lasttime_add = Calendar.getInstance().time
                        }
                        if (position == 3) {
                            if (checkLoginNew("7")) {

                                woDeFragmentSecond.onRefresh()

                                isfirst_wode = 0

                                lasttime_my = Calendar.getInstance().time
                            }
                        }
                    }
                })


        findViewById<ViewPager>(R.id.vp_home).setAdapter(object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        })
        Handler().postDelayed(Runnable { LazyLoad() }, 500)

    }
    /**
     * Runs 500 ms after MyCreate. The stored user is loaded first because everything after it
     * reads BaseApplication.getUser, and a user with an empty userName is moved to the cargo tab.
     * VerfifyUUID runs once before the timer starts and resets curSecondsVerify, so the first
     * timed check comes about SecondsVerify seconds later.
     */
    fun LazyLoad(){
        initUser()

        val bean = BaseApplication.getUser(this)!!
        if (bean.memberUser.listitem.userName == "") {

            slide(1)

        }

        VerfifyUUID()
        StartVerfify()

        LastInit()


    }
    /**
     * Registers the privacy consent with MobSDK before initialising it. It then fills the push
     * token, reports the launch and opens any start-up "urlstr" link.
     */
    fun LastInit(){


        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(this);

        val simpName = this.javaClass.simpleName

        var phonetype = Build.MANUFACTURER
        if (phonetype != null && phonetype.isNotEmpty()) {
            phonetype = phonetype.toLowerCase()
        } else {
            phonetype = ""
        }
        // The lookups run in turn, and each runs only while getTttoken() is still empty, so the
        // first one to give a token wins. SDK exceptions are ignored.
        if (getTttoken() == "" && phonetype == "xiaomi") {

            try {
                val regId: String? = MiPushClient.getRegId(this)
                if (regId != null) {
                    setTttoken(regId)
                }

            } catch (e: Exception) {
            }
        }

        if (getTttoken() == "" &&(phonetype == "oppo" || phonetype == "oneplus" || phonetype == "realme")) {
            try {
                val pushId = HeytapPushManager.getRegisterID()
                setTttoken(pushId)
            } catch (e: Exception) {
            }
        }

        if (getTttoken() == "" && phonetype == "meizu") {

            try {
                val pushId = PushManager.getPushId(this)
                if (pushId != null) {
                    setTttoken(pushId)
                }
            } catch (e: Exception) {
            }
        }


        // Launch report with the same fields as the page-visit report, including the stored
        // isfirstsetup flag. The flag is set to "0" right after sending, so later reports carry
        // "0".
        var requset = PageDotRequset()
        requset.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        requset.mob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        requset.pageName = "h"
        requset.pageNameCN = simpName
        requset.params = ""
        requset.version = StringUtils.getVerName(this)
        requset.jgregid = ""
        requset.tttoken = getTttoken()
        requset.phonetype = phonetype

        requset.spreadfrom = ""
        requset.isfirstsetup = getIsfirstsetup()





        UserMapper.PageDot(requset, PageDotCallback(this,RootBean::class.java))
        setIsfirstsetup("0")

        getToken()



        // A non-empty "urlstr" extra from the launching intent is opened through go2Activity2.
        if (intent?.getStringExtra("urlstr") != null && intent?.getStringExtra("urlstr") != "") {
            go2Activity2(this, intent?.getStringExtra("urlstr")!!)
        }

    }


    /**
     * Schedules one TimerTask at a fixed delay, starting now, and each tick hops to the UI thread.
     * curSecondsVerify grows by intervalVerify per tick and stops growing at 10000. A server check
     * runs when it reaches SecondsVerify; with 5 and 120, that is the 24th tick after a reset.
     */
    fun StartVerfify() {
        // Every intervalVerify seconds: refresh the cargo list timestamps, show the re-search hint and re-verify when due
        val task = object : TimerTask() {
            override fun run() {
                HttpUtils.runOnUiThread {
                    try {

                        if(curSecondsVerify<10000) {
                            curSecondsVerify = curSecondsVerify + intervalVerify
                        }

                        // The time-stamp refresh and the hint only run while IsSearch is 1.
                        if(AppStatusManager.getInstance().getIsSearch()==1)
                        {
                            //刷新一次时间戳
                            var TimeRefleshDate = AppStatusManager.getInstance().TimeRefleshDate
                            var TimeRefleshSec = AppStatusManager.getInstance().getSearchTimeSec()

                            // The cutoff is now minus SearchTimeSec seconds. With "60", the stamps
                            // refresh once the last refresh is over a minute old, checked on every
                            // tick. A non-numeric value throws, and the outer catch ends the tick
                            // before the server check.
                            var ts = Date(System.currentTimeMillis() - TimeRefleshSec.toInt() * (1 * 1000) )

                            // Every item in the cargo adapter gets the same formatted current
                            // time, then the list redraws once. The refresh time is reset first,
                            // so the next refresh waits a full interval.
                            if(TimeRefleshDate < ts ){
                                //刷新时间戳
                                var df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                var nowdate = df.format(Date())// new Date()为获取当前系统时间

                                AppStatusManager.getInstance().setTimeRefleshDate(Date())

                               for(i in 0 until (curMyMain as MyActivity).zhaoHuoFragment.adapter.count) {
                                   ((curMyMain as MyActivity).zhaoHuoFragment.adapter.getItem(i) as SearchCargoList.listitem).setNowDate(nowdate)
                               }
                                (curMyMain as MyActivity).zhaoHuoFragment.adapter.notifyDataSetChanged()
                            }


                            var lastSearchDate = AppStatusManager.getInstance().getLastSearchDate()
                            var ResearchSec = AppStatusManager.getInstance().getReSearchSec()
                            var ts2 = Date(System.currentTimeMillis() - ResearchSec.toInt() * (1 * 1000) )

                            // The hint shows once the last search is older than ReSearchSec
                            // seconds, and it is rewritten on every tick after that.
                            if(lastSearchDate < ts2) {

                                var now = Date()
                                try {

                                    // Elapsed time in whole minutes, clamped at 0 and then raised
                                    // by one. For example, 125 s gives 2 + 1 = 3, which shows as
                                    // "3分钟". 90 minutes gives 91, which is over 59, so floor(91 /
                                    // 60) = 1 shows as "1小时".
                                    var diff = java.lang.Math.floor((now.time - lastSearchDate.time).toDouble() / (60 * 1000)).toInt()
                                    if(diff<0)diff = 0
                                    diff = diff + 1
                                    var hours = java.lang.Math.floor(diff.toDouble() / 60).toInt()

                                    var elapsedText = if( diff <=59) diff.toString()+"分钟" else hours.toString()+"小时"

                                    var showwordsold = AppStatusManager.getInstance().getReSearchWords()


                                    // Only when NeedShowWords is "1" is the placeholder
                                    // "ReplaceStr" in ReSearchWords replaced with the elapsed text
                                    // and shown as HTML in the cargo fragment.
                                    if (AppStatusManager.getInstance().getNeedShowWords()=="1"){

                                        showwordsold = showwordsold.replace("ReplaceStr", elapsedText, false)


                                        ((curMyMain as MyActivity).zhaoHuoFragment.view?.findViewById<View>(R.id.t_showwords) as TextView).setText(Html.fromHtml(showwordsold))
                                        ((curMyMain as MyActivity).zhaoHuoFragment.view?.findViewById<View>(R.id.d_showwords) as LinearLayout).visibility= View.VISIBLE

                                    }
                                }catch (_:Exception)
                                {
                                        // Ends this tick's lambda, so a failure while building the
                                        // hint also skips the server check below until the next
                                        // tick.
                                        return@runOnUiThread
                                }

                            }

                        }

                        // This is the due check; VerfifyUUID resets the counter to 0 when it
                        // starts.
                        if(curSecondsVerify>=SecondsVerify)
                        {
                            VerfifyUUID()

                        }

                    }catch (_:Exception)
                    {

                    }


                }

            }
        }
        // Kept so onDestroy can cancel it; the Timer itself is created together with the activity.
        curTaskVerify = task
        timerVerify.schedule(task, 0, intervalVerify * 1000.toLong())
    }

    /**
     * Sends the stored user's mob and memberNo for the server check. The callbacks handle the
     * answer in priority order: block, forced update, optional update, relogin, second relogin.
     */
    fun VerfifyUUID(){



        curSecondsVerify = 0
        val request = DYAppVerifyUUIDRequest()

        request.usermob = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.mob
        request.memberno = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.memberNo

        ZhaoHuoMapper.DYAppVerifyUUID(request, object : OkGoStringCallBack<DYAppVerifyUUID>(curMyMain!!,DYAppVerifyUUID::class.java, false) {

            override fun onError(response: Response<String>?) {
                super.onError(response)


                // Only the first verification decides whether the app may run. If it fails by
                // network or server error, the activity closes. Later failures leave the
                // isoperating guard to the prompt that is open.
                if (isfirst_verify==1){
                    isfirst_verify = 0
                    finish()
                }

            }


            // An error reported in the response body is treated the same as a failed request.
            override fun onErrorMy(t: RootBean) {
                super.onErrorMy(t)
                if (isfirst_verify==1){
                    isfirst_verify = 0
                    finish()
                }

            }

            // The interval from verifySeconds is stored even when isoperating blocks the rest, so
            // the next check always follows the server's latest value.
            override fun onSuccess2Bean(bean: DYAppVerifyUUID) {
                isfirst_verify = 0

                SecondsVerify = bean.verifySeconds.toInt()



                if(isoperating ==1)
                    return
                isoperating =1
                // A non-empty apkUrl is stored through setStr_downurl before any dialog opens.
                if (bean.apkUrl!="") {
                    setStr_downurl(bean.apkUrl)
                }
                // Blocked user. With a message, the warning dialog opens and its button later
                // closes the activity; with no message, the activity closes at once.
                if (bean.isBlack=="1") {
                    if (bean.isBlackDesc!="") {
                        showMyDialog(curMyMain!!, "提醒", bean.isBlackDesc, "1")
                        go2Activity2(curMyMain!!, "szt=infotype=45&curindex=0")
                    }else{
                        (curMyMain as MyActivity).finish()
                    }
                } else if (bean.needUpdate == "1") {
                    // needUpdate "1" is a forced update and "2" an optional one. Both first
                    // navigate with go2Activity2, then showVersion picks the permission prompt or
                    // the update dialog.
                    go2Activity2(curMyMain!!, "szt=infotype=45&curindex=0")
                    showVersion(bean,true)

                } else if (bean.needUpdate == "2")
                {
                    go2Activity2(curMyMain!!, "szt=infotype=45&curindex=0")
                    showVersion(bean,false)

                } else if (bean.needRelogin == "1") {
                    // A relogin with a message waits for the dialog, whose button logs the user
                    // out. Without a message the logout happens now: preferences are cleared, the
                    // user is set to null and isoperating is reset.
                    if (bean.needReloginDesc!="") {
                        go2Activity2(curMyMain!!, "szt=infotype=45&curindex=0")
                        showMyDialog(curMyMain!!, "提醒", bean.needReloginDesc, "2")
                    }else{
                        isoperating = 0
                        SPUtils.clear(curMyMain!!)
                        BaseApplication.setUser(curMyMain!!, null)
                        go2Activity2(curMyMain!!, "szt=infotype=45&curindex=3")
                    }
                }

                else if (bean.needRelogin2 == "1") {
                    if (bean.needReloginDesc2!="") {
                        go2Activity2(curMyMain!!, "szt=infotype=45&curindex=0")
                        showMyDialog(curMyMain!!, "提醒", bean.needReloginDesc2, "2")
                    }else{
                        isoperating = 0
                        SPUtils.clear(curMyMain!!)
                        BaseApplication.setUser(curMyMain!!, null)
                        go2Activity2(curMyMain!!, "szt=infotype=45&curindex=3")
                    }
                }

                else {
                    // No action is needed, so the guard is released and the next answer will be
                    // handled.
                    isoperating = 0
                }
            }


        })


    }

    /**
     * The very first update prompt goes through the storage-permission explanation. After that,
     * the "fristpermit" flag in the "check" preferences is false and the update dialog opens
     * directly.
     */
    fun showVersion(bean: DYAppVerifyUUID, isQiangZhi: Boolean = false) {
        val spm = curMyMain!!.getSharedPreferences("check", Context.MODE_PRIVATE)
        val fristpermit = spm.getBoolean("fristpermit", true)

        if (fristpermit) {
            showPermission(bean, isQiangZhi)
        } else {
            showVersion2(bean, isQiangZhi)
        }

    }


    /**
     * The close icon and the confirm button do the same work. Each dismisses the dialog, requests
     * storage permissions, commits fristpermit = false, and then opens the update dialog.
     */
    fun showPermission(bean: DYAppVerifyUUID, isQiangZhi: Boolean = false) {
        // Declared before the listeners and assigned at the end. The click lambdas read it when
        // tapped, by which time it holds the shown dialog.
        var dialog: Dialog? = null
        val inflater = LayoutInflater.from(curMyMain)
        val view = inflater.inflate(R.layout.version_dialog,null)
        val tv1:TextView = view.findViewById<TextView>(R.id.tv1)
        val tv2:TextView = view.findViewById<TextView>(R.id.tv2)
        val tv_dialog_no:TextView = view.findViewById<TextView>(R.id.tv_dialog_no)
        val tv_dialog_ok:TextView = view.findViewById<TextView>(R.id.tv_dialog_ok)
        val iv_close:ImageView = view.findViewById<ImageView>(R.id.iv_close)

        tv1.text = Html.fromHtml("权限提醒")

        tv2.text = Html.fromHtml("系统有新的版本！为了更好的一键升级体验，系统升级时将用到外部文件存储权限，请授权后升级！开启后你可随时在设置-应用权限中进行关闭！")

        iv_close.setOnClickListener {
            dialog?.dismiss()
            val spm = curMyMain!!.getSharedPreferences("check", Context.MODE_PRIVATE)
            val editor = spm.edit()
            val fristpermit = spm.getBoolean("fristpermit", true)

            getPermissions_External(
                111,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            editor.putBoolean("fristpermit", false)
            editor.commit()

            showVersion2(bean, isQiangZhi)

        }
        tv_dialog_no.visibility = View.GONE
        tv_dialog_ok.text = "确认"
        tv_dialog_ok.setOnClickListener {
            dialog?.dismiss()

            val spm = curMyMain!!.getSharedPreferences("check", Context.MODE_PRIVATE)
            val editor = spm.edit()
            val fristpermit = spm.getBoolean("fristpermit", true)

            getPermissions_External(
                111,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            editor.putBoolean("fristpermit", false)
            editor.commit()
            showVersion2(bean, isQiangZhi)
        }
        dialog = Dialog(curMyMain!!,R.style.WaitDailogKongZhiTai)
        // Not cancellable by back or outside touch, so the user must tap the close icon or the
        // confirm button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()




    }

    /**
     * Forced update (isQiangZhi true): the close icon is hidden and the btn1Str button closes the
     * activity, so the user can only update or leave. Optional update: close and cancel just
     * dismiss and release isoperating.
     */
    fun showVersion2(bean: DYAppVerifyUUID, isQiangZhi: Boolean = false) {



        var dialog: Dialog? = null
        val inflater = LayoutInflater.from(curMyMain)
        val view = inflater.inflate(R.layout.version_dialog,null)
        val tv1:TextView = view.findViewById<TextView>(R.id.tv1)
        val tv2:TextView = view.findViewById<TextView>(R.id.tv2)
        val tv_dialog_no:TextView = view.findViewById<TextView>(R.id.tv_dialog_no)
        val tv_dialog_ok:TextView = view.findViewById<TextView>(R.id.tv_dialog_ok)
        val iv_close:ImageView = view.findViewById<ImageView>(R.id.iv_close)

        if (isQiangZhi) {
            tv_dialog_no.text = Html.fromHtml(bean.btn1Str)
            iv_close.visibility = View.GONE
            tv1.text = Html.fromHtml(bean.title)
        }else {
            tv1.text = Html.fromHtml(bean.title)
        }
        tv2.text = Html.fromHtml(bean.memo)

        iv_close.setOnClickListener {
            isoperating = 0
            dialog?.dismiss()

        }
        tv_dialog_no.setOnClickListener {
            if (isQiangZhi) {
                (curMyMain as MyActivity).finish()
            }else {
                isoperating = 0
                dialog?.dismiss()
            }
        }
        tv_dialog_no.visibility = View.VISIBLE
        tv_dialog_ok.text = Html.fromHtml(bean.btn2Str)
        // With both storage permissions granted and needAuto not "0", SoftUpdate shows its
        // download dialog and this dialog stays open. Otherwise updtUrl opens in an ACTION_VIEW
        // activity and the main activity finishes.
        tv_dialog_ok.setOnClickListener {
            //跳转下载安装更新

            val readPermission = ActivityCompat.checkSelfPermission(
                curMyMain!!,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val writePermission = ActivityCompat.checkSelfPermission(
                curMyMain!!,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (readPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED && bean.needAuto!="0") {
                val softUpdate = SoftUpdate(curMyMain!!)
                softUpdate.showDownloadDialog()
            }
            else{
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val contentUrl = Uri.parse(bean.updtUrl)
                intent.data = contentUrl
                curMyMain!!.startActivity(intent)
                dialog?.dismiss()
                (curMyMain as MyActivity).finish()
            }

        }
        dialog = Dialog(curMyMain!!,R.style.WaitDailogKongZhiTai)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Requests the given permissions through AndPermission. Nothing happens on grant. On denial, a
     * toast lists the denied names, but only if read or write storage is still missing.
     */
    fun getPermissions_External(requestCode: Int, vararg permissions: String) {
        AndPermission.with(curMyMain)
            .runtime()
            .permission(*permissions)
            .onGranted {

            }
            .onDenied {
                val readPermission = ActivityCompat.checkSelfPermission(
                    curMyMain!!,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                val writePermission = ActivityCompat.checkSelfPermission(
                    curMyMain!!,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (readPermission != PackageManager.PERMISSION_GRANTED ||
                        writePermission != PackageManager.PERMISSION_GRANTED) {

                    val names = Permission.transformText(curMyMain!!, it)
                    Toast.makeText(curMyMain!!, "需要权限:" + names, Toast.LENGTH_LONG).show()
                }
            }.start()

    }



    /**
     * After dismissing and releasing isoperating, both buttons act the same. Type "1" finishes the
     * activity; type "2" logs out by clearing preferences and the user, then navigating with
     * go2Activity2; other types only close. The cancel button is hidden.
     */
    fun showMyDialog(mContext: Context, title: String, msg: String, type: String) {


        var dialog: Dialog? = null
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.dialog_fabu,null)
        val tv1:TextView = view.findViewById<TextView>(R.id.tv1)
        val tv2:TextView = view.findViewById<TextView>(R.id.tv2)
        val tv_dialog_no:TextView = view.findViewById<TextView>(R.id.tv_dialog_no)
        val tv_dialog_ok:TextView = view.findViewById<TextView>(R.id.tv_dialog_ok)
        val iv_close:ImageView = view.findViewById<ImageView>(R.id.iv_close)

        tv1.text = title
        tv2.text = Html.fromHtml(msg )

        iv_close.setOnClickListener {
            dialog?.dismiss()
            isoperating = 0
            if(type=="1")
                (curMyMain as MyActivity).finish()
            if(type=="2")
            {
                SPUtils.clear(curMyMain!!)
                BaseApplication.setUser(curMyMain!!,null)
                go2Activity2(curMyMain!!, "szt=infotype=45&curindex=3")
            }

        }
        tv_dialog_no.text ="取消"
        tv_dialog_no.visibility = View.GONE
        tv_dialog_ok.text ="确定"
        tv_dialog_ok.setOnClickListener {
            isoperating = 0
            dialog?.dismiss()
            if(type=="1")
            (curMyMain as MyActivity).finish()
            if(type=="2")
            {
                SPUtils.clear(curMyMain!!)
                BaseApplication.setUser(curMyMain!!,null)
                go2Activity2(curMyMain!!, "szt=infotype=45&curindex=3")
            }
        }




        dialog = Dialog(mContext,R.style.WaitDailogKongZhiTai)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()


    }


    /**
     * Runs only on API 26 and later. The channel "mychanel_1" gets high importance, the mainin2
     * raw sound and a nine-step vibration pattern.
     */
    private fun createNotificationChannel(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val channel = NotificationChannel("mychanel_1","订阅消息",NotificationManager.IMPORTANCE_HIGH)
            channel.description = "用于接收订阅线路的货源"
            val sound = Uri.parse("android.resource://${getPackageName()}/raw/mainin2")
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    /**
     * Tab titles. Index i pairs with tabbarSelectImgs[i], tabbarImgs[i] and mFragmentList[i].
     */
    private val tabbarTitles =
            listOf("首页", "找货源", "发货找车", "我")

    //标签字体选中时显示的图片集合
    private val tabbarSelectImgs = listOf(R.mipmap.a1,  R.mipmap.b1, R.mipmap.c1,  R.mipmap.e1)

    //底部标签字体未选中状态下显示的图片
    private val tabbarImgs =
            listOf(R.mipmap.a2, R.mipmap.b2, R.mipmap.c2,  R.mipmap.e2)

    /**
     * Filled once in MyCreate; the pager adapter serves pages from it by position.
     */
    val mFragmentList = ArrayList<Fragment>()

    private val mTabEntities = ArrayList<CustomTabEntity>()

    var needChoos: Boolean = true

    val shouYeFragment: ShouYeFragment = ShouYeFragment()

    val zhaoHuoFragment: ZhaoHuoFragment = ZhaoHuoFragment()

    val faBuFragment: FaBuFragmentNew = FaBuFragmentNew()

    val woDeFragmentSecond: WoDeFragmentSecond = WoDeFragmentSecond()

    /**
     * Set to 1 after creation and after each onNewIntent. The next onResume then skips its login
     * check and sets it to 0.
     */
    var isfirst = 1
    var isfirst_fabu = 1
    var isfirst_wode = 1
    /**
     * Stays 1 until the first verification answer or failure. While it is 1, a failure closes the
     * activity.
     */
    var isfirst_verify = 1
    var lasttime_index: Date = Calendar.getInstance().time
    var lasttime_add: Date = Calendar.getInstance().time
    var lasttime_my: Date = Calendar.getInstance().time
    var tempmins: Int = 2
    /**
     * Non-daemon timer thread named "timer", created together with the activity.
     */
    var timerVerify: Timer = Timer("timer", false)
    /**
     * Timer step in seconds; it is also the amount added to curSecondsVerify on each tick.
     */
    var intervalVerify =5
    /**
     * Seconds between server checks, replaced by verifySeconds after every successful check.
     */
    var SecondsVerify =120
    var curTaskVerify: TimerTask? = null
    /**
     * Seconds since the last VerfifyUUID call, advanced by the timer.
     */
    var curSecondsVerify=0

    /**
     * Only a maker string of "honor" leads anywhere. In that case HonorPushClient is initialised
     * and asked for a token, which arrives asynchronously in MyActivityGetTokenHonorCallback.
     */
    private fun getToken() {

        var phonetype = Build.MANUFACTURER
        if (phonetype != null && phonetype.isNotEmpty()) {
            phonetype = phonetype.toLowerCase()
        }
        if (phonetype == "honor") {
            HonorPushClient.getInstance().init(applicationContext, true)
            HonorPushClient.getInstance().getPushToken(MyActivityGetTokenHonorCallback())
        }
    }

    /**
     * Request 369 passes control back to the location-permission helper with its saved context and
     * opcode; gps_code resumes map setup. URL and IO exceptions from these calls are printed, not
     * thrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if(requestCode== 369){
                CheckLocPermission_Return(curContext, opcode)
            }

            if(requestCode== gps_code){
                initmap_gps_return()
            }



        }
        catch (e: java.net.MalformedURLException) {
            e.printStackTrace()
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a notice dialog from GetVersionInfo. An empty btn2Str hides the second button, and a
     * tap on it navigates to btn2Url only when btn2Url is non-empty. Back and outside touches do
     * not dismiss the dialog.
     */
    fun showNotice(bean: GetVersionInfo) {
        layInflater = LayoutInflater.from(this)
        val view = layInflater.inflate(R.layout.version_dialog, null)
        val tv1: TextView = view.findViewById(R.id.tv1) as TextView
        val tv2: TextView = view.findViewById(R.id.tv2) as TextView
        val tvDialogNo: TextView = view.findViewById(R.id.tv_dialog_no) as TextView
        val tvDialogOk: TextView = view.findViewById(R.id.tv_dialog_ok) as TextView
        val iv_close:ImageView = view.findViewById<ImageView>(R.id.iv_close)

        tv1.text = Html.fromHtml(bean.title)


        tv2.text = Html.fromHtml(bean.noticeInfo)

        iv_close.setOnClickListener {
            if(dialog!=null)
                dialog?.dismiss()

        }
        tvDialogNo.text = Html.fromHtml(bean.btn1Str)
        tvDialogNo.setOnClickListener {
            if(dialog!=null)
                dialog?.dismiss()
        }
        if(bean.btn2Str!="") {
            tvDialogOk.text = Html.fromHtml(bean.btn2Str)

            if(bean.btn2Url!="") {
                tvDialogOk.setOnClickListener {
                    go2Activity2(this,bean.btn2Url)

                }
            }
        }else{
            tvDialogOk.visibility =View.GONE
        }
        dialog = Dialog(this,R.style.WaitDailogKongZhiTai)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setContentView(view)
        dialog?.show()
    }

    /**
     * Copies the user serialised under "USERENTITY" in SPUtils into BaseApplication, or null when
     * none is stored. Both branches pass the loaded value.
     */
    fun initUser() {

        var userLogin = SPUtils.getSerializable(this,"USERENTITY") as LoginBean?

        if (userLogin == null) {
            BaseApplication.setUser(applicationContext, null)

        }else{
            BaseApplication.setUser(applicationContext, userLogin)

        }


    }

    /**
     * Returns versionName, not the numeric version code, or "" when the package lookup throws.
     */
    fun getVersionCode(): String {
       //获取包管理者对象
        val pm = packageManager
        //获取功能清单文件的版本对象
        try {
            val info = pm.getPackageInfo(packageName, 0)
            Log.e("asd", "版本号--${info.versionName}")
           return "${info.versionName}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    /**
     * Checked in this order: a "fabu" flag opens tab 2, otherwise a "urlstr" link is opened,
     * otherwise "newtype" picks a tab or a cargo search. isfirst is set back to 1 first, so the
     * onResume that follows does not run its login check.
     */
    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        isfirst = 1
        if(intent.getBooleanExtra("fabu",false) ){
            runOnUiThread {
                slide(2)

            }
        }else if (intent.getStringExtra("urlstr") != null) {
            // A launch from a notification clears notification id 1, and a non-empty "msgid" is
            // reported with optype "2".
            if(intent.getStringExtra("isnotice")!=null){
                val mNotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(1)

            }
            var urlstr = intent.getStringExtra("urlstr") ?: ""

            var msgid = intent.getStringExtra("msgid") ?: ""
            if(msgid!="") {
                var msgrequest = UpdtNotifyStateRequset()
                msgrequest.msgid = msgid
                msgrequest.optype = "2"
                WoDeMapper.UpdtNotifyState(
                        msgrequest,
                        object : OkGoStringCallBack<UpdtNotifyState>(this, UpdtNotifyState::class.java) {
                            override fun onSuccess2Bean(bean: UpdtNotifyState) {
                            }
                        }
                )
            }
            if(urlstr!="") {
                go2Activity2(this, urlstr)
            }
        } else if (intent.getStringExtra("newtype") != null) {
            when (intent.getStringExtra("newtype")) {
                "0" -> {
                    findViewById<ViewPager>(R.id.vp_home).setCurrentItem(0, false)
                }
                "1" -> {

                    try {

                        // Missing extras default to "" for places and filters, and to "0" for the
                        // flag fields.
                        var dep = intent.getStringExtra("dep") ?: ""
                        var deppro = intent.getStringExtra("deppro") ?: ""
                        var deppre = intent.getStringExtra("deppre") ?: ""
                        var depcou = intent.getStringExtra("depcou") ?: ""
                        var des = intent.getStringExtra("des") ?: ""
                        var despro = intent.getStringExtra("despro") ?: ""
                        var despre = intent.getStringExtra("despre") ?: ""
                        var descou = intent.getStringExtra("descou") ?: ""
                        var cartype = intent.getStringExtra("cartype") ?: ""
                        var carlength = intent.getStringExtra("carlength") ?: ""
                        var topinfono = intent.getStringExtra("topinfono") ?: ""
                        var ishot = intent.getStringExtra("ishot") ?: "0"
                        var isnear = intent.getStringExtra("isnear") ?: "0"
                        var isloc = intent.getStringExtra("isloc") ?: "0"
                        var ordertype = intent.getStringExtra("ordertype") ?: "0"

                        runOnUiThread {

                            zhaoHuoFragment.setSouSuo(cartype,carlength,dep,des,deppro,despro,deppre,despre,depcou,descou,topinfono,ishot,isnear,isloc,ordertype)

                            // If the cargo tab is already showing, it is refreshed directly,
                            // because switching to the current page fires no page change.
                            // Otherwise the pager slides to it.
                            if (findViewById<CommonTabLayout>(R.id.sliding_tabs).currentTab==1) {
                                zhaoHuoFragment.onRefresh()
                            }else{
                                slide(1)
                            }

                        }

                    } catch (_: Exception) {

                    }



                }

                "3" -> {

                    // Types "3" and "4" both open tab 3.
                    runOnUiThread {
                        slide(3)
                    }
                }

                "4" -> {

                    runOnUiThread {
                        slide(3)
                    }
                }
            }

        }

        }



    /**
     * Only a non-first resume with no logged-in user does anything: on tab 3 the pager moves back
     * to tab 0, and tabs 0 to 2 stay as they are. isfirst is cleared at the end in every case.
     */
    override fun onResume() {
        super.onResume()
          var LastReqDate = AppStatusManager.getInstance().LastReqDate

          var reloadMins = AppStatusManager.getInstance().getReloadMins()
          var ts = Date(System.currentTimeMillis() - (reloadMins.toInt() * 60 * 1000))

            if (!userIsLogined(this)) {
                if (isfirst == 0) {
                    when (findViewById<CommonTabLayout>(R.id.sliding_tabs).currentTab) {
                        0 -> {

                        }
                        1 ->{

                        }
                        2 -> {

                        }
                        3 ->{slide(0)}
                    }

                }

            }
         isfirst = 0

    }


    /**
     * Posts the page change to the UI thread, so callers on other threads can use it.
     * onPageSelected runs the page's refresh when the page changes.
     */
    fun slide(position: Int) {

        runOnUiThread {
            findViewById<ViewPager>(R.id.vp_home).setCurrentItem(position, false)
        }
    }

    /**
     * A back press within 1000 ms of the previous one exits. For example, presses 800 ms apart
     * clear BaseActivity.hashMap and finish, while presses 1500 ms apart show the toast again and
     * restart the window. The key event is consumed either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 点击两次退出应用程序
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 1000) {
                Toast.makeText(applicationContext, "再按一次关闭应用", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                BaseActivity.hashMap.clear()
               finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true for a logged-in user. Otherwise it starts the login flow tagged with typeno and
     * returns false, so callers skip their work.
     */
    public fun checkLoginNew(typeno: String): Boolean {
        if (!userIsLogined(this)) {
            Log.e("asd", "aaaa")
            val loginIntent = Intent()
            loginIntent.putExtra("typeno", typeno)
            newlogin(this, loginIntent)
            return false
        }
            return true
    }

    companion object {
        // The deferred start-up (LazyLoad) that MyCreate posts after 500 ms; the refs are not used.
        fun runDeferred(activity: MyActivity, vararg refs: kotlin.jvm.internal.Ref.ObjectRef<*>) = activity.LazyLoad()
    }
}
