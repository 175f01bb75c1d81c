/*
 * Hosts a WebView that loads a member-specific page fetched from the server and lets that page
 * call native features: Alipay and WeChat payment, notification and location permissions, image
 * upload, login, navigation and logout. startAction configures the WebView, installs the
 * jsToAndroid bridge and a WebViewClient that routes links, then builds a
 * GetUserActivityUrlRequset from intent extras and the stored user and loads the url the server
 * returns. Page calls arrive through jsToAndroid methods on a WebView background thread, and most
 * of them move to the UI thread with runOnUiThread. Results go back to the page by loading
 * "javascript:" URLs that call named page functions, either from bridge callbacks or from
 * onActivityResult for request codes 666, 777 and 999.
 */
package com.telvano.mapp.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.alipay.sdk.app.PayTask
import com.telvano.mapp.PermitUtils.CheckImgPermission
import com.telvano.mapp.PermitUtils.CheckLocPermission
import com.telvano.mapp.PermitUtils.CloseLocInfo
import com.telvano.mapp.PermitUtils.ShowNotifyPermission
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetUserActivityUrl
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.requestbean.GetUserActivityUrlRequset
import com.telvano.mapp.utils.AndroidBug5497Workaround
import com.telvano.mapp.utils.DisUtil
import com.telvano.mapp.utils.KeyBoardUtils
import com.telvano.mapp.utils.NotifyUtils
import com.telvano.mapp.utils.StringUtils
import com.telvano.mapp.utils.curBuyVIPContext
import com.telvano.mapp.utils.curBuyVIPFrom
import com.telvano.mapp.utils.curIsWebBuyVIP
import com.telvano.mapp.utils.curWebView
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.loginOut
import com.telvano.mapp.utils.newlogin
import com.telvano.mapp.utils.NotifyChannelInit
import com.telvano.mapp.utils.sharefile
import com.telvano.mapp.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.httpcomponent.AppClient

import java.io.File

class VIPWebActivity : BaseActivity() {

    /**
     * Set to 1 on the UI thread when the page calls buySussess.
     */
    var isbuy = 0


