/*
 * Runs the login screen: a phone number plus SMS code, or QQ or WeChat authorization through
 * ShareSDK, each ending in loginSuccess or a hand-off to LoginSecondActivity. onCreate first
 * reports a page visit carrying a push token looked up by phone maker, then wires the buttons, and
 * the agreement checkbox gates every login action. Third-party results arrive through the
 * PlatformActionListener callbacks, which post status toasts to handleMessage via UIHandler and
 * pass user data to login, where disanfangdengluType, set by the tapped button, picks the QQ or
 * WeChat request. The canLogin flag and countDownTimer together throttle code requests, and
 * onDestroy stops the timer.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.heytap.msp.push.HeytapPushManager
import com.jaeger.library.StatusBarUtil
import com.telvano.mapp.AppStatusManager
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.LoginBean
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.isfirstsetup
import com.telvano.mapp.config.needLoginCheck
import com.telvano.mapp.config.tttoken
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.GetMobLoginCodeRequset
import com.telvano.mapp.requestbean.LoginMobCodeRequest
import com.telvano.mapp.requestbean.Login_QQUnionRequset
import com.telvano.mapp.requestbean.Login_WXUnionRequset
import com.telvano.mapp.requestbean.PageDotRequset
import com.telvano.mapp.utils.StringUtils
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.setDimenHeight
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.meizu.cloud.pushsdk.PushManager
import com.mob.tools.utils.UIHandler
import com.xiaomi.mipush.sdk.MiPushClient

import java.util.Date
import java.util.HashMap

/**
 * Implements Handler.Callback so that UIHandler messages posted with this as the callback reach
 * handleMessage, and PlatformActionListener so that authorize can register the activity for
 * authorization results.
 */
class LoginActivity2 : AppCompatActivity(), Handler.Callback, PlatformActionListener {
    private var mHasPermission = false


