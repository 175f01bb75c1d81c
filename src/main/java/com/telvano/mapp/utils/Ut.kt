/*
 * Gathers app-wide helpers as top-level functions and shared global state: spoken and posted
 * notifications, one shared wait dialog, the one-tap login flow and its auth-page layouts, log and
 * page-visit reporting, VIP and detail-page navigation, list footers, query-string parsing and
 * notification-channel setup. go2Activity2 is the central router. It reads an infotype value from
 * a query-like string with getParam and turns it into an Intent, a login start, a dial or a direct
 * call into MyActivity. Several paths share mutable globals, so call order matters. curMyMain must
 * be set before the notification, logging, speech and channel helpers run. newlogin stores
 * curLoginContext and curLoginIntent, which NewLoginSuccess reads later. The VIP branches leave
 * curIsWebBuyVIP, curBuyVIPContext and curBuyVIPFrom set before the purchase screen starts.
 */
package com.telvano.mapp.utils

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.viewpager.widget.ViewPager

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

import com.afollestad.materialdialogs.MaterialDialog
import com.heytap.msp.push.HeytapPushManager
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.telvano.mapp.PermitUtils.CheckLocPermission
import com.telvano.mapp.PermitUtils.CheckLocPermission_Search
import com.telvano.mapp.R
import com.telvano.mapp.activity.BuyVipActivity
import com.telvano.mapp.activity.HuoXiangQingActivity
import com.telvano.mapp.activity.LoginActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectMapActivity
import com.telvano.mapp.activity.SettingActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.DYAppChannelNeedCreate
import com.telvano.mapp.bean.GetCargoDetail
import com.telvano.mapp.bean.GetLoginTokenBean
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.isfirstsetup
import com.telvano.mapp.config.needLoginCheck
import com.telvano.mapp.config.tttoken
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.DYAppChannelListSaveRequset
import com.telvano.mapp.requestbean.DYAppChannelNeedCreateRequset
import com.telvano.mapp.requestbean.GetLoginTokenRequest
import com.telvano.mapp.requestbean.LinkMobRequset
import com.telvano.mapp.requestbean.PageDotRequset
import com.telvano.mapp.requestbean.SaveAppLogRequest
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.meizu.cloud.pushsdk.PushManager
import com.xiaomi.mipush.sdk.MiPushClient

import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern

/**
 * Speech engine created by InitTTS. It stays null until then, so TTSSpeech calls made earlier are
 * skipped silently through the safe call.
 */
var myTTS: TextToSpeech? = null
/**
 * Single pool for short sound effects, allowing up to ten simultaneous streams on the music
 * stream.
 */
var soundPool = SoundPool(10,AudioManager.STREAM_MUSIC, 0)
/**
 * Sample id returned by soundPool.load in InitTTS; it stays -1 until then. SoundPool loads
 * asynchronously, so a play right after loading may find the sample not yet ready.
 */
var soundID_MainIn2 = -1
/**
 * Plays the sample once (loop 0) at normal rate, with both channel volumes at 0.01 on a 0 to 1
 * scale, so it is barely audible.
 */
fun playSound_MainIn2() {
    soundPool.play(soundID_MainIn2, 0.01f, 0.01f, 0, 0, 1f)
}

/**
 * Speaks the message and posts a notification that opens MyActivity with the given url and message
 * id. uniqueid must parse as an Int because it is both the PendingIntent request code and the
 * notification id. A repeated id replaces the shown notification and, with FLAG_UPDATE_CURRENT,
 * refreshes its extras. A non-numeric id throws NumberFormatException. curMyMain must be set, or
 * the cast and the !! below fail.
 */
fun ShowTTSNotice(uniqueid:String, title:String, cotents:String, urlstr: String, msgid: String) {
    // TTSSpeech delays speech by about 1.5 s, so the notification below is normally posted before
    // the voice starts.
    TTSSpeech("今日冷运平台提醒，" + cotents)
    val notificationManager = curMyMain?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Notification channels exist only from Android 8.0 on. Creating a channel whose id
        // already exists does not change its stored importance or sound.
        val channelID = "my_service"
        val channelNAME = "前台服务"
        val channel = NotificationChannel(channelID, channelNAME, NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)
    }
    //执行 myActivity
    val intent = Intent(curMyMain, MyActivity::class.java)
    intent.putExtra("urlstr", urlstr)
    intent.putExtra("msgid", msgid)
    // go2Activity2 sends this same extra as "1", "3" or a curindex value, so "0" distinguishes
    // entry from this notification.
    intent.putExtra("newtype", "0")
    // FLAG_IMMUTABLE is mandatory for apps targeting Android 12 and later. FLAG_UPDATE_CURRENT
    // makes an existing PendingIntent with the same request code take the new extras.
    val pendingIntent = PendingIntent.getActivity(
        curMyMain, uniqueid.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // curMyMain!! throws if no main context is set, even on the older-Android path.
    val builder = NotificationCompat.Builder(curMyMain!!, "MyService")
    builder.setContentTitle(title).setContentText(cotents)
        .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent)
        .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // setChannelId replaces the channel id given to the builder, so on 8.0 and later the
        // notification goes to the "my_service" channel created above.
        builder.setChannelId("my_service")
    }
    val myNotification = builder.build()
    // Reusing the same integer id for notify means a later notice with the same uniqueid replaces
    // this one instead of stacking.
    notificationManager.notify(uniqueid.toInt(), myNotification)
}

/**
 * Queues text behind any speech already playing (QUEUE_ADD) after a fixed delay; empty text is
 * ignored. Handler() binds to the calling thread's Looper, so this must run on a thread that has
 * one, normally the main thread.
 */
fun TTSSpeech(MyText:String) {
    if (MyText != "") {
        Handler().postDelayed(Runnable {
            myTTS?.speak(MyText, TextToSpeech.QUEUE_ADD, null)
        }, 1500) //延时1.5秒
    }
}

/**
 * Loads the sound sample and creates the speech engine, both bound to curMyMain, so it must run
 * after that is set. Any exception during setup is swallowed, leaving myTTS or soundID_MainIn2 at
 * their previous values.
 */
fun InitTTS() {
    try {
        //加载mainin2音效
        soundID_MainIn2 = soundPool.load(curMyMain, R.raw.mainin2, 1)
        // The init listener fires asynchronously once the engine has started; only on SUCCESS does
        // it try to switch the language to Chinese.
        myTTS = TextToSpeech(curMyMain) { i ->
            if (i == TextToSpeech.SUCCESS) {
                val result = myTTS?.setLanguage(Locale.CHINESE)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    myTTS?.setSpeechRate(1f)
                }
            }
        }
    } catch (e: Exception) { }
}

fun T(context: Context?, msg: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, msg,duration).show()
}
/**
 * Logs at error level, under the tag "asd" unless another is given, using toString() of any
 * object, so error-level logcat filters still show it.
 */
fun L(log: Any, tag: String = "asd" ) {
    Log.e(tag, log.toString())
}

/**
 * The one wait dialog shared by all callers. showWiteDialog replaces it and dissMissDialog clears
 * it.
 */
var materialDialog:MaterialDialog? = null
/**
 * Closes any earlier wait dialog first, so at most one is tracked. Back presses and outside
 * touches cannot close it, so a later dissMissDialog call, as in NewLoginSuccess or myloginother,
 * is needed to remove it.
 */
fun showWiteDialog(context:Context){
    dissMissDialog()
    materialDialog = MaterialDialog.Builder(context)
        .content("请稍等...")
        .backgroundColor(Color.WHITE)
        .cancelable(false)
        .canceledOnTouchOutside(false)
        .progress(true, 0)
        .progressIndeterminateStyle(false)
        .show()
}

/**
 * Safe to repeat: dismiss runs only while a dialog is held, and the reference is cleared
 * afterwards.
 */
fun dissMissDialog(){
    materialDialog?.dismiss()
    materialDialog = null
}

/**
 * Global marker set to 11 before detail pages open (CheckViewInfo and routes 3 and 4 of
 * go2Activity2). CheckViewInfoFaHuoShang and routes 5 and 6 reset it to 0.
 */
var haha = 0

/**
 * Saved by newlogin for NewLoginSuccess. The intent's typeno extra chooses the follow-up, and the
 * context is cast to specific activities, so it must be the matching screen.
 */
var curLoginContext:Context? = null
var curLoginIntent:Intent? = null
var curWebView:WebView? = null
/**
 * Runs after a login succeeds and refreshes the screen chosen by the typeno extra saved in
 * curLoginIntent. If a branch expects a different activity than curLoginContext holds, it throws
 * ClassCastException. Any typeno without its own actions, including a missing one, only reaches
 * the two closing steps.
 */