    /**
     * Used by createWXAPI and registerApp in startAction, and copied into every PayReq in place of
     * the appid argument the page sends.
     */
    private val appIDWX = "YOUR_WECHAT_APP_ID"
    /**
     * Assigned in startAction, so getWechatPayInfo reached before startAction would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var api: IWXAPI

    /**
     * Tag that marks messages carrying an Alipay result posted from the payment worker thread.
     */
    val SDK_PAY_FLAG = 9999
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, the
     * main thread, so the Toast below runs on the UI thread even though the message is sent from a
     * worker thread.
     */
    val mHandler: Handler = object : Handler() {
        @SuppressLint("MissingSuperCall")
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    try {
                        // msg.obj holds the result map from payV2, so the toast shows the whole
                        // map rendered as text.
                        val data = msg.obj.toString()
                        Toast.makeText(this@VIPWebActivity,data,Toast.LENGTH_LONG).show()

                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }

    /**
     * All settings and clients are installed before the url request is sent, so the page loaded in
     * the callback already has the bridge and link routing.
     */
    override fun startAction() {
        DisUtil.disabledDisplayDpiChange(resources)
        AndroidBug5497Workaround.assistActivity(this)
        showLeftBackButton()
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        setTitleCenter(intent.getStringExtra("title") ?: "")
        val webSettings = findViewById<WebView>(R.id.webView).getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Lets page scripts open windows without a user gesture.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.blockNetworkImage = false // 解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not load http subresources; the version check exists because
            // mixedContentMode needs API 21.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true //画面适应webview引起的缩放
        webSettings.loadWithOverviewMode = true //画面不超过webview
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.textZoom = 100 // 禁止受到系统字体大小影响

        // Page scripts reach the bridge as the global object jsToAndroid, for example
        // jsToAndroid.BackApp(); only @JavascriptInterface methods are exposed.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(jsToAndroid(), "jsToAndroid")
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        // Downloads are not handled in the WebView; the url is handed to an ACTION_VIEW intent and
        // the other parameters are ignored.
        findViewById<WebView>(R.id.webView).setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        })

        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            // Three cases: "tel:123" opens the dialer and returns true; a url that
            // AppClient.isServiceUrl rejects opens in an external app and returns true; any other
            // url is loaded into this WebView with false returned.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                //判断是否为拨打电话链接,如果是则打开拨号程序
                return if (url?.startsWith("tel:") == true) {
                    var intent = Intent(Intent.ACTION_DIAL, android.net.Uri.parse(url))
                    this@VIPWebActivity.startActivity(intent)
                    true
                } else if (url != null && !AppClient.isServiceUrl(url)) {
                    // 非本服务的页面交给浏览器打开，不在带有jsToAndroid的WebView中加载
                    try { this@VIPWebActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: Exception) { }
                    // If no app can handle the url, the exception is swallowed and the tap does
                    // nothing.
                    true
                } else {
                    view?.loadUrl(url ?: "")
                    false
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) { // 接收SslErrorHandler对象

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<WebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
            }
        })

        // getUser must return a logged-in user here, otherwise the !! throws NullPointerException
        // before any request is sent.
        val getUserActivityUrlRequset = GetUserActivityUrlRequset()
        getUserActivityUrlRequset.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        getUserActivityUrlRequset.type = intent.getStringExtra("viptype") ?: ""
        getUserActivityUrlRequset.curversion = StringUtils.getVerName(this)

        // Each optional extra becomes "" when missing, so every field of the request is a non-null
        // string.
        try {
            getUserActivityUrlRequset.frompage = intent.getStringExtra("frompage") ?: ""
        } catch (e: Exception) {
        }
        try {
            getUserActivityUrlRequset.params = intent.getStringExtra("params") ?: ""
        } catch (e: Exception) {
        }
        try {
            getUserActivityUrlRequset.infotype = intent.getStringExtra("infotype") ?: ""
        } catch (e: Exception) {
        }
        try {
            getUserActivityUrlRequset.topinfono = intent.getStringExtra("topinfono") ?: ""
        } catch (e: Exception) {
        }
        try {
            getUserActivityUrlRequset.dep = intent.getStringExtra("dep") ?: ""
        } catch (e: Exception) {
        }
        try {
            getUserActivityUrlRequset.des = intent.getStringExtra("des") ?: ""
        } catch (e: Exception) {
        }
        try {
            getUserActivityUrlRequset.cartype = intent.getStringExtra("cartype") ?: ""
        } catch (e: Exception) {
        }
        // An absent or empty "mob" extra falls back to the stored user's mob; for example, with no
        // extra, "" is replaced by the user's own number.
        var mob = try {
            intent.getStringExtra("mob") ?: ""
        } catch (e: Exception) {
            ""
        }
        if (mob == "") {
            mob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        }
        getUserActivityUrlRequset.mob = mob

        Log.e("asd","----------getUserActivityUrlRequset:"+ getUserActivityUrlRequset.infotype+getUserActivityUrlRequset.topinfono+getUserActivityUrlRequset.dep+getUserActivityUrlRequset.des+getUserActivityUrlRequset.cartype)

        // The response is parsed into GetUserActivityUrl, and onSuccess2Bean loads bean.url, which
        // is the only place the page is first loaded.
        WoDeMapper.ZhiBoJianUrl(getUserActivityUrlRequset, object : OkGoStringCallBack<GetUserActivityUrl>(this@VIPWebActivity, GetUserActivityUrl::class.java, false) {
            override fun onSuccess2Bean(bean: GetUserActivityUrl) {
                Log.e("asd",bean.url.toString())
                findViewById<WebView>(R.id.webView).loadUrl(bean.url)
            }
        })

        WXPayEntryActivity.resultCode = 100

        // The api is created synchronously here, while the page loads only later in the network
        // callback, so it exists before the page can call getWechatPayInfo.
        api = WXAPIFactory.createWXAPI(this, appIDWX)
