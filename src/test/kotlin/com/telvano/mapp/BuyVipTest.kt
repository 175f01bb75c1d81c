/*
 * Tests buying VIP. A VIP page's jsToAndroid bridge opens BuyVipActivity through the router, the
 * buy button places an order with the WeChat or Alipay pay type, and pay results arrive as
 * SDK_PAY_FLAG messages on the activity's mHandler. A paid result starts BuyVipSecondActivity for
 * a result, and closing it makes the buy screen reload the calling page and finish. Other tests
 * cover the login request when no user is stored and how WXPayEntryActivity keeps the response
 * code. Orders and requests are read back from Svc.server.
 */
package com.telvano.mapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.telvano.mapp.activity.BuyVipActivity
import com.telvano.mapp.activity.BuyVipSecondActivity
import com.telvano.mapp.activity.LoginActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.utils.*
import com.telvano.mapp.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BuyVipTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun clean() {
        // Evaluated only for its side effect, so the service whose orders and requests are read is
        // set up first.
        Svc.server
        BaseApplication.setUser(ctx, null)
        // These top-level buy fields are static and outlive a test, so one test's caller and
        // source never carry over into the next.
        curIsWebBuyVIP = "0"; curBuyVIPFrom = ""; curBuyVIPContext = null
    }

    private fun Activity.web() = findViewById<WebView>(R.id.webView)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** A VIP page whose link [link] opens BuyVipActivity through the router, as the page's bridge does. */
    private fun buyFrom(link: String): Pair<VIPWebActivity, BuyVipActivity> {
        val caller = Robolectric.buildActivity(VIPWebActivity::class.java, Intent().putExtra("viptype", "15")).setup().get()
        // The bridge is only called once the page's /vip? address has loaded.
        waitFor("page") { shadowOf(caller.web()).lastLoadedUrl?.contains("/vip?") == true }
        (shadowOf(caller.web()).getJavascriptInterface("jsToAndroid") as VIPWebActivity.jsToAndroid).goactivity(link)
        return caller to follow(caller, BuyVipActivity::class.java).get()
    }

    /**
     * Orders the service recorded for one phone number, in the order they were placed.
     */
    private fun orders(mob: String) = Svc.server.orders().filter { it["mob"] == mob }

    @Test
    fun buyingWithEachPayTypeEndsUnpaid() {
        loginAs("13900100011")
        val (_, a) = buyFrom("szt=infotype=11")
        // With infotype=11 the screen first asks for the product list of P019; tapping d_byvip
        // switches the request to P020.
        waitFor("P019 list") { Svc.server.requests().any { it["op"] == "GetProductList" && it["mob"] == "13900100011" && it["productID"] == "P019" } }
        a.click(R.id.d_byvip)
        waitFor("P020 list") { Svc.server.requests().any { it["op"] == "GetProductList" && it["mob"] == "13900100011" && it["productID"] == "P020" } }
        a.click(R.id.d_wx); a.click(R.id.b_buy)
        // The wait ends when the latest log line with the tag asd reads "false".
        waitFor("WeChat answer") { ShadowLog.getLogsForTag("asd").lastOrNull()?.msg == "false" }
        val wx = orders("13900100011").single()
        // One order for P020 with pay type 1 and state unpaid, because nothing completes the
        // payment.
        assertEquals(listOf("P020", "1", "1", "1", "unpaid"), listOf("productid", "proid", "promonth", "paytypeno", "state").map { wx[it] })
        val alipay = mutableListOf<Any?>()
        // Reflection sets the handler's private mCallback field, since Handler offers no setter
        // for it.
        Handler::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .set(a.mHandler, Handler.Callback { alipay.add(it.obj); false }) // records; the app's handling still runs
        a.click(R.id.d_ali); a.click(R.id.b_buy)
        // The Alipay answer is awaited for up to 60000 ms, much longer than the other waits.
        waitFor("Alipay answer", 60000) { alipay.isNotEmpty() }
        // The single message recorded must carry resultStatus=5000 in its text.
        assertTrue(alipay.toString(), alipay.single().toString().contains("resultStatus=5000"))
        val ali = orders("13900100011")[1]
        // The second order has pay type 2 and is also unpaid.
        assertEquals(listOf("P020", "2", "unpaid"), listOf("productid", "paytypeno", "state").map { ali[it] })
        assertNull(shadowOf(a).nextStartedActivity)
        // Neither answer starts another screen or closes the buy screen.
        assertFalse(a.isFinishing)
    }

    @Test
    fun loggedOutAsksForLoginAndClosesWhenStillOut() {
        // No user is stored, so creating the screen sends the user to LoginActivity.
        val c = Robolectric.buildActivity(BuyVipActivity::class.java, Intent().putExtra("productid", "P020")).setup()
        waitFor { true }
        assertEquals(LoginActivity::class.java.name, shadowOf(c.get()).nextStartedActivity.component!!.className)
        // The login intent carries typeno "11".
        assertEquals("11", curLoginIntent!!.getStringExtra("typeno"))
        c.pause().resume()
        // Pausing and resuming while still logged out closes the screen.
        assertTrue(c.get().isFinishing)

        val d = Robolectric.buildActivity(BuyVipActivity::class.java, Intent().putExtra("productid", "P020")).setup()
        loginAs("13900100012")
        d.pause().resume()
        // Logging in while the screen is paused keeps it open when it resumes.
        assertFalse(d.get().isFinishing)
    }

    @Test
    fun paidResultOpensSecondScreenAndItsCloseRefreshesTheCaller() {
        loginAs("13900100013")
        // This link carries isweb=1, and the caller is kept so its page reload can be checked at
        // the end.
        val (caller, a) = buyFrom("szt=infotype=11&isweb=1")
        // resultStatus 6001 starts nothing.
        a.mHandler.sendMessage(Message.obtain(a.mHandler, a.SDK_PAY_FLAG, mapOf("resultStatus" to "6001")))
        waitFor { true }
        assertNull(shadowOf(a).nextStartedActivity)
        // only test code may make a payment look paid
        a.mHandler.sendMessage(Message.obtain(a.mHandler, a.SDK_PAY_FLAG, mapOf("resultStatus" to "9000", "result" to "")))
        waitFor { true }
        val sent = shadowOf(a).nextStartedActivityForResult
        // The paid result starts the second screen for a result with request code 369.
        assertEquals(369, sent.requestCode)
        // The second screen is built from the exact intent that was sent, so its text shows what
        // the buy screen passed.
        val second = Robolectric.buildActivity(BuyVipSecondActivity::class.java, sent.intent).setup().get()
        assertEquals("您购买的1个月找货VIP会员已生效！点击确认立即使用！", second.findViewById<TextView>(R.id.t_desc).text.toString())
        second.click(R.id.b_sure)
        assertTrue(second.isFinishing)
        // The close is fed back as RESULT_CANCELED for request 369; the caller's reload and the
        // buy screen's finish both follow from this result.
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_CANCELED, null)
        waitFor { true }
        // The reload is a javascript: URL loaded into the caller's WebView that sets the page's
        // address to itself.
        assertEquals("javascript:document.location.href=document.location.href;", shadowOf(caller.web()).lastLoadedUrl)
        assertTrue(a.isFinishing)
    }

    @Test
    fun wxPayEntryTakesTheResponseCodeAndFinishes() {
        WXPayEntryActivity.resultCode = 100
        // An intent without a WeChat response is not handled, so the entry closes and the preset
        // 100 stays.
        val plain = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup().get()
        assertTrue(plain.isFinishing)
        assertEquals(100, WXPayEntryActivity.resultCode)
        // the intent WeChat sends back: the response's bundle, its token and the checksum the SDK checks
        val extras = android.os.Bundle().also { PayResp().apply { errCode = -2; prepayId = "wx1" }.toBundle(it) }
        val fromWx = Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", "weixin://sendresp").putExtra("_mmessage_sdkVersion", 0x28000000)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp", 0x28000000, "com.tencent.mm"))
        val e = Robolectric.buildActivity(WXPayEntryActivity::class.java, fromWx).setup().get()
        // handleIntent accepts this intent, and onResp copies errCode -2 into resultCode before
        // closing.
        assertEquals(-2, WXPayEntryActivity.resultCode)
        assertTrue(e.isFinishing)
    }
}