fun NewLoginSuccess(){
    val typeno = curLoginIntent?.getStringExtra("typeno")
    // typeno "1" requires curLoginContext to be HuoXiangQingActivity and calls its onRefresh.
    if(typeno=="1")
        (curLoginContext as HuoXiangQingActivity).onRefresh()
    else if(typeno=="2"||typeno=="3"||typeno=="4"){

    }
    else if(typeno=="5"){
        // typeno "5" needs a stored user; both !! throw otherwise. The member's mobile and number
        // are sent to request a login token, and NewLoginSuccessCallback receives the typeno,
        // these values and the context.
        val mob = BaseApplication.getUser(curLoginContext!!)!!.memberUser.listitem.mob
        val memberno = BaseApplication.getUser(curLoginContext!!)!!.memberUser.listitem.memberNo
        val app = GetLoginTokenRequest()
        app.memberno = memberno
        app.mob = mob
        UserMapper.GetLoginToken(app, NewLoginSuccessCallback(typeno, mob, memberno, curLoginContext!!, GetLoginTokenBean::class.java))
    }
    else if(typeno=="7"){
        // typeno "7": if the home ViewPager already shows index 3, that page's fragment refreshes;
        // otherwise the pager moves to index 3. typeno "11" and "12" reload faBuFragment on
        // curMyMain rather than on curLoginContext.
        if((curLoginContext as MyActivity).findViewById<ViewPager>(R.id.vp_home).currentItem==3)
            (curLoginContext as MyActivity).woDeFragmentSecond.onRefresh()
        else
            (curLoginContext as MyActivity).slide(3)
    }
    else if(typeno=="8"){

    }
    else if(typeno=="9"){

    }
    else if(typeno=="11"){
        (curMyMain as MyActivity).faBuFragment.reloadAll("0")
        (curMyMain as MyActivity).faBuFragment.PostCargo()
    }
    else if(typeno=="12"){
        (curMyMain as MyActivity).faBuFragment.reloadAll("0")
    }
    // These two steps run after every branch. They close the SDK auth page and the wait dialog
    // opened by newlogin.
    JVerificationInterface.dismissLoginAuthActivity()
    dissMissDialog()
}
/**
 * Starts login. It shows the wait dialog, remembers the context and intent for NewLoginSuccess,
 * and initialises the verification SDK with a 3000 ms timeout. One-tap login is chosen only when
 * init reports 8000 and checkVerifyEnable returns true. Any other outcome falls back to
 * LoginActivity through myloginother, which also closes the dialog.
 */
fun newlogin(context: Context,myinn:Intent) {
    showWiteDialog(context)
    // Both must be stored before init, because the login that may follow ends in NewLoginSuccess,
    // which reads them.
    curLoginContext = context
    curLoginIntent = myinn
    JVerificationInterface.init(context, 3000) { code, msg ->
        Log.d("tag", "code =" + code + "msg =" + msg)
        if (code == 8000) {
            // code == 8000 表示当前网络环境支持当前功能模块，例如一键登录调用 checkVerifyEnable 判断是表示当前网络环境是否支持认证
            // 没开通服务，只能使用其他方式登录
            val verifyAvailable =
                JVerificationInterface.checkVerifyEnable(context)
            // preLogin takes a 3000 ms timeout, and its outcome goes to MyPreLoginListener. The
            // wait dialog stays open on this path until something else dismisses it.
            if (!verifyAvailable) {
                //不支持认证，走你们自己的登录流程
                myloginother(context)
            } else {
                //支持认证走一键登录，可以直接调用一键登录接口唤起一键登录页面
                //开始预登录这部分代码，建议提前至程序启动页，可以缩短拉起授权页面所需时间
                JVerificationInterface.preLogin(
                    false,
                    context,
                    3000, MyPreLoginListener()
                )
            }
        } else {
            //不支持认证，走你们自己的登录流程
            myloginother(context)
        }
    }
}

/**
 * Fallback login path: closes the wait dialog, then starts LoginActivity from the given context.
 * Both auth-page layouts also call it when the user taps their "other login" text.
 */
public fun myloginother(context: Context){
    dissMissDialog()
    val myinn = Intent(context, LoginActivity::class.java)
    context.startActivity(myinn)
}

/**
 * dp转pix
 */
private fun dp2Pix(context: Context, dp: Float): Int {
    // If reading the display density throws, the dp value is returned as pixels unchanged.
    val scale = try {
        context.getResources().getDisplayMetrics().density
    } catch (e: Exception) {
        return dp.toInt()
    }
    // Adding 0.5 before truncation rounds to the nearest pixel. For 12 dp at density 2.75: 33.0 +
    // 0.5 = 33.5, truncated to 33. At density 2.0: 24.0 + 0.5 gives 24.
    return (dp * scale + 0.5f).toInt()
}

/**
 * px转dp
 */