// 将该app注册到微信
        api.registerApp(appIDWX)
    }


    var isfirst = 1

    /**
     * Routes results from native pickers back to the page: 666 for car type, 777 for area and 999
     * for a result string that another VIPWebActivity returned from BackAppWithResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // Missing extras become "", so the page always receives two strings.
            val chexing = data?.getStringExtra("chexing") ?: ""
            val chechang = data?.getStringExtra("chechang") ?: ""
            AppSelectCarTypeDone(chexing, chechang)
        }
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            // For code 777, data and all four extras must be present, otherwise the !! throws.
            val diqu = data!!.getStringExtra("diqu")!!
            val sheng = data.getStringExtra("sheng")!!
            val shi = data.getStringExtra("shi")!!
            val qu = data.getStringExtra("qu")!!
            AppSelectAreaDone(diqu, sheng, shi, qu)
        }
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val jsstr = data!!.getStringExtra("jsstr")!!
            AppDoneWithResult(jsstr)
        }

    }

    /**
     * An inner class, so bridge methods can reach activity members. WebView invokes them on a
     * background thread, which is why most of them post to runOnUiThread; goactivity, BackApp,
     * BackAppWithResult, LoginApp, quit, APPLogOff and sharedzfile run their bodies on that thread
     * directly.
     */
    inner class jsToAndroid {

        //获取通知权限，并回传原生
        @SuppressLint("MissingPermission")
        @JavascriptInterface
        fun GetIsPermissionOpen() {
            // An open permission is reported at once through AppIsPermissionOpen; otherwise
            // ShowNotifyPermission is shown and this method sends no callback.
            runOnUiThread {
                if (NotifyUtils().isPermissionOpen(this@VIPWebActivity)) {
                    AppIsPermissionOpen()
                } else {
                    ShowNotifyPermission(this@VIPWebActivity)
                }

            }

        }

        //初始化通知通道
        @JavascriptInterface
        fun MyNotifyChannelInit() {
            runOnUiThread {
                NotifyChannelInit()
            }
        }

        //上传相册图片，并且回传原生
        @JavascriptInterface
        fun UploadPicture(_imgtype: String) {
            runOnUiThread {
                // The type is stored before the permission check so the later upload can use it;
                // the uploaded url reaches the page through onImgUploaded and AppDoneWithImg.
                imgtype = _imgtype
                CheckImgPermission(this@VIPWebActivity)
            }

        }

        //获取定位信息，并且回传原生
        @JavascriptInterface
        fun GetLocInfo(_opcode: String) {
            runOnUiThread {
                // The page's opcode is passed through unchanged, so it can match the location
                // reply to its request.
                CheckLocPermission(this@VIPWebActivity, _opcode)
            }
        }

        //关闭定位
        @JavascriptInterface
        fun CloseLoc(_opcode: String) {
            runOnUiThread {
                CloseLocInfo(this@VIPWebActivity, _opcode)
            }
        }


        //阿里支付
        @JavascriptInterface
        fun getAliPayInfo(orderinfo: String) {
            // payV2 blocks until the payment finishes, so it runs on a new thread and its result
            // is posted to mHandler. The replace turns HTML-escaped ampersands back into plain
            // ones, for example "a=1&amp;b=2" becomes "a=1&b=2".
            runOnUiThread {
                Thread(Runnable {
                    //支付宝
                    val alipay = PayTask(this@VIPWebActivity)
                    //调用支付接口获取支付结果
                    val result = alipay.payV2(orderinfo.replace("&amp;", "&"), true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }).start()
            }
        }

        /**
         * Copies the page's fields into a PayReq and sends it through api; the boolean from
         * sendReq is only logged, and appid and out_trade_no are not used.
         */
        @JavascriptInterface
        fun getWechatPayInfo(
            partnerId: String,//商家向财付通申请的商家id
            prepayId: String,//预支付订单
            packageValue: String,//"Sign=WXPay"
            nonceStr: String,//随机串，防重发
            timeStamp: String,//时间戳，防重发
            sign: String,//商家根据微信开放平台文档对数据做的签名

            appid: String,
            out_trade_no: String
        ) {
            runOnUiThread {
                val req = PayReq()
                req.appId = appIDWX
                req.partnerId = partnerId
                req.prepayId = prepayId
                req.packageValue = packageValue
                req.nonceStr = nonceStr
                req.timeStamp = timeStamp
                req.sign = sign

                Log.e("asd",appIDWX + "---" + partnerId + "---" + prepayId + "---" + packageValue + "---" + nonceStr + "---" + timeStamp + "---" + sign)
                Log.e("asd",(api.sendReq(req)).toString())
            }

        }

        //购买成功回调，记录已购买
        @JavascriptInterface
        fun buySussess(mob: String) {
            runOnUiThread {
                isbuy = 1
            }
        }

        //购买成功回调，刷新上级页面
        @JavascriptInterface
        fun buySussess2(mob: String) {
            // Refreshes the screen that started the purchase. curIsWebBuyVIP "1" reloads the page
            // of curBuyVIPContext as a VIPWebActivity; "2" with curBuyVIPFrom "1" refreshes a
            // HuoXiangQingActivity, and "5" refreshes MyActivity's zhaoHuoFragment; other values
            // refresh nothing. A context of another type makes the cast throw ClassCastException.
            runOnUiThread {
                //刷新webview
                if (curIsWebBuyVIP == "1") {
                    (curBuyVIPContext as VIPWebActivity).findViewById<WebView>(R.id.webView)?.loadUrl("javascript:document.location.href=document.location.href;")

                } else if (curIsWebBuyVIP == "2") {
                    //是否来自货源
                    if (curBuyVIPFrom == "1") {
                        (curBuyVIPContext as HuoXiangQingActivity).onRefresh()

                    } else if (curBuyVIPFrom == "2") {

                    } else if (curBuyVIPFrom == "3") {

                    } else if (curBuyVIPFrom == "4") {

                    }
                    else if (curBuyVIPFrom == "5") {
                        //刷新找货页面
                        (curBuyVIPContext as MyActivity).zhaoHuoFragment.onRefresh()

                    }
                    else if (curBuyVIPFrom == "6") {

                    }
                }

                // Runs after whichever refresh branch was taken, including when none matched.
                this@VIPWebActivity.finish()

            }
        }

        //跳转不同的原生的activiity
        @JavascriptInterface
        fun goactivity(funcstr: String) {
            // Runs on the bridge thread; go2Activity2 interprets funcstr.
            go2Activity2(this@VIPWebActivity, funcstr)

        }

        //直接回传给原生
        @JavascriptInterface
        fun BackApp() {
            this@VIPWebActivity.finish()

        }

        //直接回传给原生
        @JavascriptInterface
        fun BackAppWithResult(jsstr: String) {
            // The result must be set before finish so that the caller's onActivityResult receives
            // RESULT_OK with "jsstr", as the code 999 branch above expects.
            val intent = Intent()
            intent.putExtra("jsstr", jsstr)
            this@VIPWebActivity.setResult(Activity.RESULT_OK, intent)
            this@VIPWebActivity.finish()
            // Runs after finish is requested; the activity and its views still exist at this
            // point.
            KeyBoardUtils.closeKeybord(findViewById<EditText>(R.id.closeed),this@VIPWebActivity)
        }

        //去登录
        @JavascriptInterface
        fun LoginApp() {
            // The WebView is kept in curWebView so the login flow can call back into this page
            // once the user has signed in.
            curWebView = findViewById<WebView>(R.id.webView)
            val intent = Intent()
            intent.putExtra("typeno", "5")
            newlogin(this@VIPWebActivity, intent)

        }

        //退出APPs
        @JavascriptInterface
        fun quit() {
            // Ends the process at once, without finishing activities or running their lifecycle
            // callbacks.
            System.exit(0)
        }

        //注销
        @JavascriptInterface
        fun APPLogOff() {
            Logoff(this@VIPWebActivity, "提示", "注销成功！")
        }

        @JavascriptInterface
        fun sharedzfile() {
            // Only the fixed file Download/temp.pdf on external storage is shared; if it does not
            // exist, nothing happens.
            val pdfPath = Environment.getExternalStorageDirectory()
                .toString() + "/Download/" + "temp.pdf"
            val localFile = File(pdfPath)
            if (localFile.exists()) {
                sharefile(this@VIPWebActivity, pdfPath)
            }
        }

    }

    fun LoginSuccess(mob: String, memberno: String, uuid: String, logintoken: String) {
        // Arguments are wrapped in single quotes in the script text; for example, mob "123" and
        // memberno "9" produce javascript:LoginSuccess('123','9',...).
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:LoginSuccess('" + mob + "','" + memberno + "','" + uuid + "','" + logintoken + "');")

    }

    fun UploadDZSuccess(imgstr: String, name: String, length: Long) {
        // length is rendered as decimal digits inside quotes, so the page receives it as a string.
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:UploadDZSuccess('" + imgstr + "', '" + name + "', '" + length + "');")

    }

    //需要回调回去的方法
    fun AppDoneWithResult(jsstr: String) {
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:AppDoneWithResult('" + jsstr + "');")

    }

    //需要回调回去的方法
    fun AppDoneWithLoc(jsstr: String) {
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:AppDoneWithLoc('" + jsstr + "');")

    }

    //需要回调回去的方法
    fun AppDoneWithImg(jsstr: String) {
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:AppDoneWithImg('" + jsstr + "');")

    }

    // the image picked for UploadPicture, uploaded by BaseActivity
    override fun onImgUploaded(url: String) = AppDoneWithImg(url)


    //需要回调回去的方法
    fun AppSelectAreaDone(diqu1: String, sheng1: String, shi1: String, qu1: String) {
        // The four area parts reach the page in the same order they were read from the picker
        // result: diqu, sheng, shi, qu.
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:AppSelectAreaDone('" + diqu1 + "','" + sheng1 + "','" + shi1 + "','" + qu1 + "');")

    }

    //需要回调回去的方法
    fun AppSelectCarTypeDone(chexing: String, chechang: String) {
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:AppSelectCarTypeDone('" + chexing + "','" + chechang + "');")

    }

    //需要回调回去的方法
    fun AppIsPermissionOpen() {
        // Takes no arguments; the call itself signals that the notification permission is open.
        findViewById<WebView>(R.id.webView)?.loadUrl("javascript:AppIsPermissionOpen();")

    }


    //弹框
    fun Logoff(mContext: Context, title: String, msg: String) {
        // The session is cleared before the dialog appears, so the logout holds even while the
        // dialog is showing.
        loginOut()
        val builder = AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setNegativeButton("确定") { dialog, _ ->

            dialog.dismiss()
            val intent = Intent(this@VIPWebActivity, MyActivity::class.java)
            intent.putExtra("newtype", "3")
            startActivity(intent)

            finish()
        }

        val dialog = builder.create()
        // Both settings keep the dialog open until the button is pressed, and the button opens
        // MyActivity with newtype "3" and closes this screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The layout must contain the webView, toolbar and closeed views that this class looks up.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_vipweb
    }


}
