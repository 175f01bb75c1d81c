/*
 * Runs a login screen that signs a user in either by phone number plus SMS code or through
 * QQ/WeChat authorization, and records a page visit on creation. onCreate first fills the shared
 * tttoken from a vendor push SDK when it is empty, sends the PageDot request, then inflates the
 * layout and wires every button. Phone login and any account already bound to QQ/WeChat end in
 * loginSuccess; an unbound account goes to LoginSecondActivity and returns through
 * onActivityResult with code 886. Third-party results arrive through the PlatformActionListener
 * callbacks, which post status toasts through UIHandler to handleMessage and then call login.
 */
package com.telvano.mapp.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ImageView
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
import com.telvano.mapp.utils.NewLoginSuccess
import com.telvano.mapp.utils.StringUtils
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.setDimenHeight
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.meizu.cloud.pushsdk.PushManager
import com.mob.tools.utils.UIHandler
import com.xiaomi.mipush.sdk.MiPushClient

import kotlinx.android.synthetic.main.activity_login.*

import java.util.Date
import java.util.HashMap
import java.util.Locale

class LoginActivity : AppCompatActivity(), Handler.Callback, PlatformActionListener {

    val inputTypeMiMa: Int = 0x81 //密码
    val inputTypeMiMaXianShi: Int = 0x91 //显示密码
    val inputTypeShuZi: Int = 0x1002 //显示数字

    /**
     * Created only after the server accepts a code request, and cancelled in onDestroy so its
     * ticks stop touching this activity's views after it is gone.
     */
    var countDownTimer: CountDownTimer? = null

    private var mHasPermission = false

    /**
     * Set by the WeChat or QQ button just before authorize(); login() reads it to choose the
     * request, and any value other than "QQ" takes the WeChat branch.
     */
    var disanfangdengluType: String = "QQ"

    /**
     * 1 lets the code button send a request; 0 blocks it while the countdown runs.
     */
    var canLogin = 1 // 是否可以点击获取验证码