private fun px2dip(context: Context, pxValue: Int): Int {
    // Same rounding in reverse: 45 px at density 3.0 gives 15.0 + 0.5 = 15.5, truncated to 15 dp.
    val scale = context.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * Builds the full-screen portrait layout for the one-tap auth page. It holds two agreement links,
 * offsets for logo, number, slogan and login button, a centred title in the nav bar, a hint text
 * at 220 dp and a tappable "other login" text at 360 dp. The SDK offsets are passed as plain
 * numbers, while the margins of the custom views are converted from dp with dp2Pix.
 */
internal fun getFullScreenPortraitConfig(context:Context,myinn:Intent): JVerifyUIConfig {
    // A needLoginCheck of 1 leaves the agreement checkbox unticked so the user must tick it; any
    // other value pre-ticks it.
    var isPrivacyState = needLoginCheck != 1

    // Agreement entries handed to setPrivacyNameAndUrlBeanList further down, in list order. The
    // first name is built from the app_name string resource.
    val operatorPrivacyBeanList: MutableList<PrivacyBean> = ArrayList()
    operatorPrivacyBeanList.add(
        PrivacyBean(
            context.resources.getString(R.string.app_name) + "用户协议",
            "https://m.app.example:223/info/info.aspx?id=12",
            "、"
        )
    ) //协议2名称一定要和协议2URL一一对应，不然协议2URL将无效
    operatorPrivacyBeanList.add(
        PrivacyBean(
            "隐私条款",
            "https://m.app.example:223/info/info.aspx?id=13",
            "、"
        )
    ) //协议3名称一定要和协议3URL一一对应，不然协议3URL将无效

    val builder = JVerifyUIConfig.Builder()
    builder.setStatusBarHidden(true)
    builder.setNumFieldOffsetY(140)
    builder.setSloganOffsetY(175)
    builder.setLogoOffsetY(50) //设置 logo 相对于标题栏下边缘 y 偏移

    // Colors are 0xAARRGGBB literals. toInt() is needed because literals above 0x7FFFFFFF are
    // typed as Long in Kotlin; the high bits wrap into a negative Int with full alpha.
    builder.setSloganTextColor(0xffd0d0d9.toInt())
    builder.setPrivacyState(isPrivacyState) //设置隐私条款默认状态（是否勾选）
    // Images here are named by resource strings rather than R ids, so renaming one of these
    // drawables causes no compile error.
    builder.setLogoImgPath("ic_launcher") //设置 logo 图片
    builder.setNavTransparent(true)
    builder.setNavReturnImgPath("btn_back")

    builder.setNumberColor(0xff222328.toInt())
    builder.setLogBtnImgPath("selector_btn_normal") //设置登录按钮（长度、高度、背景图片、文字）

    builder.setLogBtnTextColor(0xFFFFFFFF.toInt())
    builder.setLogBtnText("本机号码一键登录")
    builder.setLogBtnOffsetY(265)
    builder.setLogBtnWidth(300)
    builder.setLogBtnHeight(45)

    builder.setAppPrivacyColor(0xffbbbcc5.toInt(),0xff8998ff.toInt())
    builder.setUncheckedImgPath("umcsdk_uncheck_image")
    builder.setCheckedImgPath("umcsdk_check_image")
    builder.setPrivacyCheckboxSize(14)
    builder.setPrivacyCheckboxInCenter(false) //设置checkbox是否相对协议文本垂直居中
    builder.setPrivacyTextWidth(300)
    // The toast is built once per config with the given context, and its text asks the user to
    // read and tick the agreement.
    builder.enableHintToast(
        true,
        Toast.makeText(
            context,
            "请先阅读并勾选协议",
            Toast.LENGTH_SHORT
        )
    )
    builder.setPrivacyNameAndUrlBeanList(operatorPrivacyBeanList)
    builder.setPrivacyCheckboxHidden(false)
    builder.setPrivacyTextCenterGravity(true)
    builder.setPrivacyTextSize(14)
    builder.setPrivacyOffsetY(18)

    val paramsTop2 = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // A 12 dp top margin converted with dp2Pix. MATCH_PARENT width with centred gravity keeps the
    // title centred across the whole nav bar.
    paramsTop2.setMargins(0, dp2Pix(context,12.0f), 0, 0)
    paramsTop2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
    paramsTop2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    // The empty click handler means tapping the title does nothing.
    builder.addNavControlView(
        TextView(context).apply {
            setTextColor(context.getResources().getColor(R.color.color0))
            setTextSize(18f)
            setGravity(Gravity.CENTER)
            setText("今日冷运")
            setLayoutParams(paramsTop2)
        }
    ) { context: Context?, view: View? -> }

    val paramsTop = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    paramsTop.setMargins(
        0,
        dp2Pix(context, 220.0f), 0, 0
    )
    paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    paramsTop.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
    // A non-clickable hint placed 220 dp below the top and centred horizontally.
    builder.addCustomView(
        TextView(context).apply {
            setText("登录后即可查看货源和车源")
            setTextColor(context.getResources().getColor(R.color.orange))
            setTextSize(16f)
            setLayoutParams(paramsTop)
        }
        , false
    ) { context: Context?, view: View? -> }

    val paramsTop3 = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    paramsTop3.setMargins(
        0,
        dp2Pix(context, 360.0f), 0, 0
    )
    paramsTop3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    paramsTop3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
    // Tapping this text calls myloginother with the context the SDK supplies, sending the user to
    // LoginActivity instead of one-tap login.
    builder.addCustomView(
        TextView(context).apply {
            setText("使用其他方式登录")
            setTextColor(context.getResources().getColor(R.color.color0))
            setTextSize(15f)
            setLayoutParams(paramsTop3)
        }
        , false
    ) { context: Context, view: View? ->
        myloginother(context)
    }

    return builder.build()
}

/**
 * Landscape variant. It uses the same agreements, colors, offsets and custom views as the portrait
 * config, with the hint at 220 dp and the fallback text at 360 dp. A change to one layout usually
 * needs the same change in the other.
 */
internal fun getFullScreenLandscapeConfig(context:Context,myinn:Intent): JVerifyUIConfig {
    var isPrivacyState = needLoginCheck != 1

    val operatorPrivacyBeanList: MutableList<PrivacyBean> = ArrayList()
    operatorPrivacyBeanList.add(
        PrivacyBean(
            context.resources.getString(R.string.app_name) + "用户协议",
            "https://m.app.example:223/info/info.aspx?id=12",
            "、"
        )
    ) //协议2名称一定要和协议2URL一一对应，不然协议2URL将无效
    operatorPrivacyBeanList.add(
        PrivacyBean(
            "隐私条款",
            "https://m.app.example:223/info/info.aspx?id=13",
            "、"
        )
    ) //协议3名称一定要和协议3URL一一对应，不然协议3URL将无效

    val builder = JVerifyUIConfig.Builder()
    builder.setStatusBarHidden(true)
    builder.setNumFieldOffsetY(140)
    builder.setSloganOffsetY(175)
    builder.setLogoOffsetY(50)

    builder.setSloganTextColor(0xffd0d0d9.toInt())
    builder.setPrivacyState(isPrivacyState)
    builder.setLogoImgPath("ic_launcher")
    builder.setNavTransparent(true)
    builder.setNavReturnImgPath("btn_back")

    builder.setNumberColor(0xff222328.toInt())
    builder.setLogBtnImgPath("selector_btn_normal")

    builder.setLogBtnTextColor(0xFFFFFFFF.toInt())
    builder.setLogBtnText("本机号码一键登录")
    builder.setLogBtnOffsetY(265)
    builder.setLogBtnWidth(300)
    builder.setLogBtnHeight(45)

    builder.setAppPrivacyColor(0xffbbbcc5.toInt(),0xff8998ff.toInt())
    builder.setUncheckedImgPath("umcsdk_uncheck_image")
    builder.setCheckedImgPath("umcsdk_check_image")
    builder.setPrivacyCheckboxSize(14)
    builder.setPrivacyCheckboxInCenter(false) //设置checkbox是否相对协议文本垂直居中
    builder.setPrivacyTextWidth(300)
    builder.enableHintToast(
        true,
        Toast.makeText(
            context,
            "请先阅读并勾选协议",
            Toast.LENGTH_SHORT
        )
    )
    builder.setPrivacyNameAndUrlBeanList(operatorPrivacyBeanList)
    builder.setPrivacyCheckboxHidden(false)
    builder.setPrivacyTextCenterGravity(true)
    builder.setPrivacyTextSize(14)
    builder.setPrivacyOffsetY(18)

    val paramsTop2 = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    paramsTop2.setMargins(0, dp2Pix(context,12.0f), 0, 0)
    paramsTop2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
    paramsTop2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    builder.addNavControlView(
        TextView(context).apply {
            setTextColor(context.getResources().getColor(R.color.color0))
            setTextSize(18f)
            setGravity(Gravity.CENTER)
            setText("今日冷运")
            setLayoutParams(paramsTop2)
        }
    ) { context: Context?, view: View? -> }

    val paramsTop3 = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    paramsTop3.setMargins(
        0,
        dp2Pix(context, 220.0f), 0, 0
    )
    paramsTop3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    paramsTop3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
    builder.addCustomView(
        TextView(context).apply {
            setText("登录后即可查看货源和车源")
            setTextColor(context.getResources().getColor(R.color.orange))
            setTextSize(16f)
            setLayoutParams(paramsTop3)
        }
        , false
    ) { context: Context?, view: View? -> }

    val paramsTop4 = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    paramsTop4.setMargins(
        0,
        dp2Pix(context, 360.0f), 0, 0
    )
    paramsTop4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    paramsTop4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
    builder.addCustomView(
        TextView(context).apply {
            setText("使用其他方式登录")
            setTextColor(context.getResources().getColor(R.color.color0))
            setTextSize(15f)
            setLayoutParams(paramsTop4)
        }
        , false
    ) { context: Context, view: View? ->
        myloginother(context)
    }

    return builder.build()
}

/**
 * Sends a log record with the given type and remark and ignores the success response. The callback
 * is built on curMyMain, which must be set or !! throws.
 */
fun SaveAppLog(logtype:String, remark:String){
    val app = SaveAppLogRequest()
    app.logtype = logtype
    app.remark = remark
    WoDeMapper.SaveAppLog(app, object : OkGoStringCallBack<RootBean>(curMyMain!!, RootBean::class.java, false) {
        override fun onSuccess2Bean(bean: RootBean) {

        }
    })
}

/**
 * Same request shape as SaveAppLog, but sent through the separate mapper call
 * WoDeMapper.SaveAppLog2.
 */
fun SaveAppLog2(logtype:String, remark:String){
    val app = SaveAppLogRequest()
    app.logtype = logtype
    app.remark = remark
    WoDeMapper.SaveAppLog2(app, object : OkGoStringCallBack<RootBean>(curMyMain!!, RootBean::class.java, false) {
        override fun onSuccess2Bean(bean: RootBean) {

        }
    })
}

/**
 * Reports a page visit for the stored user with app version, lower-cased manufacturer and push
 * token. Of the arguments, only name (as pageNameCN) and params reach the request; pageName is
 * always "h". A missing stored user makes the !! throw.
 */
fun pageDot(context: Context, name:String, nameCN:String, params:String) {
    var phonetype = Build.MANUFACTURER
    // Lower-casing lets the manufacturer comparisons below match regardless of the case the device
    // reports. A null or empty manufacturer becomes "".
    phonetype = if (phonetype != null && phonetype.length > 0) phonetype.toLowerCase()
    else ""
    // The global tttoken is filled from the push SDK that matches the device's manufacturer, and
    // only while it is still empty. Once a non-empty value is stored, later calls skip these
    // lookups. Exceptions are swallowed and leave it empty, so the next call tries again.
    if (tttoken == "" && phonetype == "xiaomi") {
        var result: String
        try {
            result = MiPushClient.getRegId(context) //获取regID
            if (result != null) tttoken = result
        } catch (ex: Exception) {
        }
    }
    // These three manufacturer strings all read the id from HeytapPushManager.
    if (tttoken == "" && (phonetype == "oppo" || phonetype == "oneplus" || phonetype == "realme")) {
        try {
            var result = HeytapPushManager.getRegisterID() //获取regID
            tttoken = result
        } catch (ex: Exception) {
        }
    }
    if (tttoken == "" && phonetype == "meizu") {
        try {
            var result = PushManager.getPushId(context) //获取regID
            if (result != null) tttoken = result
        } catch (ex: Exception) {
        }
    }
    val app = PageDotRequset()
    app.memberno = BaseApplication.getUser(context)!!.memberUser.listitem.memberNo
    app.mob = BaseApplication.getUser(context)!!.memberUser.listitem.mob
    app.pageName = "h"
    app.pageNameCN = name
    app.params = params
    app.version = StringUtils.getVerName(context)
    // jgregid and spreadfrom are always sent empty. isfirstsetup and tttoken come from globals
    // rather than the arguments.
    app.jgregid = ""
    app.tttoken = tttoken
    app.phonetype = phonetype
    app.spreadfrom = ""
    app.isfirstsetup = isfirstsetup
    UserMapper.PageDot(app, PageDotCallback(context, RootBean::class.java))
}

/**
 * Gives img_dimen full width and the system status-bar height. The view's parent must be a
 * LinearLayout for these params to apply. If the system dimen is not found, getIdentifier returns
 * 0 and getDimensionPixelSize throws Resources.NotFoundException.
 */
fun setDimenHeight(context: Context, img_dimen: ImageView) {
    var resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    var statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
    img_dimen.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
}

/**
 * Returns exactly the string from getUUid.
 */
fun getMAC(context: Context): String {
    return getUUid(context)
}

/**
 * Concatenates the fixed prefix "633", the ANDROID_ID secure setting and Build.SERIAL. On recent
 * Android versions ordinary apps read Build.SERIAL as "unknown", so the value varies mainly
 * through ANDROID_ID, which is scoped per signing key from Android 8.0.
 */
fun getUUid(context: Context): String {
    return "633" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) + Build.SERIAL
}

