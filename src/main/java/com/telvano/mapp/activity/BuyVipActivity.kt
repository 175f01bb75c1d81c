/*
 * Lets a logged-in member pick one of two VIP products and a payment method, then pays through
 * WeChat or Alipay. startAction reads the starting product from the intent, wires the selectors
 * through setClick and opens the login flow when no user is logged in. Buy sends ApplyVIP and
 * passes the returned payStr to the WeChat or Alipay path that paytype selects. The Alipay result
 * comes back through mHandler, which starts BuyVipSecondActivity. When that screen returns,
 * buySussess2 refreshes the screen stored by getCurBuyVIPContext and closes this one.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.webkit.WebView
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.telvano.mapp.R
import com.telvano.mapp.adapter.BuyVipAdapter
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.ApplyVIP
import com.telvano.mapp.bean.GetProductList
import com.telvano.mapp.mapper.VipMapper
import com.telvano.mapp.requestbean.ApplyVIPRequset
import com.telvano.mapp.requestbean.GetProductListRequset
import com.telvano.mapp.utils.userIsLogined
import com.telvano.mapp.utils.newlogin
import com.telvano.mapp.utils.getCurIsWebBuyVIP
import com.telvano.mapp.utils.getCurBuyVIPContext
import com.telvano.mapp.utils.getCurBuyVIPFrom
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_bug_vip.*

class BuyVipActivity : BaseActivity() {

    // Product sent in both requests. startAction overwrites it from the "productid" extra before
    // setClick runs. Only "P020" selects the second option; any other value falls back to the
    // first.
    var productid: String = "P019"
    // Sent as promonth in ApplyVIP and passed on to BuyVipSecondActivity. Nothing on this screen
    // changes it.
    var months: String = "1"
    // Payment method code. The d_wx and d_ali selectors set it to "1" or "2", and Buy's success
    // callback reads it to choose the payment path.
    var paytype: String = "1"
    // Sent unchanged as proid in ApplyVIP.
    var proid: String = "1"
    // Must run after productid has been read from the intent. The final performClick fires the
    // matching listener, so the initial highlight and the first GetProductList request both come
    // from that click. Each product listener swaps the text colours and backgrounds between the
    // two options and then requests the product again.
    fun setClick() {
        d_hyvip.setOnClickListener {
            productid = "P019"
            d_hyvip.setTextColor(resources.getColor(R.color.title))
            d_byvip.setTextColor(resources.getColor(R.color.btn_1_def))
            l_hjvip.setBackgroundColor(resources.getColor(R.color.title))
            l_byvip.setBackgroundColor(resources.getColor(R.color.white))
            getStatus()
        }
        d_byvip.setOnClickListener {
            productid = "P020"
            d_hyvip.setTextColor(resources.getColor(R.color.btn_1_def))
            d_byvip.setTextColor(resources.getColor(R.color.title))
            l_hjvip.setBackgroundColor(resources.getColor(R.color.white))
            l_byvip.setBackgroundColor(resources.getColor(R.color.title))
            getStatus()
        }
        // The payment selectors only change paytype and the radio images. No request goes out
        // until b_buy is tapped.
        d_wx.setOnClickListener {
            paytype = "1"
            img_wx.setImageDrawable(resources.getDrawable(R.mipmap.radio1))
            img_ali.setImageDrawable(resources.getDrawable(R.mipmap.check_default))
        }
        d_ali.setOnClickListener {
            paytype = "2"
            img_wx.setImageDrawable(resources.getDrawable(R.mipmap.check_default))
            img_ali.setImageDrawable(resources.getDrawable(R.mipmap.radio1))
        }

        b_buy.setOnClickListener {
            Buy()
        }

        if (productid == "P020"){
            d_byvip.performClick()
        }else{
            d_hyvip.performClick()
        }
    }

    // Queries GetProductList for the current productid, using the stored user's mob and memberNo.
    private fun getStatus() {
        val requset = GetProductListRequset()
        // Without a stored user getUser gives a blank one, so mob and memberno go out empty.
        requset.mob = BaseApplication.getUser(this@BuyVipActivity)!!.memberUser.listitem.mob
        requset.memberno = BaseApplication.getUser(this@BuyVipActivity)!!.memberUser.listitem.memberNo
        requset.productID = productid
        VipMapper.GetProductList(requset, object : OkGoStringCallBack<GetProductList>(this@BuyVipActivity, GetProductList::class.java, false, true, false) {
            override fun onSuccess2Bean(bean: GetProductList) {
            }
        })
    }

    // Builds the ApplyVIP order from the selected product, months, proid and paytype, plus the
    // stored user's name and mobile as contact details. All fields are read at tap time, so the
    // latest selector choices win.
    fun Buy() {
        val requset = ApplyVIPRequset()
        requset.mob = BaseApplication.getUser(this@BuyVipActivity)!!.memberUser.listitem.mob
        requset.memberno = BaseApplication.getUser(this@BuyVipActivity)!!.memberUser.listitem.memberNo
        requset.productid = productid
        requset.proid = proid
        requset.promonth = months
        requset.paytypeno = paytype
        requset.linkman = BaseApplication.getUser(this@BuyVipActivity)!!.memberUser.listitem.name
        requset.linkmob = BaseApplication.getUser(this@BuyVipActivity)!!.memberUser.listitem.mob
        VipMapper.ApplyVIP(requset, object : OkGoStringCallBack<ApplyVIP>(this@BuyVipActivity, ApplyVIP::class.java, false, true, false) {
            override fun onSuccess2Bean(bean: ApplyVIP) {
//支付类型 1微信，2支付宝
                val payStr = bean.payStr
                if (paytype == "1") {
                    // For WeChat, payStr must hold at least eight ';'-separated fields in this
                    // order: partnerId, prepayId, package, nonceStr, timeStamp, sign, appid,
                    // out_trade_no. With fewer fields the index access throws and no payment
                    // starts.
                    val payFields = payStr.split(";")
                    getWechatPayInfo(payFields[0], payFields[1], payFields[2], payFields[3], payFields[4], payFields[5], payFields[6], payFields[7])
                }
                // For Alipay, the whole payStr is the order string.
                if (paytype == "2") {
                    getAliPayInfo(payStr)
                }
            }
        })
    }

    val SDK_PAY_FLAG = 9999;
    // Created while the activity is constructed, so the no-argument Handler binds to the main
    // looper. That is how the Alipay result, produced on a worker thread, reaches PaySuccess on
    // the UI thread.
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the result Map from payV2. Its toString gives key=value pairs, so
                    // the success test is a substring search for the status entry. Any exception
                    // here is only printed.
                    try {
                        // resultStatus 为9000则代表支付成功
                        if (msg.obj.toString().indexOf("resultStatus=9000") >= 0) {
                            PaySuccess()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // payV2 blocks until the payment ends, so it runs on a new thread. The runOnUiThread wrapper
    // only schedules the thread start. The result returns through mHandler with what =
    // SDK_PAY_FLAG.
    fun getAliPayInfo(orderinfo: String) {

        runOnUiThread({
            var runnable = Runnable {
                val alipay = PayTask(this)
                var Aliinfo = orderinfo
                try {
                    // Any "&amp;" in the order string becomes a plain "&" before payV2 gets it.
                    Aliinfo = orderinfo.replace("&amp;", "&");
                } catch (e: Exception) {
                }
                val result: Map<String, String> = alipay.payV2(Aliinfo, true);

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result

                mHandler.sendMessage(msg);
            };

            var thread = Thread(runnable);

            thread.start();
        })

    }

    // 1 until the first onResume, which lets the first resume pass without the login check.
    var isfirst = 1

    protected override fun onResume() {
        super.onResume()
        // From the second resume on, the screen closes if no user is logged in, for example after
        // returning from the login flow started in startAction without logging in.
        if (!userIsLogined(this@BuyVipActivity) && isfirst == 0) {
            finish()
        }
        isfirst =0
    }

    lateinit var adapter: BuyVipAdapter


    override fun setLayoutId(): Int {
        return R.layout.activity_bug_vip
    }


    private val appIDWX = "YOUR_WECHAT_APP_ID"
    lateinit var api: IWXAPI

    override fun startAction() {
        showLeftBackButton()

        findViewById<TextView>(R.id.title_text).text = "选择会员套餐"
        // The extra is required. A missing "productid" makes !! throw before the screen is set up.
        productid = intent.getStringExtra("productid")!!

        setClick()



        val intent = Intent()
        WXPayEntryActivity.resultCode = 100
        // The WeChat API is created and registered with appIDWX here. api is lateinit, so
        // getWechatPayInfo can only work after this line has run.
        api = WXAPIFactory.createWXAPI(this@BuyVipActivity, appIDWX)
        api.registerApp(appIDWX)
        // With no logged-in user, the login flow starts with typeno "11". This screen stays open
        // behind it, and onResume later decides whether to close it.
        if (!userIsLogined(this@BuyVipActivity)) {
                        Log.e("asd", "aaaa")
            intent.putExtra("typeno", "11")
            newlogin(this@BuyVipActivity, intent)
        }
    }

    // Fills a WeChat PayReq from the server fields and sends it through api. appId comes from
    // appIDWX, the same id registered in startAction. The return value of sendReq is only logged.
    fun getWechatPayInfo(partnerId: String, prepayId: String, packageValue: String, nonceStr: String, timeStamp: String, sign: String, appid: String, out_trade_no: String) {
        runOnUiThread({
            val req = PayReq()
            req.appId = appIDWX            //应用id
            req.partnerId = partnerId     //微信支付分配的商户号
            req.prepayId = prepayId       //微信返回的支付交易会话ID
            req.packageValue = packageValue
            req.nonceStr = nonceStr         //随机字符串
            req.timeStamp = timeStamp      //时间戳
            req.sign = sign                 //签名
            Log.e("asd", appIDWX+"---"+partnerId+"---"+prepayId+"---"+packageValue+"---"+nonceStr+"---"+timeStamp+"---"+sign)

            Log.e("asd", (api.sendReq(req).toString()))

        })
    }


    // Opens the follow-up screen with the chosen months and product, expecting a result under
    // request code 369.
    fun PaySuccess() {
        val intent = Intent(this@BuyVipActivity, BuyVipSecondActivity::class.java)
        intent.putExtra("months", months)
        intent.putExtra("productid", productid)
        startActivityForResult(intent,369)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including a cancelled one, leads on to buySussess2 once the follow-up
        // screen closes.
        if (requestCode == 369  ){
            buySussess2(BaseApplication.getUser(this)!!.memberUser.listitem.mob)
        }
    }

    // Refreshes the screen stored as the purchase origin, then closes this one. In mode "1" the
    // stored context must be a VIPWebActivity, whose WebView reloads its current page through
    // JavaScript. In mode "2", origin "1" must be a HuoXiangQingActivity and origin "5" a
    // MyActivity whose cargo fragment refreshes; other origins refresh nothing. A stored context
    // of another type makes the cast throw.
    fun buySussess2(mob: String) {

        runOnUiThread {
            if (getCurIsWebBuyVIP() == "1") {
                val cur = getCurBuyVIPContext() as VIPWebActivity
                val webview = cur.findViewById<WebView>(R.id.webView)
                webview?.loadUrl("javascript:document.location.href=document.location.href;")
            } else if (getCurIsWebBuyVIP() == "2") {
                if (getCurBuyVIPFrom() == "1") {
                    val cur = getCurBuyVIPContext() as HuoXiangQingActivity
                    cur.onRefresh()
                }
                if (getCurBuyVIPFrom() == "5") {
                    val cur = getCurBuyVIPContext() as MyActivity
                    cur.zhaoHuoFragment.onRefresh()
                }
            }
            finish()

        }
    }

}