    val inputTypeMiMa = 129
    val inputTypeMiMaXianShi = 145
    val inputTypeShuZi = 4098
    /**
     * Overwritten with "QQ" or "WX" just before each authorize call; login only compares it with
     * "QQ", so any other value takes the WeChat branch.
     */
    var disanfangdengluType = "QQ"//QQ或者微信


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so it relaunches SchemeActivity
        // in a cleared task and returns before any layout or listeners are set up.
        if (savedInstanceState != null) {
            val intent = Intent(this, SchemeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            return
        }

        // 厂商标识
        val statisClassName =  javaClass.simpleName
        // Snapshot taken before the vendor lookups below, so if tttoken starts empty and a vendor
        // ID is found, params carries the empty value while requset.tttoken carries the new ID.
        val statisParamValue =  tttoken
        val rawManufacturer = Build.MANUFACTURER
        var spreadfrom = ""
        // A null or empty manufacturer becomes "", which matches none of the lowercase vendor
        // names checked below.
        val manufacturer = if (rawManufacturer != null && rawManufacturer.length > 0) {
            rawManufacturer.toLowerCase()
        } else {
            ""
        }
        // Each vendor lookup runs only while tttoken is still empty, and any exception is
        // swallowed, so on other makers or on failure tttoken keeps its previous value.
        if (tttoken == "") {
            if (manufacturer == "xiaomi") {
                try {
                    val shouMiPushClientId = MiPushClient.getRegId(this)
                    if (shouMiPushClientId != null) tttoken = shouMiPushClientId
                } catch (e: Exception) {

                }
            }
        }
        if (tttoken == "") {
            if (manufacturer == "oppo" || manufacturer == "oneplus" || manufacturer == "realme") {
                try {
                    tttoken = HeytapPushManager.getRegisterID()
                } catch (e: Exception) {
                }
            }
        }
        if (tttoken == "") {
            if (manufacturer == "meizu") {
                try {
                    val meizuPush = PushManager.getPushId(this)
                    if (meizuPush != null) {
                        tttoken = meizuPush
                    }
                } catch (e: Exception) {
                }
            }
        }
        // The visit report is sent before setContentView; pageName is fixed to "h", pageNameCN is
        // the class simple name, and jgregid and spreadfrom always go out empty.
        val requset = PageDotRequset()
        // Before login getUser gives a blank user, so memberno and mob go out empty.
        requset.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        requset.mob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        requset.pageName = "h"
        requset.pageNameCN = statisClassName
        requset.params = statisParamValue
        requset.version = StringUtils.getVerName(this)
        requset.jgregid = ""
        requset.tttoken = tttoken
        requset.phonetype = manufacturer
        requset.spreadfrom = spreadfrom
        requset.isfirstsetup = isfirstsetup
        // The success body is empty, so the reply is discarded and the screen does not wait for
        // it.
        UserMapper.PageDot(requset, object : OkGoStringCallBack<RootBean>(this@LoginActivity2, RootBean::class.java) {
            override fun onSuccess2Bean(t: RootBean) {
            }
        })

        setContentView(R.layout.activity_login)

        // Only a value of 1 leaves the agreement box unticked so the user must tick it; any other
        // value pre-ticks it.
        if (needLoginCheck == 1) {
            findViewById<CheckBox>(R.id.chk_login).isChecked = false
        } else {
            findViewById<CheckBox>(R.id.chk_login).isChecked = true
        }
        StatusBarUtil.setTranslucentForImageView(this, null)
        findViewById<ImageView>(R.id.left_icon).setOnClickListener { finish() }

        findViewById<TextView>(R.id.b_back).setOnClickListener { finish() }
        setDimenHeight(this, findViewById<ImageView>(R.id.fake_status_bar))

        findViewById<TextView>(R.id.yonghuxieyi).setOnClickListener {
            // Both agreement links open through go2Activity2 with route strings that differ only
            // in their infotype number.
            go2Activity2(this,"szt=infotype=300")
        }
        findViewById<TextView>(R.id.yinsibaohu).setOnClickListener {
            go2Activity2(this,"szt=infotype=301")
        }
        findViewById<TextView>(R.id.login_btn).setOnClickListener {
            val phone = findViewById<EditText>(R.id.shoujihao).text.toString()
            val yanzhengma = findViewById<EditText>(R.id.mima_yanzhengma).text.toString()
            // Fields are only checked for emptiness, so any non-empty phone and code are sent as
            // typed.
            if (phone.isEmpty() || yanzhengma.isEmpty()) {
                Toast.makeText(this, "请输入手机号或验证码", Toast.LENGTH_SHORT).show()
            } else {
                // The agreement check runs after the empty-field check, so with empty fields the
                // user sees the input toast first.
                if (!findViewById<CheckBox>(R.id.chk_login).isChecked) {
                    Toast.makeText(this, "请先阅读并同意用户协议和隐私条款", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val requset = LoginMobCodeRequest()
                requset.mob = phone
                requset.code = yanzhengma
                UserMapper.Login_MobCode(
                    requset,
                    object : OkGoStringCallBack<LoginBean>(
                        this@LoginActivity2,
                        LoginBean::class.java,
                        false, true
                    ) {
                        override fun onSuccess2Bean(t: LoginBean) {
                            // On success the reply goes straight to loginSuccess, the same finish
                            // path used by the QQ and WeChat logins when an account is already
                            // bound.
                            loginSuccess(t)
                        }
                    })
            }
        }
        findViewById<TextView>(R.id.biyan_yanzhenma).setOnClickListener {
            // canLogin is 0 while a countdown is running, so taps during those 180 seconds are
            // ignored.
            if (canLogin == 0) {
                return@setOnClickListener
            }
            val shuju = findViewById<EditText>(R.id.shoujihao).text
            // Reads the field directly rather than the string, so only an empty field is rejected
            // here.
            if (shuju.length == 0) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val requset = GetMobLoginCodeRequset()
            requset.mob = findViewById<EditText>(R.id.shoujihao).text.toString()
            UserMapper.GetMobLoginCode(
                requset,
                object : OkGoStringCallBack<RootBean>(
                    this@LoginActivity2,
                    RootBean::class.java,
                    false, true
                ) {
                    override fun onSuccess2Bean(t: RootBean) {
                        // The lock is set only after the server accepts the request, so a failed
                        // request leaves the button usable at once.
                        canLogin = 0
                        // Counts down 180000 ms in 1000 ms steps; the label shows whole seconds by
                        // integer division, so 179500 ms remaining reads as 179秒.
                        countDownTimer = object : CountDownTimer(180000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                findViewById<TextView>(R.id.biyan_yanzhenma).text = (millisUntilFinished / 1000).toString() + "秒"
                            }

                            override fun onFinish() {
                                findViewById<TextView>(R.id.biyan_yanzhenma).text = "获取验证码"
                                // Clearing the lock only in onFinish means a timer cancelled in
                                // onDestroy never re-enables requests, which is harmless because
                                // the screen is gone.
                                canLogin = 1
                            }
                        }
                        countDownTimer?.start()
                    }
                })
        }
        findViewById<ImageView>(R.id.weixin_btn).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.chk_login).isChecked) {
                Toast.makeText(this, "请先阅读并同意用户协议和隐私条款", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            disanfangdengluType = "WX"
            this.authorize(Wechat())
        }
        findViewById<ImageView>(R.id.qq_btn).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.chk_login).isChecked) {
                Toast.makeText(this, "请先阅读并同意用户协议和隐私条款", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            disanfangdengluType = "QQ"
            this.authorize(QQ())
        }
    }

    var canLogin = 1
    var countDownTimer: CountDownTimer? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request 666 fills the phone field from the "phone" extra; a missing extra
        // sets a null text.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            val phone = data?.getStringExtra("phone")
            findViewById<EditText>(R.id.shoujihao).setText(phone)
        }
        // Request 886 is the LoginSecondActivity hand-off started in login; this path calls
        // NewLoginSuccess and finishes without calling setUser here.
        if (requestCode == 886 && resultCode == RESULT_OK) {
            com.telvano.mapp.utils.NewLoginSuccess()
            finish()
        }
    }

    /**
     * Stores the returned bean through BaseApplication.setUser before NewLoginSuccess runs and the
     * screen closes; shared by the phone-code, QQ and WeChat paths.
     */
    fun loginSuccess(t: LoginBean) {
        BaseApplication.setUser(this, t)
        com.telvano.mapp.utils.NewLoginSuccess()
        finish()
    }

    private fun authorize(plat: Platform) {
        // Registers this activity so the callbacks below receive the platform's results.
        plat.platformActionListener = this
        // true不使用SSO授权，false使用SSO授权
        if (plat.isAuthValid()) {
            // Clears an existing valid authorization so each tap starts a fresh authorization
            // instead of reusing the stored one.
            plat.removeAccount(true)
        }
        plat.SSOSetting(false)
        // Requests the user profile; the callbacks only react when the reported action is
        // ACTION_USER_INFOR.
        plat.showUser(null)


    }

    /**失败*/
    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
        Log.e("asd", "onError")
        // The toast is posted through UIHandler to handleMessage rather than shown here; other
        // actions produce only the log line and stack trace.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this)
        }
        throwable.printStackTrace()
    }


    /**取消*/
    override fun onCancel(platform: Platform, action: Int) {
        Log.e("asd", "onCancel")
        // Only a cancelled profile request produces a toast; other cancelled actions are just
        // logged.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this)
        }
    }

    /**完成*/
    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        Log.e("asd", "onComplete")

        if (action == Platform.ACTION_USER_INFOR) {

            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            // The openid sent to the server comes from the platform's stored user ID, not from the
            // res map, which supplies only profile fields.
            val openId = platform.db.userId
            val thirdName = platform.name
            login(thirdName, openId, res);
        }
    }

    private val MSG_USERID_FOUND = 1
    private val MSG_LOGIN = 2
    private val MSG_AUTH_CANCEL = 3
    private val MSG_AUTH_ERROR = 4
    private val MSG_AUTH_COMPLETE = 5
    /**
     * Maps each message code to a toast; unknown codes show nothing.
     */
    override fun handleMessage(msg: Message): Boolean {

        if (msg.what == MSG_USERID_FOUND) {
            Toast.makeText(this, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_LOGIN) {
            val str = "使用" + msg.obj + "帐号登录中…"
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_AUTH_CANCEL) {
            Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_AUTH_ERROR) {
            Toast.makeText(this, "授权操作遇到错误", Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_AUTH_COMPLETE) {
            Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show()
        }
        // Returning false tells the Handler the message was not fully handled, so its own
        // handleMessage also runs.
        return false
    }
    // 登录
    private fun login(
        plat: String,
        userId: String,
        userInfo: HashMap<String, Any>) {
        Log.e("asd", userInfo.toString())
        // Posts a toast naming the platform, e.g. "使用QQ帐号登录中…" when plat is "QQ", before the
        // server request is sent.
        val msg = Message()
        msg.what = MSG_LOGIN
        msg.obj = plat
        UIHandler.sendMessage(msg, this)
        // The branch follows the button that was tapped, not the platform name passed in as plat.
        if (disanfangdengluType == "QQ") {
            val requset = Login_QQUnionRequset()
            requset.openid= userId
            // Indexing the map gives null for a missing key, and toString on it yields the text
            // "null", which is then sent as the field value.
            requset.nickname= userInfo["nickname"].toString()
            requset.gender= userInfo["gender"].toString()
            requset.province= userInfo["province"].toString()
            requset.city= userInfo["city"].toString()
            requset.imgsrc= userInfo["figureurl_qq_2"].toString()
            UserMapper.Login_QQUnion(requset, object :
                OkGoStringCallBack<LoginBean>(
                    this@LoginActivity2,
                    LoginBean::class.java,
                    false, true
                ) {
                override fun onSuccess2Bean(t: LoginBean) {
                    // An isBindQQ of "0" means the QQ account is not yet bound, so the user is
                    // sent to LoginSecondActivity; any other value logs in directly.
                    if (t.isBindQQ=="0"){
                        val intent = Intent(this@LoginActivity2, LoginSecondActivity::class.java)
                        intent.putExtra("openId", userId)
                        intent.putExtra("UnionType",  disanfangdengluType)
                        intent.putExtra("img", userInfo["figureurl_qq_2"].toString())
                        intent.putExtra("isWECHAT", false)
                        // Started for result 886 so that onActivityResult can finish the login
                        // when the second screen returns RESULT_OK.
                        startActivityForResult(intent, 886)
                    }else{
                        loginSuccess(t)
                    }
                }
            })
        } else {
            val requset = Login_WXUnionRequset()
            requset.openid= userId
            requset.nickname= userInfo["nickname"].toString()
            // The WeChat request fills sex from the "sex" key and the avatar from "headimgurl",
            // where the QQ request uses "gender" and "figureurl_qq_2".
            requset.sex= userInfo["sex"].toString()
            requset.province= userInfo["province"].toString()
            requset.city= userInfo["city"].toString()
            requset.imgsrc= userInfo["headimgurl"].toString()
            UserMapper.Login_WXUnion(requset, object :
                OkGoStringCallBack<LoginBean>(
                    this@LoginActivity2,
                    LoginBean::class.java,
                    false, true
                ) {
                override fun onSuccess2Bean(t: LoginBean) {
                    // Same binding check as the QQ branch, but on isBindWX and with isWECHAT set
                    // to true for the second screen.
                    if (t.isBindWX=="0"){
                        val intent = Intent(this@LoginActivity2, LoginSecondActivity::class.java)
                        intent.putExtra("openId", userId)
                        intent.putExtra("UnionType",  disanfangdengluType)
                        intent.putExtra("img", userInfo["headimgurl"].toString())
                        intent.putExtra("isWECHAT", true)
                        startActivityForResult(intent, 886)
                    }else{
                        loginSuccess(t)
                    }
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()
        val lastreqdate = AppStatusManager.getInstance().LastReqDate
        val setupdatereqtime: Int = AppStatusManager.getInstance().reloadMins
        val yuzhiDate = Date(System.currentTimeMillis() - setupdatereqtime * 60 * 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from updating the label after the activity is destroyed;
        // the safe call covers the case where no code was ever requested.
        countDownTimer?.cancel()
    }

}