/**
 * The VIPWebActivity helpers differ only by viptype code and extras. This one sends code "16" and
 * title "VIP" with no route fields.
 */
fun GotoMyCuoheVIP(context:Context){
    val VIPinn = Intent(context, VIPWebActivity::class.java)
    VIPinn.putExtra("viptype","16")
    VIPinn.putExtra("title","VIP")
    context.startActivity(VIPinn)
}
/**
 * Code "15" with the route and info fields. infono travels under the key "topinfono", as in
 * GotoAdvVIP.
 */
fun GotoCuoheVIP(context:Context,infotype:String,dep:String,des:String,cartype:String,infono:String,mob:String,frompage:String){
    val VIPinn = Intent(context, VIPWebActivity::class.java)
    VIPinn.putExtra("viptype","15")
    VIPinn.putExtra("title","VIP")
    VIPinn.putExtra("infotype",infotype)
    VIPinn.putExtra("dep",dep)
    VIPinn.putExtra("des",des)
    VIPinn.putExtra("cartype",cartype)
    VIPinn.putExtra("topinfono",infono)
    VIPinn.putExtra("mob",mob)
    VIPinn.putExtra("frompage",frompage)
    context.startActivity(VIPinn)
}
/**
 * Code "9", title only.
 */
fun GotoMyAdvVIP(context:Context){
    val VIPinn = Intent(context, VIPWebActivity::class.java)
    VIPinn.putExtra("viptype","9")
    VIPinn.putExtra("title","VIP")
    context.startActivity(VIPinn)
}
/**
 * Code "103", title only.
 */
fun GotoSijiVIP(context:Context){
    val VIPinn = Intent(context, VIPWebActivity::class.java)
    VIPinn.putExtra("viptype","103")
    VIPinn.putExtra("title","VIP")
    context.startActivity(VIPinn)
}
/**
 * Code "7" with the same extras as GotoCuoheVIP.
 */
fun GotoAdvVIP(context:Context,infotype:String,dep:String,des:String,cartype:String,infono:String,mob:String,frompage:String){
    val VIPinn = Intent(context, VIPWebActivity::class.java)
    VIPinn.putExtra("viptype","7")
    VIPinn.putExtra("title","VIP")
    VIPinn.putExtra("infotype",infotype)
    VIPinn.putExtra("dep",dep)
    VIPinn.putExtra("des",des)
    VIPinn.putExtra("cartype",cartype)
    VIPinn.putExtra("topinfono",infono)
    VIPinn.putExtra("mob",mob)
    VIPinn.putExtra("frompage",frompage)
    context.startActivity(VIPinn)
}

/**
 * Context that go2Activity2's VIP branches keep when the request carries a non-empty isweb, and
 * reset to null otherwise.
 */
var curBuyVIPContext: Context? = null
/**
 * Opens BuyVipActivity for product "P020". Only context affects the result; none of the other
 * arguments are put into the intent.
 */
fun GotoZhidingVIP(context:Context,infotype:String,dep:String,des:String,cartype:String,infono:String,mob:String,frompage:String,isweb:String,vipfrom:String){
    val zidingintent = Intent(context, BuyVipActivity::class.java)
    zidingintent.putExtra("productid", "P020")
    context.startActivity(zidingintent)
}

/**
 * Same as GotoZhidingVIP, but for product "P019".
 */
fun GotoSousuoVIP(context:Context,infotype:String,dep:String,des:String,cartype:String,infono:String,mob:String,frompage:String,isweb:String,vipfrom:String){
    val zidingintent = Intent(context, BuyVipActivity::class.java)
    zidingintent.putExtra("productid", "P019")
    context.startActivity(zidingintent)
}

/**
 * Opens the same product "P020" as GotoZhidingVIP, without the extra parameters.
 */
fun GotoBYVIP(context:Context){
    val zidingintent = Intent(context, BuyVipActivity::class.java)
    zidingintent.putExtra("productid", "P020")
    context.startActivity(zidingintent)
}

/**
 * Picks the list footer from the item count. Zero items shows the emptyId layout, and at least i
 * items shows the no-more layout. For 1 to i-1 items the existing footers stay as they are. Each
 * case removes all footers first, so only one is attached. Example: with i = 20, a list of 25
 * items gets the no-more footer, and 12 items keep the current one.
 */
fun RecyclerArrayAdapter<*>.noMore(context: Context, i:Int,emptyId: Int = R.layout.easy_recycle_view_empty){
    if(allData.size==0) {
        removeAllFooter()
        addFooter(object : RecyclerArrayAdapter.ItemView {
            override fun onCreateView(parent: ViewGroup): View {
                val view = LayoutInflater.from(context).inflate(emptyId, null)
                return view
            }

            override fun onBindView(headerView: View) {

            }
        })
    }
    else if(allData.size>=i){
        removeAllFooter()
        addFooter(object : RecyclerArrayAdapter.ItemView {
            override fun onCreateView(parent: ViewGroup): View {
                val view = LayoutInflater.from(context).inflate(R.layout.easy_recycle_view_nomore, null)
                return view
            }

            override fun onBindView(headerView: View) {

            }
        })
    }
}

/**
 * Page-based variant. Page 0 shows the empty layout. Any page up to i shows nomore2 when hasMore
 * is "1" and nomore otherwise, and a higher page leaves footers unchanged. Example: i = 3, page 2,
 * hasMore "0" inflates easy_recycle_view_nomore. hasMore follows a defaulted parameter, so callers
 * that skip emptyId must pass hasMore by name.
 */
fun RecyclerArrayAdapter<*>.noMorePage(context: Context, i:Int,page:Int,emptyId: Int = R.layout.easy_recycle_view_empty,hasMore:String){
    if(page==0) {
        removeAllFooter()
        addFooter(object : RecyclerArrayAdapter.ItemView {
            override fun onCreateView(parent: ViewGroup): View {
                val view = LayoutInflater.from(context).inflate(emptyId, null)
                return view
            }

            override fun onBindView(headerView: View) {

            }
        })
    }
    else if(page<=i){
        removeAllFooter()
        addFooter(object : RecyclerArrayAdapter.ItemView {
            override fun onCreateView(parent: ViewGroup): View {
                if(hasMore=="1") {
                    val view = LayoutInflater.from(context).inflate(R.layout.easy_recycle_view_nomore2, null)
                    return view
                }
                else {
                    val view = LayoutInflater.from(context).inflate(R.layout.easy_recycle_view_nomore, null)
                    return view
                }
            }

            override fun onBindView(headerView: View) {

            }
        })
    }
}

/**
 * Same page rules as noMorePage, but pages 1 to i get the caller's myView itself as the footer. An
 * Android View can have only one parent, so the same instance cannot be attached in two places at
 * once.
 */
