/*
 * Hosts a web page in a WebView whose address is fetched from the server, using the launching
 * intent's extras and the logged-in user, and links that page to native features in both
 * directions. The page calls native code through the jsToAndroid object, whose methods mostly hop
 * to the UI thread before starting permission checks, payments, navigation, logout or returning a
 * result. Native code answers by loading "javascript:" URLs that call named page functions. The
 * api field is lateinit and assigned only at the end of startAction, so WeChat payment from the
 * page relies on startAction having finished. Alipay results come back through mHandler, and
 * picker screens answer through onActivityResult with request codes 666, 777 and 999.
 */
package com.telvano.mapp.activity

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
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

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
import com.telvano.mapp.utils.NotifyChannelInit
import com.telvano.mapp.utils.NotifyUtils
import com.telvano.mapp.utils.StringUtils
import com.telvano.mapp.utils.curBuyVIPContext
import com.telvano.mapp.utils.curBuyVIPFrom
import com.telvano.mapp.utils.curIsWebBuyVIP
import com.telvano.mapp.utils.curWebView
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.httpcomponent.AppClient
import com.telvano.mapp.utils.loginOut
import com.telvano.mapp.utils.newlogin
import com.telvano.mapp.utils.sharefile
import com.telvano.mapp.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_vipweb.*

import java.io.File

/**
 * Uses the activity_vipweb layout, as returned by setLayoutId.
 */