    /**
     * Message what codes passed from the listener callbacks and login() through UIHandler to
     * handleMessage, which picks a toast by them.
     */
    private val MSG_USERID_FOUND = 1
    private val MSG_LOGIN = 2
    private val MSG_AUTH_CANCEL = 3
    private val MSG_AUTH_ERROR = 4
    private val MSG_AUTH_COMPLETE = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system is recreating this activity; instead of restoring it,
        // SchemeActivity is started in a cleared new task and onCreate returns before
        // setContentView, so no view below is touched.
        if (null != savedInstanceState) {
            val intent = Intent(this, SchemeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            return
        }
        //---------------------页面访问统计---------------------
        val statisClassName: String = this::class.java.simpleName
        val statisPageName: String = "h"
        // Captured before the push-id lookups below, so params keeps the old value: if tttoken
        // starts as "" and a Xiaomi reg id is found, params is sent as "" while the tttoken field
        // carries the reg id.
        val statisParamValue: String = tttoken

        var manufacturer = Build.MANUFACTURER
        // Lower-casing lets the brand checks below match regardless of how the device reports its
        // case; a null or empty brand becomes "" and matches none of them.
        if (manufacturer != null && manufacturer.isNotEmpty()) {
            manufacturer = manufacturer.lowercase(Locale.getDefault()) //统一为小写
        } else {
            manufacturer = ""
        }
        // Each vendor lookup runs only while tttoken is still empty and only for its own brands;
        // any exception is swallowed, leaving tttoken unchanged.
        if (tttoken == "" && manufacturer == "xiaomi") {
            try {
                val regid = MiPushClient.getRegId(this)
                if (regid != null) {
                    tttoken = regid
                }
            } catch (e: Exception) {
            }
        }
        if (tttoken == "" && (manufacturer == "oppo" || manufacturer == "oneplus" || manufacturer == "realme")) {
            try {
                tttoken = HeytapPushManager.getRegisterID()
            } catch (e: Exception) {
            }
        }
        if (tttoken == "" && manufacturer == "meizu") {
            try {
                val pushId = PushManager.getPushId(this)
                if (pushId != null) {
                    tttoken = pushId
                }
            } catch (e: Exception) {
            }
        }
        val requset = PageDotRequset()
        // The !! throws if getUser returns null, so a stored user object is required before this
        // screen can open.
        requset.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        requset.mob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        requset.pageName = statisPageName
        requset.pageNameCN = statisClassName
        requset.params = statisParamValue
        requset.version = StringUtils.getVerName(this)
        requset.jgregid = ""
        requset.tttoken = tttoken
        requset.phonetype = manufacturer
        requset.spreadfrom = ""
        requset.isfirstsetup = isfirstsetup
        // The visit is fire-and-forget: the success callback is empty and nothing here waits for
        // it.
        UserMapper.PageDot(requset,
            object : OkGoStringCallBack<RootBean>(this, RootBean::class.java, false, true) {
                override fun onSuccess2Bean(bean: RootBean) {
                }
            })
        //--------------------------------------------------------------------------
        setContentView(R.layout.activity_login)


        // needLoginCheck == 1 leaves the agreement box unticked so the user must tick it; any
        // other value pre-ticks it.
        if (needLoginCheck == 1) {
            chk_login.isChecked = false
        } else {
            chk_login.isChecked = true
        }


        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageView(this, null)

        left_icon.setOnClickListener {
            this.finish()
        }

        b_back.setOnClickListener {
            this.finish()
        }

        //设置标题高
        val fake_status_bar = findViewById<ImageView>(R.id.fake_status_bar) //沉浸标题
        setDimenHeight(this, fake_status_bar)

        yonghuxieyi.setOnClickListener {
            go2Activity2(this, "szt=infotype=300")
        }

        yinsibaohu.setOnClickListener {
            go2Activity2(this, "szt=infotype=301")
        }

        login_btn.setOnClickListener {

            val phone = shoujihao.text.toString()
            val yanzhengma = mima_yanzhengma.text.toString()

            // Both fields are checked before the agreement box, so an empty field shows its own
            // toast even when the box is unticked.
            if (phone.isNullOrEmpty() || yanzhengma.isNullOrEmpty()) {
                Toast.makeText(this, "请输入手机号或验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!chk_login.isChecked) {
                Toast.makeText(this, "请先阅读并同意用户协议和隐私条款", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val request = LoginMobCodeRequest()
            request.mob = shoujihao.text.toString()
            request.code = mima_yanzhengma.text.toString()

            // On success the returned bean goes straight to loginSuccess, which stores it and
            // closes the screen.
            UserMapper.Login_MobCode(request,
                object : OkGoStringCallBack<LoginBean>(this, LoginBean::class.java, false, true) {
                    override fun onSuccess2Bean(bean: LoginBean) {
                        loginSuccess(bean)
                    }
                })

        }

        biyan_yanzhenma.setOnClickListener {
            // Repeat taps during the countdown are ignored here; the request-code button does not
            // check the agreement box.
            if (canLogin == 0) {
                return@setOnClickListener
            }
            if (shoujihao.text.isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val requset = GetMobLoginCodeRequset()
            requset.mob = shoujihao.text.toString()

            UserMapper.GetMobLoginCode(requset,
                object : OkGoStringCallBack<RootBean>(this, RootBean::class.java, false, true) {
                    override fun onSuccess2Bean(bean: RootBean) {
                        // canLogin is cleared only after the server accepts the request, so a
                        // failed request leaves the button usable.
                        canLogin = 0
                        // 3 * 60 * 1000 = 180000 ms with a 1000 ms interval; each tick shows whole
                        // seconds left by integer division, e.g. 179400 ms shows "179秒".
                        countDownTimer = object : CountDownTimer((3 * 60 * 1000).toLong(), 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                biyan_yanzhenma.text = "${millisUntilFinished / 1000}" + "秒"
                            }

                            // When the countdown ends, the label is restored and canLogin returns
                            // to 1 so another code can be requested.
                            override fun onFinish() {
                                biyan_yanzhenma.text = "获取验证码"
                                canLogin = 1
                            }
                        }
                        countDownTimer?.start()
                    }
                })

        }



        weixin_btn.setOnClickListener {

            if (!chk_login.isChecked) {
                Toast.makeText(this, "请先阅读并同意用户协议和隐私条款", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Must be set before authorize(), because login() branches on this field, not on the
            // platform name.
            disanfangdengluType = "WX"

            authorize(Wechat())



        }

        qq_btn.setOnClickListener {
            if (!chk_login.isChecked) {
                Toast.makeText(this, "请先阅读并同意用户协议和隐私条款", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            disanfangdengluType = "QQ"

            authorize(QQ())




        }



    }


    /**
     * Code 886 is the request used when login() opens LoginSecondActivity; on RESULT_OK the login
     * is completed without calling setUser here, then the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // With no "phone" extra, getStringExtra gives null and the field is set from that null
            // value.
            shoujihao.setText(data?.getStringExtra("phone"))
        }
        if (requestCode == 886 && resultCode == Activity.RESULT_OK) {
            NewLoginSuccess()
            this.finish()
        }
    }

    /**
     * The user is stored before NewLoginSuccess runs, then the activity finishes.
     */
    fun loginSuccess(bean: LoginBean) {
        BaseApplication.setUser(this, bean)
        NewLoginSuccess()
        this.finish()
    }

    //去第三方授权
    private fun authorize(plat: Platform) {
        plat.setPlatformActionListener(this)
        // An existing valid authorization is dropped first, so every tap runs a fresh
        // authorization instead of reusing the cached account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true)
        }
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false)
        //获取用户资料
        plat.showUser(null)
    }

    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        Log.e("asd", "onComplete")
        // Only the user-info action is handled; other actions fall through silently.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this)
            // platform.db.userId becomes the openid sent to the server, and res supplies the
            // profile fields.
            login(platform.name, platform.db.userId, res)
        }
    }

    override fun onError(platform: Platform, action: Int, t: Throwable) {
        Log.e("asd", "onError")
        if (action == Platform.ACTION_USER_INFOR) {
            // The throwable is printed for every action, but a toast is posted only for the
            // user-info action.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this)
        }
        t.printStackTrace()
    }

    override fun onCancel(platform: Platform, action: Int) {
        Log.e("asd", "onCancel")
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this)
        }
    }


    /**
     * Receives the codes posted through UIHandler and maps each to a toast; unknown codes show
     * nothing. Returning false means the message is not marked as consumed by this callback.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_USERID_FOUND) {
            Toast.makeText(this, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_LOGIN) {
            // msg.obj carries the platform name set in login().
            val s = "使用" + msg.obj + "帐号登录中…"
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_AUTH_CANCEL) {
            Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_AUTH_ERROR) {
            Toast.makeText(this, "授权操作遇到错误", Toast.LENGTH_SHORT).show()
        } else if (msg.what == MSG_AUTH_COMPLETE) {
            Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    // 执行登录业务逻辑
    private fun login(plat: String, userId: String, userInfo: HashMap<String, Any>) {
        Log.e("asd", userInfo.toString())
        // The "logging in with" toast is posted before the server request, so it appears whether
        // or not the request succeeds.
        val msg = Message()
        msg.what = MSG_LOGIN
        msg.obj = plat
        UIHandler.sendMessage(msg, this)

        if (disanfangdengluType == "QQ") {
            val requset = Login_QQUnionRequset()
            requset.openid = userId
            // userInfo values are nullable, and toString() on a missing key yields the text
            // "null", which is what gets sent for that field.
            requset.nickname = userInfo["nickname"].toString()
            requset.gender = userInfo["gender"].toString()
            requset.province = userInfo["province"].toString()
            requset.city = userInfo["city"].toString()
            // QQ profiles use "gender" and "figureurl_qq_2", where the WeChat branch below reads
            // "sex" and "headimgurl".
            requset.imgsrc = userInfo["figureurl_qq_2"].toString()
            UserMapper.Login_QQUnion(
                requset,
                object : OkGoStringCallBack<LoginBean>(this, LoginBean::class.java, false, true) {
                    override fun onSuccess2Bean(bean: LoginBean) {
                        // "0" means the QQ account is not yet tied to a member, so the bind screen
                        // opens with code 886 and the result is handled in onActivityResult; any
                        // other value logs in directly.
                        if (bean.isBindQQ == "0") {
                            val intent = Intent(this@LoginActivity, LoginSecondActivity::class.java)
                            intent.putExtra("openId", userId)
                            intent.putExtra("UnionType", disanfangdengluType)
                            intent.putExtra("img", userInfo["figureurl_qq_2"].toString())
                            intent.putExtra("isWECHAT", false)
                            startActivityForResult(intent, 886)
                        } else {
                            loginSuccess(bean)
                        }
                    }
                })
        } else {
            val requset = Login_WXUnionRequset()
            requset.openid = userId
            requset.nickname = userInfo["nickname"].toString()
            requset.sex = userInfo["sex"].toString()
            requset.province = userInfo["province"].toString()
            requset.city = userInfo["city"].toString()
            requset.imgsrc = userInfo["headimgurl"].toString()
            UserMapper.Login_WXUnion(
                requset,
                object : OkGoStringCallBack<LoginBean>(this, LoginBean::class.java, false, true) {
                    override fun onSuccess2Bean(bean: LoginBean) {
                        // Same split as the QQ branch, keyed on isBindWX; isWECHAT tells the bind
                        // screen which platform the openId came from.
                        if (bean.isBindWX == "0") {
                            val intent = Intent(this@LoginActivity, LoginSecondActivity::class.java)
                            intent.putExtra("openId", userId)
                            intent.putExtra("UnionType", disanfangdengluType)
                            intent.putExtra("img", userInfo["headimgurl"].toString())
                            intent.putExtra("isWECHAT", true)
                            startActivityForResult(intent, 886)
                        } else {
                            loginSuccess(bean)
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        val lastReqDate = AppStatusManager.getInstance().LastReqDate
        val reloadMins = AppStatusManager.getInstance().reloadMins
        // The cutoff is now minus reloadMins minutes, e.g. reloadMins = 5 gives 5 * 60 * 1000 =
        // 300000 ms before the current time.
        val yuzhiDate = Date(System.currentTimeMillis() - reloadMins * 60 * 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

}