fun RecyclerArrayAdapter<*>.noMorePage_Top(context: Context, i:Int,page:Int,emptyId: Int = R.layout.easy_recycle_view_empty,myView: View){
    if(page==0) {
        removeAllFooter()
        addFooter(object : RecyclerArrayAdapter.ItemView {
            override fun onCreateView(parent: ViewGroup): View {
                val view = LayoutInflater.from(context).inflate(emptyId, null)
                return view
            }

            override fun onBindView(headerView: View) {

            }
        })
    }
    else if(page<=i){
        removeAllFooter()
        addFooter(object : RecyclerArrayAdapter.ItemView {
            override fun onCreateView(parent: ViewGroup): View {
                return myView
            }

            override fun onBindView(headerView: View) {

            }
        })
    }
}

/**
 * 45 dp at density 3.0 gives 135.0 + 0.5 = 135.5, truncated to 135 px. Unlike dp2Pix, it does not
 * catch exceptions.
 */
fun dp2px(context:Context,dpValue:Int):Int{
    var mDensity = context.resources.displayMetrics.density//获取系统的像素密度
    var pxValue = mDensity*dpValue+0.5f//得到pxValue
    return pxValue.toInt()
}
/**
 * 100 px at density 2.0 gives 50.0 + 0.5 = 50.5, truncated to 50 dp.
 */
fun px2dp(context:Context,pxValue:Int):Int{
    var mDensity = context.resources.displayMetrics.density//获取系统的像素密度
    var dpValue = pxValue/mDensity+0.5f
    return dpValue.toInt()
}
/**
 * When isChe is false, opens the cargo detail page for infono; when true, it only sets haha. The
 * needCheckLogin extra is always false, whatever the argument. A call with exactly four arguments
 * resolves to the overload below, because Kotlin prefers a candidate that needs no default values.
 */
fun CheckViewInfo(context: Context,isChe:Boolean,infono:String,needCheckLogin:Boolean,cartype:String = "") {
    haha = 11
    if(!isChe) {
        val intent = Intent(context, HuoXiangQingActivity::class.java)
        intent.putExtra("infono", infono)
        intent.putExtra("needCheckLogin", false)
        intent.putExtra("cartype", cartype)
        context.startActivity(intent)
    }
}

/**
 * Same behaviour as the version above, with cartype fixed to "".
 */
fun CheckViewInfo(context: Context,isChe:Boolean,infono:String,needCheckLogin:Boolean){
    haha = 11
    if(!isChe) {
        val intent = Intent(context, HuoXiangQingActivity::class.java)
        intent.putExtra("infono", infono)
        intent.putExtra("needCheckLogin", false)
        intent.putExtra("cartype", "")
        context.startActivity(intent)
    }
}

/**
 * Only resets haha to 0; it opens no screen.
 */
fun CheckViewInfoFaHuoShang(context: Context,isFaHuo:Boolean,lineid:String,type:String,infono: String,needCheckLogin: Boolean,fromPage: String = "") {
    haha = 0
}

//简化车型范围显示
fun TransCarTypeSimple(str:String):String {
	// Splits an "_"-separated range and joins the first three parts with full-width commas "，",
	// skipping empty parts. "A_B_C" gives "A，B，C", "A__C" gives "A，C", "A" gives "A", and "" gives
	// "". With more than three parts, only the first three count.
	val carTypeList = str.split("_")
	var str0 = ""
	var str1 = ""
	var str2 = ""
	if(carTypeList.size>=3){
		str0 = carTypeList[0]
		str1 = carTypeList[1]
		str2 = carTypeList[2]
	}
	else
		str0 = carTypeList[0]
	var curStr = ""

	if (str0 != ""){
		// curStr is still empty here, so the first part never gets a leading comma.
		curStr = ((if (curStr == "") "" else  "，")) + str0
	}

	if (str1 != "") {
		curStr +=  ((if (curStr == "") "" else  "，") + str1)
	}

	if (str2 != "") {
		curStr += ((if (curStr == "") "" else  "，") + str2)
	}
	return curStr
}


//获取地址中参数的值
fun getParam(str:String, param:String) :String{
	// Returns the raw value of param from a query-like string, or "" when the name is absent. For
	// getParam("szt=infotype=301", "infotype"), "infotype=" is found at index 4 with no "&" after
	// it, so "infotype=301" is taken and reduced to "301". Values are not URL-decoded; routes 41
	// and 50 decode their own.
	var curStr = ""
	// 参数名前须为开头或非字母数字（如infono不匹配topinfono）
	var start:Int = Regex("(?<![A-Za-z0-9])" + Regex.escape(param) + "=").find(str)?.range?.first ?: -1
	// Only the first match counts. Regex.escape keeps characters such as "." in the name literal.
	if(start >= 0){
		// The value runs up to the next "&", or to the end of the string when there is none.
		var end:Int = str.indexOf("&", start)
		if(end >0)
			curStr = str.substring(start,end)
		else
			curStr = str.substring(start)
		// Stripping the "name=" text leaves only the value, so "a=1&b=2" with param "b" yields
		// "2".
		curStr = curStr.replace(param+"=","")
	}
	return curStr
}

/**
 * Purchase globals written by go2Activity2's VIP branches: isweb as received (possibly ""), and
 * vipfrom, which is reset to "" when isweb is empty.
 */
var curIsWebBuyVIP = "0"
var curBuyVIPFrom = ""
/**
 * Shows a modal message dialog built from dialog_fabu, with an HTML-formatted message, the cancel
 * button hidden and a confirm button. Back presses and outside taps are disabled, so the close
 * image and confirm are the only ways out.
 */
fun showCommonDialog(mContext: Context, title:String, msg:String) {
    // Declared before the listeners so their lambdas capture it. It is assigned before show(), so
    // any later click sees the dialog.
    var myDialog: Dialog? = null
    val inflater = LayoutInflater.from(mContext)
    val v = inflater.inflate(R.layout.dialog_fabu, null)
    val tvTitle = v.findViewById(R.id.tvTitle) as TextView
    val tvContent = v.findViewById(R.id.tv2) as TextView
    val btQuXiao = v.findViewById(R.id.tv6) as TextView
    val btQueDing = v.findViewById(R.id.tv7) as TextView
    val img_dialog_close = v.findViewById(R.id.img_dialog_close) as ImageView
    tvTitle.setText(title)
    // msg is parsed as HTML, so its tags render as formatting, and a literal "<" in plain text
    // must be escaped by the caller.
    tvContent.setText(Html.fromHtml(msg))
    img_dialog_close.setOnClickListener {
        myDialog?.dismiss()
    }
    btQuXiao.setText("取消")
    btQuXiao.setVisibility(View.GONE)
    btQueDing.setText("确定")
    btQueDing.setOnClickListener {
        myDialog?.dismiss()
    }
    myDialog = Dialog(mContext, R.style.WaitDailogKongZhiTai)
    myDialog.setCanceledOnTouchOutside(false)
    myDialog.setCancelable(false)
    myDialog.setContentView(v)
    myDialog.show()
}

/**
 * Main activity context, assigned outside this file. ShowTTSNotice, InitTTS, the SaveAppLog calls,
 * the channel helpers and login typeno "11" and "12" dereference or cast it, so it must be set
 * before they run.
 */
var curMyMain: Context? = null
/**
 * Routes an in-app command string. getParam reads infotype to pick the branch, and every other
 * value comes from the same string. Unknown infotypes reach the else branch, which opens
 * VIPWebActivity with viptype equal to the infotype. Several branches cast context to MyActivity
 * or Activity and throw ClassCastException for other contexts. Example: route 35 recurses with
 * "szt=infotype=301"; 301 matches no branch, so VIPWebActivity opens with viptype "301" and empty
 * other extras.
 */