class VIPWebActivity2: BaseActivity() {
    override fun startAction() {
        DisUtil.disabledDisplayDpiChange(resources)
        AndroidBug5497Workaround.assistActivity(this)
        showLeftBackButton()
        // The toolbar is hidden, so the title set just below is not visible while the toolbar
        // stays GONE.
        toolbar.visibility = View.GONE

        // A missing "title" extra becomes an empty title, not null.
        var title = intent.getStringExtra("title")
        setTitleCenter(title?:"")

        var webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.blockNetworkImage = false
        // mixedContentMode exists only from API 21; NEVER_ALLOW stops an https page from loading
        // http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        webSettings.setSupportZoom(true);
        webSettings.builtInZoomControls = false;
        webSettings.displayZoomControls = false;

        // Wide viewport together with overview mode scales a page that declares a wide layout down
        // to the screen width.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true//webSettings.loadWithOverviewMode = true两者是配合使用的，设置是否以概览模式加载页面，即按宽度缩小内容以适合屏幕。
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
        // Pins text scaling at 100 percent, so page fonts keep their designed size.
        webSettings.textZoom = 100//WebView影响页面字体的一个属性。这个是WebSettings其中的一个属性，它可以拉伸页面字体。

        // The page reaches the bridge as window.jsToAndroid, and only methods marked
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(jsToAndroid(), "jsToAndroid")
        webView.webChromeClient = WebChromeClient()     // 设置setWebChromeClient对象

        // Downloads are not handled in the WebView; the URL goes to whichever app answers
        // ACTION_VIEW.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        webView.webViewClient = (object : WebViewClient() {
            // The checks run in order. A URL such as "tel:123" opens the dialer, a URL that
            // AppClient does not treat as a service URL goes to an outside app, and any other URL
            // is loaded into this same view.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && url.startsWith("tel:")) {
                    var intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(intent)
                    return true
                }
                if (url != null && !AppClient.isServiceUrl(url)) { // 非本服务的页面交给浏览器打开
                    // If no app can open the URL, the exception is swallowed and the navigation is
                    // still consumed.
                    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: Exception) { }
                    return true
                }
                if (view != null) {
                    view.loadUrl(url ?: "")
                }
                return false
            }
            // Re-applies the NEVER_ALLOW mixed-content mode and makes no call on handler.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                }
            }
        })
        var request = GetUserActivityUrlRequset()
        // getUser is asserted non-null, so this screen expects a logged-in user.
        request.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        request.type = intent.getStringExtra("viptype") ?: ""
        request.curversion = StringUtils.getVerName(this)
        // Each optional extra becomes "" when it is absent, so the request never carries null for
        // these fields.
        try{
            request.frompage = intent.getStringExtra("frompage") ?: ""
        }catch (e: Exception){
        }
        try{
            request.params = intent.getStringExtra("params") ?: ""
        }catch (e: Exception){
        }
        try{
            request.infotype = intent.getStringExtra("infotype") ?: ""
        }catch (e: Exception){
        }
        try{
            request.topinfono = intent.getStringExtra("topinfono") ?: ""
        }catch (e: Exception){
        }
        try{
            request.dep = intent.getStringExtra("dep") ?: ""
        }catch (e: Exception){
        }
        try{
            request.des = intent.getStringExtra("des") ?: ""
        }catch (e: Exception){
        }
        try{
            request.cartype = intent.getStringExtra("cartype") ?: ""
        }catch (e: Exception){
        }

        // The "mob" extra wins when present and non-empty; otherwise the logged-in user's mobile
        // is used. For example, a missing extra sends the stored number.
        var mob = ""
        try  {
            mob = intent.getStringExtra("mob") ?: ""
        }catch (e: Exception) {
            mob = ""
        }
        if(mob =="") {
            mob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        }
        request.mob = mob
        Log.e("asd","----------getUserActivityUrlRequset:"+request.infotype+request.topinfono+request.dep+request.des+request.cartype)
        // The page only starts loading once the server returns the URL, so the WebView stays empty
        // until this callback runs.
        WoDeMapper.ZhiBoJianUrl(request,object :OkGoStringCallBack<GetUserActivityUrl>(this,GetUserActivityUrl::class.java,false){
            override fun onSuccess2Bean(bean: GetUserActivityUrl) {
                Log.e("asd",bean.url)
                webView.loadUrl(bean.url)
            }

        })
        // Sets WXPayEntryActivity's static resultCode to 100 before any WeChat payment from this
        // screen.
        WXPayEntryActivity.resultCode = 100
        // The api must be created and registered with appIDWX before getWechatPayInfo calls
        // sendReq.
        api = WXAPIFactory.createWXAPI(this, appIDWX);
        api.registerApp(appIDWX);
    }

    /**
     * Each argument is placed as-is between single quotes. For example, mob "138" and memberno "7"
     * give LoginSuccess('138','7',...).
     */
    fun LoginSuccess(mob:String,memberno:String,uuid:String,logintoken:String){
        webView.loadUrl("javascript:LoginSuccess('"+mob+"','"+memberno+"','"+uuid+"','"+logintoken+"');")
    }
    /**
     * The Long length is turned into text inside quotes, so the page gets a string such as '2048'
     * rather than a number.
     */
    fun UploadDZSuccess(imgstr:String, name:String,length:Long){
        webView.loadUrl("javascript:UploadDZSuccess('"+imgstr+"', '"+ name+"', '"+ length+"');")
    }
    /**
     * The safe call skips the script when the synthetic webView lookup yields null.
     */
    fun AppDoneWithResult(jsstr:String){
        webView?.apply {
            loadUrl("javascript:AppDoneWithResult('"+jsstr+"');")
        }

    }
    fun AppDoneWithLoc(jsstr:String){
        webView?.apply {
            loadUrl("javascript:AppDoneWithLoc('"+jsstr+"');")
        }

    }
    fun AppDoneWithImg(jsstr:String){
        webView?.apply {
            loadUrl("javascript:AppDoneWithImg('"+jsstr+"');")
        }

    }
    /**
     * Delivers the area picked on the screen that answers request code 777.
     */
    fun AppSelectAreaDone(diqu1:String, sheng1:String, shi1:String, qu1:String){
        webView?.apply {
            loadUrl("javascript:AppSelectAreaDone('"+diqu1+"','"+sheng1+"','"+shi1+"','"+qu1+"');")
        }

    }
    /**
     * Delivers the car type picked on the screen that answers request code 666.
     */
    fun AppSelectCarTypeDone(chexing:String, chechang:String){
        webView?.apply {
            loadUrl("javascript:AppSelectCarTypeDone('"+chexing+"','"+chechang+"');")
        }

    }
    /**
     * Called by GetIsPermissionOpen only when notifications are already allowed.
     */
    fun AppIsPermissionOpen(){
        webView?.apply {
            loadUrl("javascript:AppIsPermissionOpen();")
        }

    }
    /**
     * Logs out before the dialog appears. The dialog cannot be cancelled, so its single button is
     * the only way on: it opens MyActivity with newtype "3" and closes this screen.
     */
    fun Logoff(mContext: Context, title: String, msg: String){
        loginOut(this)
        var builder = AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setNegativeButton("确定",{dialog, which ->
            dialog.dismiss()
            var intent = Intent(this@VIPWebActivity2, MyActivity::class.java)
            intent.putExtra("newtype","3")
            startActivity(intent)
            finish()
        })
        //对话框显示
        var dialog=builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }
    /**
     * WebView calls these methods on its own background thread, which is why most of them post
     * their work with runOnUiThread before touching views or the activity.
     */
    inner class jsToAndroid {
        @JavascriptInterface
        fun GetIsPermissionOpen() {
            run {
                runOnUiThread {
                    // If notifications are allowed, the page is told through AppIsPermissionOpen;
                    // otherwise the user is prompted and the page gets no answer here.
                    if(NotifyUtils().isPermissionOpen(this@VIPWebActivity2)){
                        AppIsPermissionOpen()
                    }else{
                        ShowNotifyPermission(this@VIPWebActivity2)
                    }
                }
            }
        }
        @JavascriptInterface
        fun MyNotifyChannelInit() {
            run {
                runOnUiThread {
                    NotifyChannelInit()
                }
            }
        }
        @JavascriptInterface
        fun UploadPicture(_imgtype:String) {
            run {
                runOnUiThread {
                    // Stores the requested image type on the activity before the permission check
                    // starts.
                    imgtype = _imgtype
                    CheckImgPermission(this@VIPWebActivity2)
                }
            }
        }
        @JavascriptInterface
        fun GetLocInfo(_opcode:String) {
            run {
                runOnUiThread {
                    CheckLocPermission(this@VIPWebActivity2,_opcode)
                }
            }
        }
        @JavascriptInterface
        fun CloseLoc(_opcode:String) {
            run {
                runOnUiThread {
                    CloseLocInfo(this@VIPWebActivity2,_opcode)
                }
            }
        }
        @JavascriptInterface
        fun getAliPayInfo(orderinfo: String){
            runOnUiThread {
                run {
                    // payV2 blocks until the payment ends, so it runs on a new thread, and its
                    // result reaches the main thread through mHandler with SDK_PAY_FLAG.
                    var payRunnable = Runnable {
                        val alipay = PayTask(this@VIPWebActivity2)
                        var orderstr = orderinfo
                        try {
                            // Turns HTML-escaped separators back into plain ones, for example
                            // "a=1&amp;b=2" becomes "a=1&b=2".
                            orderstr = orderinfo.replace("&amp;", "&")
                        } catch (e: Exception) {
                        }
                        val result = alipay.payV2(orderstr, true)

                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }
                    // 必须异步调用
                    val payThread = Thread(payRunnable)
                    payThread.start()
                }
            }
        }
        @JavascriptInterface
        fun getWechatPayInfo(partnerId: String,prepayId: String,packageValue: String,nonceStr: String,timeStamp: String,sign: String,appid: String,out_trade_no: String){
            runOnUiThread {
                run {
                    var request = PayReq()
                    // appId comes from appIDWX, the id the api was registered with, and not from
                    // the page's appid argument.
                    request.appId = appIDWX
                    request.partnerId = partnerId
                    request.prepayId = prepayId
                    request.packageValue = packageValue
                    request.nonceStr = nonceStr
                    request.timeStamp = timeStamp
                    request.sign = sign
                    Log.e("asd",appIDWX+"---"+partnerId+"---"+prepayId+"---"+packageValue+"---"+nonceStr+"---"+timeStamp+"---"+sign)
                    // sendReq returns whether the request was handed to WeChat, and only that flag
                    // is logged; the payment outcome is not.
                    Log.e("asd",api.sendReq(request).toString())
                }
            }
        }
        @JavascriptInterface
        fun buySussess(mob:String){
            runOnUiThread {
                run {
                    // Only sets isbuy to 1 on this activity and does not close it.
                    isbuy = 1
                }
            }
        }
        @JavascriptInterface
        fun buySussess2(mob:String) { //支付成功
            runOnUiThread {
                run {
                    // curIsWebBuyVIP "1" reloads the current page of the VIPWebActivity2 held in
                    // curBuyVIPContext. "2" refreshes the screen named by curBuyVIPFrom: "1" is
                    // HuoXiangQingActivity and "5" is MyActivity's zhaoHuoFragment; other codes do
                    // nothing. The casts require curBuyVIPContext to match that code. This
                    // activity finishes in every case.
                    if(curIsWebBuyVIP == "1") {
                        (curBuyVIPContext as VIPWebActivity2).webView?.loadUrl("javascript:document.location.href=document.location.href;")
                    }else if(curIsWebBuyVIP == "2") {
                        if(curBuyVIPFrom =="1"){
                            (curBuyVIPContext as HuoXiangQingActivity).onRefresh()
                        }
                        if(curBuyVIPFrom =="2"){
                        }
                        if(curBuyVIPFrom =="3"){
                        }
                        if(curBuyVIPFrom =="4"){
                        }
                        if(curBuyVIPFrom =="5"){
                            (curBuyVIPContext as MyActivity).zhaoHuoFragment.onRefresh()
                        }
                        if(curBuyVIPFrom =="6"){
                        }
                    }
                    this@VIPWebActivity2.finish()
                }
            }
        }
        @JavascriptInterface
        fun goactivity(funcstr: String){
            // Runs on the bridge thread, with no runOnUiThread, and passes funcstr unchanged to
            // go2Activity2.
            go2Activity2(this@VIPWebActivity2,funcstr)
        }
        @JavascriptInterface
        fun BackApp(){
            this@VIPWebActivity2.finish()
        }
        @JavascriptInterface
        fun BackAppWithResult(jsstr: String){
            // The caller gets RESULT_OK with the page's string under "jsstr", the same key this
            // activity reads for request code 999.
            val intent = Intent()
            intent.putExtra("jsstr", jsstr)
            this@VIPWebActivity2.setResult(Activity.RESULT_OK, intent)
            this@VIPWebActivity2.finish()
            KeyBoardUtils.closeKeybord(closeed,this@VIPWebActivity2)
        }
        @JavascriptInterface
        fun LoginApp(){
            // Stores this WebView in the shared curWebView before opening login with typeno "5".
            curWebView = webView
            var intent =Intent()
            intent.putExtra("typeno","5")
            newlogin(this@VIPWebActivity2,intent)
        }
        @JavascriptInterface
        fun quit(){
            // Ends the whole app process, not just this screen.
            System.exit(0)
        }
        @JavascriptInterface
        fun APPLogOff(){
            Logoff(this@VIPWebActivity2,"提示","注销成功！")
        }
        @JavascriptInterface
        fun sharedzfile(){
            // Uses a fixed file name in the external Download folder; if the file does not exist,
            // nothing is shared.
            val pdfPath =  Environment.getExternalStorageDirectory().toString() + "/Download/temp.pdf"
            val pdfFile  = File(pdfPath)
            if (pdfFile.exists()) {
                sharefile(this@VIPWebActivity2,pdfPath)
            }
        }
    }
    /**
     * Assigned in startAction; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var api: IWXAPI
    var isbuy = 0
    private val appIDWX = "YOUR_WECHAT_APP_ID"
    /**
     * Marks Alipay result messages so that mHandler can tell them apart from other messages.
     */
    val SDK_PAY_FLAG = 9999
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * payment thread's message is handled on the main thread.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    try {
                        // msg.obj holds the map that payV2 returns, and its toString is shown as
                        // the toast text.
                        val resultInfo = msg.obj.toString()
                        Toast.makeText(this@VIPWebActivity2, resultInfo, Toast.LENGTH_LONG).show()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

            }
        }
    }
    var isfirst = 1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // chechang may be absent and is passed as "", while chexing falls back to "" too.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            var chexing = data?.getStringExtra("chexing")?:""
            var chechang = data?.getStringExtra("chechang")
            AppSelectCarTypeDone(chexing,chechang?:"")
        }
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            // For 777 all four extras are asserted non-null, so a missing one throws instead of
            // reaching the page.
            var strdiqu = data?.getStringExtra("diqu")!!
            var strsheng=  data.getStringExtra("sheng")!!
            var strshi=  data.getStringExtra("shi")!!
            var strqu=  data.getStringExtra("qu")!!
            AppSelectAreaDone(strdiqu,strsheng,strshi,strqu)
        }
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // For 999 the "jsstr" extra is required and is passed to AppDoneWithResult.
            var jsstr = data?.getStringExtra("jsstr")!!
            AppDoneWithResult(jsstr)
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_vipweb
    }
}