fun go2Activity2(context:Context, text: String) {
    var tmppage = text
    var myinn1: Intent? = null
    // Logs the infotype and param1 of every request under the default tag.
    L("infotype--" + getParam(tmppage, "infotype") + "--query--" + getParam(tmppage, "param1"))
    when (val infotype = getParam(tmppage, "infotype")) {
        "0"->{
        }
        "1"->{
            // Route 1 sends the full departure and destination fields and filters to MyActivity
            // with newtype "1". ishot, isnear and isloc default to "0" when missing, and ordertype
            // may be "".
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4 = getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            val param11 = getParam(tmppage, "cartype")
            val param12 = getParam(tmppage, "carlength")
            val param13 = getParam(tmppage, "topinfono")
            val param14= getParam(tmppage, "ishot")
            val param15 = getParam(tmppage, "isnear")
            val param16 = getParam(tmppage, "isloc")
            val param17 = getParam(tmppage, "ordertype")
            var isnear = param15
            if(isnear=="")
                isnear = "0"
            var ishot = param14
            if(ishot=="")
                ishot = "0"
            var isloc = param16
            if(isloc=="")
                isloc = "0"
            val myinn = Intent(context, MyActivity::class.java)
            myinn.putExtra("dep",param1)
            myinn.putExtra("deppro",param2)
            myinn.putExtra("deppre",param3)
            myinn.putExtra("depcou",param4)
            myinn.putExtra("des",param5)
            myinn.putExtra("despro",param6)
            myinn.putExtra("despre",param7)
            myinn.putExtra("descou",param8)
            myinn.putExtra("cartype",param11)
            myinn.putExtra("carlength",param12)
            myinn.putExtra("topinfono",param13)
            myinn.putExtra("ishot",ishot)
            myinn.putExtra("isnear", isnear)
            myinn.putExtra("isloc", isloc)
            myinn.putExtra("newtype", "1")
            myinn.putExtra("ordertype",param17)
            context.startActivity(myinn)
        }
        "2"->{
            // Route 2 sends the same route fields with newtype "3". ishot passes through as
            // received, with no default.
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4 = getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            val param11 = getParam(tmppage, "cartype")
            val param12 = getParam(tmppage, "topinfono")
            val param14 = getParam(tmppage, "ishot")
            val myinn = Intent(context, MyActivity::class.java)
            myinn.putExtra("dep",param1)
            myinn.putExtra("deppro",param2)
            myinn.putExtra("deppre",param3)
            myinn.putExtra("depcou",param4)
            myinn.putExtra("des",param5)
            myinn.putExtra("despro",param6)
            myinn.putExtra("despre",param7)
            myinn.putExtra("descou",param8)
            myinn.putExtra("cartype",param11)
            myinn.putExtra("topinfono",param12)
            myinn.putExtra("ishot",param14)
            myinn.putExtra("newtype", "3")
            context.startActivity(myinn)
        }
        "3"-> {
            // Route 3 opens the cargo detail page for param1, the same extras CheckViewInfo uses.
            val param1 = getParam(tmppage, "param1")
            haha = 11
            val intent = Intent(context, HuoXiangQingActivity::class.java)
            intent.putExtra("infono", param1)
            intent.putExtra("needCheckLogin", false)
            intent.putExtra("cartype", "")
            context.startActivity(intent)
        }
        "4"->{
            // Route 4 reads the number and sets haha; no screen opens.
            val infono = getParam(tmppage, "param1")
            haha = 11
        }
        "5"->{
            haha = 0
        }
        "6"->{
            haha = 0
        }
        "7"->{
            // Route 7 is route 1 without the filters. Route 8 below sends the same fields with
            // newtype "3".
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4= getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            val param9 = getParam(tmppage, "cartype")
            val param10= getParam(tmppage, "topinfono")
            val myinn = Intent(context, MyActivity::class.java)
            myinn.putExtra("dep",param1)
            myinn.putExtra("deppro",param2)
            myinn.putExtra("deppre",param3)
            myinn.putExtra("depcou",param4)
            myinn.putExtra("des",param5)
            myinn.putExtra("despro",param6)
            myinn.putExtra("despre",param7)
            myinn.putExtra("descou",param8)
            myinn.putExtra("cartype",param9)
            myinn.putExtra("topinfono",param10)
            myinn.putExtra("newtype","1")
            context.startActivity(myinn)
        }
        "8"->{
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4= getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            val param9 = getParam(tmppage, "cartype")
            val param10= getParam(tmppage, "topinfono")

            val myinn = Intent(context, MyActivity::class.java)
            myinn.putExtra("dep",param1)
            myinn.putExtra("deppro",param2)
            myinn.putExtra("deppre",param3)
            myinn.putExtra("depcou",param4)
            myinn.putExtra("des",param5)
            myinn.putExtra("despro",param6)
            myinn.putExtra("despre",param7)
            myinn.putExtra("descou",param8)
            myinn.putExtra("cartype",param9)
            myinn.putExtra("topinfono",param10)
            myinn.putExtra("newtype","3")
            context.startActivity(myinn)
        }
        "9"->{}
        "10"->{
        }
        "11", "121"->{
            // The purchase context is kept only when isweb is non-empty. Otherwise the globals are
            // cleared, so values from an earlier route do not carry over.
            val isweb = getParam(tmppage, "isweb")
            val vipfrom = getParam(tmppage, "vipfrom")
            if (isweb != "") {
                curIsWebBuyVIP = isweb
                curBuyVIPContext = context
                curBuyVIPFrom = vipfrom
            } else {
                curIsWebBuyVIP = isweb
                curBuyVIPContext = null
                curBuyVIPFrom = ""
            }
            val param1 = getParam(tmppage, "typeno")
            val param2 = getParam(tmppage, "dep")
            val param3 = getParam(tmppage, "des")
            val param4 = getParam(tmppage, "cartype")
            val param5 = getParam(tmppage, "infono")
            val frompage = getParam(tmppage, "frompage")
            val mob = getParam(tmppage, "mob")
            // Routes 11 and 121 open product "P019". Routes 12 and 122 below open "P020". Neither
            // helper forwards the fields gathered here.
            GotoSousuoVIP(context, param1, param2, param3, param4, param5, mob, frompage, isweb, vipfrom)
        }
        "12", "122"->{
            val isweb = getParam(tmppage, "isweb")
            val vipfrom = getParam(tmppage, "vipfrom")
            if (isweb != "") {
                curIsWebBuyVIP = isweb
                curBuyVIPContext = context
                curBuyVIPFrom = vipfrom
            } else {
                curIsWebBuyVIP = isweb
                curBuyVIPContext = null
                curBuyVIPFrom = ""
            }
            val param1 = getParam(tmppage, "typeno")
            val param2 = getParam(tmppage, "dep")
            val param3 = getParam(tmppage, "des")
            val param4 = getParam(tmppage, "cartype")
            val param5 = getParam(tmppage, "infono")
            val frompage = getParam(tmppage, "frompage")
            val mob = getParam(tmppage, "mob")
            GotoZhidingVIP(context, param1, param2, param3, param4, param5, mob, frompage, isweb, vipfrom)
        }
        "13"->{
                val isweb = getParam(tmppage, "isweb")
                val vipfrom = getParam(tmppage, "vipfrom")
                if (isweb != "") {
                    curIsWebBuyVIP = isweb
                    curBuyVIPContext = context
                    curBuyVIPFrom = vipfrom
                } else {
                    curIsWebBuyVIP = isweb
                    curBuyVIPContext = null
                    curBuyVIPFrom = ""
                }
                val param1 = getParam(tmppage, "typeno")
                val param2 = getParam(tmppage, "dep")
                val param3 = getParam(tmppage, "des")
                val param4 = getParam(tmppage, "cartype")
                val param5 = getParam(tmppage, "infono")
                val mob = getParam(tmppage, "mob")
                val frompage = getParam(tmppage, "frompage")
                // Route 13 stores the purchase context and opens VIPWebActivity with viptype "7".
                // Route 15 below opens viptype "15" and leaves the purchase globals untouched.
                GotoAdvVIP(context, param1, param2, param3, param4, param5, mob, frompage)
        }
        "14"->{
        }
        "15"->{
                val param1 = getParam(tmppage, "typeno")
                val param2 = getParam(tmppage, "dep")
                val param3 = getParam(tmppage, "des")
                val param4 = getParam(tmppage, "cartype")
                val param5 = getParam(tmppage, "infono")
                val mob = getParam(tmppage, "mob")
                val frompage = getParam(tmppage, "frompage")
                GotoCuoheVIP(context, param1, param2, param3, param4, param5, mob, frompage)
        }
        "18"->{
        }
        "22"->{
            val param1 = getParam(tmppage, "param1")
            // Route 22 opens the dialer with param1 prefilled; ACTION_DIAL needs no call
            // permission.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+param1)))
        }
        "23"->{
                val param1 = getParam(tmppage, "typeno")
                val intent = Intent()
                intent.putExtra("typeno", param1)
                // Route 23 passes a blank Intent carrying only typeno, which NewLoginSuccess later
                // uses to choose its follow-up.
                newlogin(context,intent)
        }
        "24"->{
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4= getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            // Route 24 opens MyActivity in publishing mode, with route fields under the diqu,
            // sheng, shi and qu keys and fabuhuo true. Route 25 is identical except that it sets
            // fabuche instead.
            val myinn = Intent(context, MyActivity::class.java).apply {
                putExtra("diqu1",param1)
                putExtra("sheng1",param2)
                putExtra("shi1",param3)
                putExtra("qu1",param4)
                putExtra("diqu2",param5)
                putExtra("sheng2",param6)
                putExtra("shi2",param7)
                putExtra("qu2",param8)
                putExtra("chexing","")
                putExtra("chechang","")
                putExtra("fabu",true)
                putExtra("fabuhuo", true)
                putExtra("params", getParam(tmppage, "params"))
            }
            context.startActivity(myinn)
        }
        "25"->{
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4= getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            val myinn = Intent(context, MyActivity::class.java).apply {
                putExtra("diqu1",param1)
                putExtra("sheng1",param2)
                putExtra("shi1",param3)
                putExtra("qu1",param4)
                putExtra("diqu2",param5)
                putExtra("sheng2",param6)
                putExtra("shi2",param7)
                putExtra("qu2",param8)
                putExtra("chexing","")
                putExtra("chechang","")
                putExtra("fabu",true)
                putExtra("fabuche", true)
                putExtra("params", getParam(tmppage, "params"))
            }
            context.startActivity(myinn)
        }
        "27"->{
            val param1 = getParam(tmppage, "dep")
            val param2 = getParam(tmppage, "deppro")
            val param3 = getParam(tmppage, "deppre")
            val param4= getParam(tmppage, "depcou")
            val param5 = getParam(tmppage, "des")
            val param6 = getParam(tmppage, "despro")
            val param7 = getParam(tmppage, "despre")
            val param8 = getParam(tmppage, "descou")
            // Route 27 moves MyActivity to pager index 2, presets departure and destination in
            // faBuFragment and reloads it. runOnUiThread runs the block immediately on the main
            // thread, or posts it from another thread. context must be MyActivity.
            val docallblock = {
                val myMainAty = context as MyActivity
                myMainAty.slide(2)
                myMainAty.faBuFragment.setparam("1",param1,param5,"","")
                myMainAty.faBuFragment.reloadAll("1")
            }
            (context as MyActivity).runOnUiThread(docallblock)
        }
        "29"->{
            // Routes 29, 30 and 31 open VIPWebActivity with the fixed viptype codes "17", "18" and
            // "22" and forward the raw params value.
            val viptype = "17"
            val title = "钻石VIP-货主"
            val params = getParam(tmppage, "params")
            context.startActivity(Intent(context, VIPWebActivity::class.java).apply{
                putExtra("viptype",viptype)
                putExtra("title",title)
                putExtra("params", params)
            })
        }
        "30"->{
            val viptype = "18"
            val title = "钻石VIP-车主"
            val params = getParam(tmppage, "params")
            context.startActivity(Intent(context, VIPWebActivity::class.java).apply{
                putExtra("viptype",viptype)
                putExtra("title",title)
                putExtra("params", params)
            })
        }
        "31"->{
            val viptype = "22"
            val params = getParam(tmppage, "params")
            context.startActivity(Intent(context, VIPWebActivity::class.java).apply{
                putExtra("viptype",viptype)
                putExtra("title","我的"+ context.resources.getString(R.string.app_name) + "之旅")
                putExtra("params", params)
            })
        }
        "32"->{
                val param2 = getParam(tmppage, "dep")
                val infono = getParam(tmppage, "infono")
                val nameType = getParam(tmppage, "typeno")
                val app = LinkMobRequset()
                app.infono = infono
                app.infotype = nameType
                // Route 32 needs a stored user. The LinkMob request is sent asynchronously, and
                // the dialer opens right away with the dep value as the number, without waiting
                // for the response.
                app.usermob = BaseApplication.getUser(context)!!.memberUser.listitem.mob //拨打电话者的手机号
                app.memberno = BaseApplication.getUser(context)!!.memberUser.listitem.memberNo //拨打电话者的memberno
                ZhaoHuoMapper.LinkMob(
                    app,
                    object :
                        OkGoStringCallBack<GetCargoDetail>(
                            context,
                            GetCargoDetail::class.java,
                            false,
                            true
                        ) {
                        override fun onSuccess2Bean(bean: GetCargoDetail) {
                        }
                    })

                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + param2)))
        }
        "33", "34"->{
        }
        "35"->{
            // Routes 35 and 36 re-enter this function with a synthetic string. Neither "301" nor
            // "300" has a branch, so both reach the else branch.
            go2Activity2(context, text = "szt=infotype=301")
        }
        "36"->{
            go2Activity2(context, text = "szt=infotype=300")
        }
        "37"->{
            context.startActivity(Intent(context, SettingActivity::class.java).apply{
                putExtra("params", getParam(tmppage, "params"))
            })
        }
        "38"->{
        }
        "39"->{
        }
        "40"->{
        }
        "41"->{
            // Route 41 URL-decodes the url parameter as UTF-8 and opens it with ACTION_VIEW. A bad
            // escape throws IllegalArgumentException, and a URI no app handles throws
            // ActivityNotFoundException; nothing here catches either.
            val url = URLDecoder.decode(getParam(tmppage, "url"), "UTF-8") //解码获取到的网址
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            context.startActivity(intent)
        }
        "43"->{
            val rowid = getParam(tmppage, "infono")
            // Route 43 passes type "9" and the infono to share.
            share(context, "9", rowid)
        }
        "45"->{
            val curindex = getParam(tmppage, "curindex")
            myinn1 = Intent(context, MyActivity::class.java)
            // Route 45 hands curindex to MyActivity as its newtype extra.
            myinn1.putExtra("newtype", curindex)
            context.startActivity(myinn1)
        }
        "46"->{
            val curindex = getParam(tmppage, "curindex")
            var slideIndex = curindex
            // Route 46 maps index "4" to "3" before sliding, and other values pass through; for
            // example "2" slides to 2. A non-numeric value throws NumberFormatException.
            if(curindex=="4")
                slideIndex = "3"
            (context as MyActivity).slide(slideIndex.toInt())
        }
        "50"->{
            // Route 50 opens a URI inside a given package; both values are URL-decoded. The
            // default message is replaced by the errStr parameter before the launch, so a failure
            // toasts the caller's text.
            var errStr = "打开地图失败，请先安装地图APP！"
            try {
                var pkgName = getParam(tmppage, "pkgName")
                errStr = getParam(tmppage, "errStr")
                val uriStr = getParam(tmppage, "uriStr")
                val intent = Intent(Intent.ACTION_VIEW)
                val curpkgName = URLDecoder.decode(pkgName, Charset.forName("utf-8").toString())
                val cururiStr = URLDecoder.decode(uriStr, Charset.forName("utf-8").toString())
                intent.setPackage(curpkgName)
                intent.setData(Uri.parse(cururiStr))
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                T(context, errStr)
            }
        }
        "51"->{
            try {
                // Route 51 opens SelectMapActivity with the raw city value; exceptions are only
                // printed.
                val mycity = getParam(tmppage, "city")
                val selectMap = Intent(context, SelectMapActivity::class.java)
                selectMap.putExtra("city",mycity)
                context.startActivity(selectMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "52"->{
            try {
                // Routes 52 and 56 hand off to CheckLocPermission with "5" and
                // CheckLocPermission_Search with "3", printing any exception.
                CheckLocPermission(context, "5")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "53"->{
            try {
                // Route 53 clears SPUtils storage, then the stored user. If clear throws, setUser
                // is skipped and the user stays stored.
                SPUtils.clear(context)
                BaseApplication.setUser(context, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "56"->{
            try {
                CheckLocPermission_Search(context, "3")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "57"->{
            try {
                // Route 57 sends the same LinkMob request as route 32 but opens no dialer. A
                // missing stored user is caught here and only printed.
                val param2 = getParam(tmppage, "dep")
                val infono = getParam(tmppage, "infono")
                val nameType = getParam(tmppage, "typeno")
                val app = LinkMobRequset()
                app.infono = infono
                app.infotype = nameType
                app.usermob = BaseApplication.getUser(context)!!.memberUser.listitem.mob  //拨打电话者的手机号
                app.memberno = BaseApplication.getUser(context)!!.memberUser.listitem.memberNo  //拨打电话者的memberno
                ZhaoHuoMapper.LinkMob(
                    app,
                    object :
                        OkGoStringCallBack<GetCargoDetail>(
                            context,
                            GetCargoDetail::class.java,
                            false,
                            true
                        ) {
                        override fun onSuccess2Bean(bean: GetCargoDetail) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "103"->{
                val isweb = getParam(tmppage, "isweb")
                val vipfrom = getParam(tmppage, "vipfrom")
                if (isweb != "") {
                    curIsWebBuyVIP = isweb
                    curBuyVIPContext = context
                    curBuyVIPFrom = vipfrom
                } else {
                    curIsWebBuyVIP = isweb
                    curBuyVIPContext = null
                    curBuyVIPFrom = ""
                }
                // Route 103 stores the purchase context and opens product "P020" through
                // GotoBYVIP.
                GotoBYVIP(context)
        }
        else->{
            // Fallback for every other infotype: it stores the purchase context the same way as
            // the VIP routes, then forwards the remaining fields to VIPWebActivity.
            val isweb= getParam(tmppage, "isweb")
            val vipfrom= getParam(tmppage, "vipfrom")
            if(isweb!=""){
                curIsWebBuyVIP = isweb
                curBuyVIPContext = context
                curBuyVIPFrom = vipfrom
            }
            else{
                curIsWebBuyVIP = isweb
                curBuyVIPContext = null
                curBuyVIPFrom = ""
            }
            val param1 = getParam(tmppage, "title")
            val param2 = getParam(tmppage, "typeno")
            val param3 = getParam(tmppage, "dep")
            val param4= getParam(tmppage, "des")
            val param5 = getParam(tmppage, "cartype")
            val param6 = getParam(tmppage, "infono")
            val param7 = getParam(tmppage, "mob")
            val param8 = getParam(tmppage, "frompage")
            val needresult= getParam(tmppage, "needresult")
            val mainindex= getParam(tmppage, "mainindex")
            val pagecode= getParam(tmppage, "pagecode")
            // viptype is the unmatched infotype itself. The route's typeno is sent as infotype,
            // and infono as topinfono.
            myinn1 = Intent(context, VIPWebActivity::class.java)
            myinn1.putExtra("viptype",infotype)
            myinn1.putExtra("title",param1)
            myinn1.putExtra("infotype",param2)
            myinn1.putExtra("dep",param3)
            myinn1.putExtra("des",param4)
            myinn1.putExtra("cartype",param5)
            myinn1.putExtra("topinfono",param6)
            myinn1.putExtra("mob",param7)
            myinn1.putExtra("frompage",param8)
            myinn1.putExtra("params", getParam(tmppage, "params"))
            // When needresult is "1", the page starts for result with request code 999 from the
            // fragment named by pagecode, so that fragment's onActivityResult receives it. "cz"
            // starts nothing, and any other pagecode uses the activity. Without needresult, the
            // page opens normally.
            if(needresult=="1"){
                when (pagecode) {
                    "main" -> {
                        (context as MyActivity).shouYeFragment.startActivityForResult(myinn1, 999)
                    }
                    "cargo" -> {
                        (context as MyActivity).zhaoHuoFragment.startActivityForResult(myinn1, 999)
                    }
                    "add" -> {
                        (context as MyActivity).faBuFragment.startActivityForResult(myinn1, 999)
                    }
                    "cz" -> {  }
                    "my" -> {
                        (context as MyActivity).woDeFragmentSecond.startActivityForResult(myinn1, 999)
                    }
                    else->{
                        (context as Activity).startActivityForResult(myinn1, 999)
                    }
                }
            }
            else
                context.startActivity(myinn1)
        }
    }
}

/**
 * Builds a SpannableString in which each <...> token of text becomes a clickable span. Each angle
 * bracket is replaced by one space, so positions in text and tmptext match. Tokens matching the
 * phone pattern (3 digits dash 8, 4 digits dash 7, or 11 digits starting with 1) open the dialer;
 * other tokens get a listener that does nothing.
 */
fun getClickableSpanGoumai(text: String, context:Context):SpannableString {
    var phone = ""
    val nullOnClick = View.OnClickListener { v ->
    }
    // Factory that creates one dial listener per number, so each span dials its own token.
    val phoneOnClick = { tel: String -> View.OnClickListener { v ->
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)))
    } }
    var tmptext = text.replace("<"," ")
    tmptext = tmptext.replace(">"," ")
    val ss = SpannableString(tmptext)
    val p = Pattern.compile("<(.*?)>")
    val m = p.matcher(text)
    while (m.find()) {
        // Span bounds come from the first occurrence of the token. For "Tel <010-12345678>",
        // splitText[0] is "Tel " with 4 characters, so the span runs from 5 to 5 + 12 = 17,
        // exactly the digits after the space.
        var splitText =  text.split("<"+m.group(1)+">")
        var firstIndex = splitText[0].length+1
        var lastIndex = firstIndex+m.group(1).length
        // matches() requires the whole token to fit one of the three forms, so a number embedded
        // in other text is not dialable.
        val myPattern1 = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|1\\d{10}")
        val telmatcher = myPattern1.matcher(m.group(1))
        if(telmatcher.matches()){
            Log.e("asd", "m.group(1)"+m.group(1))
            phone = m.group(1)
            ss.setSpan(Clickable(phoneOnClick(phone),context),firstIndex,lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        else
            ss.setSpan(Clickable(nullOnClick,context),firstIndex,lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return ss
}

/**
 * On Android 8.0 and later, asks the server which notification channels to create and creates
 * them. It then snapshots every channel the app has and uploads the snapshot only when it differs
 * from the last one saved under "ChannelStr" in the "check" preferences. Needs curMyMain and a
 * stored user.
 */
fun NotifyChannelInit(){
    var phonetype = Build.MANUFACTURER
    phonetype = if (phonetype != null && phonetype.length > 0) phonetype.toLowerCase()
    else ""
    //android8.0以上都要注册消息通道
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//	创建消息通道
        val app = DYAppChannelNeedCreateRequset()
        app.usermob = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.mob
        app.memberno = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.memberNo
        app.phonetype = phonetype
        WoDeMapper.DYAppChannelNeedCreate(app, object : OkGoStringCallBack<DYAppChannelNeedCreate>(curMyMain!!,
            DYAppChannelNeedCreate::class.java, false, true) {
            override fun onSuccess2Bean(bean: DYAppChannelNeedCreate) {

                val channelCount = bean.itemCount
                // Channels are created only when the server reports a positive count, each through
                // CreateNotifyChannel.
                if(channelCount.toInt()>0){
                    var channelItems = bean.channelList.listitem
                    for (channelItem in channelItems) {
                        var curChannelID = channelItem.channelId
                        var curChannelName = channelItem.channelName
                        var curChannelSound = channelItem.sound
                        CreateNotifyChannel(curChannelID,curChannelName,curChannelSound)
                    }
                }
                // The previous snapshot is read before the new one overwrites it below, so the
                // comparison uses the old value.
                val preferences = this.context!!.getSharedPreferences("check", Context.MODE_PRIVATE)
                val oldChannelStr = preferences.getString("ChannelStr", "")!!
                //获取NotificationManager实例
                val notificationManager = curMyMain?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                var notificationChannels = notificationManager.notificationChannels
                var curNewChannelStr = ""
                for (notificationChannel in notificationChannels) {
                    var channelId = notificationChannel.id  //消息渠道id
                    var channelName = notificationChannel.name  //消息渠道名字
                    var channelSound = if(notificationChannel.sound==null) "" else notificationChannel.sound.toString()  //消息渠道铃声(用Uri路径 的形式存储)
                    var importance = notificationChannel.importance //获取该消息渠道的重要级别。
                    // Each channel appends "id;name;sound;;importance;<br>". For example, a
                    // channel "a" named "Alerts" with no sound at high importance adds
                    // "a;Alerts;;;4;<br>".
                    curNewChannelStr += "$channelId;$channelName;$channelSound;;$importance;<br>"
                }
                val editor = preferences.edit()
                editor.putString("ChannelStr", curNewChannelStr)
                // commit() writes synchronously. The new snapshot is saved even if the upload
                // below fails, so a failed upload is not retried until the channels change again.
                editor.commit()
                // The upload is skipped when the app has no channels or the snapshot is unchanged.
                if(curNewChannelStr!=""&&oldChannelStr!=curNewChannelStr) {
                    val app = DYAppChannelListSaveRequset()
                    app.usermob = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.mob
                    app.memberno = BaseApplication.getUser(curMyMain!!)!!.memberUser.listitem.memberNo
                    app.phonetype = phonetype
                    app.channelStr = curNewChannelStr
                    WoDeMapper.DYAppChannelListSave(
                        app,
                        NotifyChannelInitCallback(curMyMain!!, RootBean::class.java)
                    )
                }
            }
        })
    }
}

/**
 * Creates a high-importance channel with vibration, no badge and the given sound URI; it does
 * nothing below Android 8.0. Android keeps the importance and sound of an existing channel id, so
 * calling again with a different sound does not change it.
 */
fun CreateNotifyChannel(channelID:String, channelName:String, sound:String){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = curMyMain?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 创建通知渠道
        val importance: Int = NotificationManager.IMPORTANCE_HIGH //Set the importance level
        //指定通道ID 通道名称 重要性
        val notificationChannel = NotificationChannel(channelID, channelName, importance)
        notificationChannel.setShowBadge(false)
        // The sound string is parsed as a Uri and set with null audio attributes.
        notificationChannel.setSound(Uri.parse(sound),null) //给消息通道设置一个Uri路径为资源标示符的消息铃声

        notificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
