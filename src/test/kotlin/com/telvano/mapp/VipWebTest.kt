/*
 * Exercises VIPWebActivity and VIPWebActivity2 under Robolectric: the page each VIP type loads
 * from the local server, and the jsToAndroid bridge the page calls back into. open() builds the
 * activity and waits until the WebView has loaded a URL under the server base. Tests then call
 * bridge methods on the object taken from the shadow WebView and check the javascript: URL,
 * intent, dialog, toast or log left behind. Before each test the user and the purchase globals
 * curIsWebBuyVIP, curBuyVIPFrom and curBuyVIPContext are reset, because buySussess2 branches on
 * them.
 */
package com.telvano.mapp

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.telvano.mapp.activity.LoginActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.activity.VIPWebActivity2
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.config.isNearMatch
import com.telvano.mapp.PermitUtils.gps_api
import com.telvano.mapp.utils.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class VipWebTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The server's loopback base; a loaded page is recognised by this prefix.
     */
    private val base get() = "http://127.0.0.1:${Svc.server.port}"

    @Before
    fun clean() {
        Svc.server
        BaseApplication.setUser(ctx, null)
        curIsWebBuyVIP = "0"; curBuyVIPFrom = ""; curBuyVIPContext = null
    }

    /**
     * The shadow records the last URL passed to loadUrl, so javascript: calls into the page show
     * up here too.
     */
    private fun WebView.last(): String? = shadowOf(this).lastLoadedUrl
    private fun Activity.web() = findViewById<WebView>(R.id.webView)
    /**
     * The bridge object registered under jsToAndroid; calling it directly stands for a call from
     * the page.
     */
    private fun VIPWebActivity.js() = shadowOf(web()).getJavascriptInterface("jsToAndroid") as VIPWebActivity.jsToAndroid

    /** VIPWebActivity started with [intent], once the page the stand-in named has been loaded. */
    private fun open(intent: Intent = Intent().putExtra("viptype", "15")): VIPWebActivity {
        val a = Robolectric.buildActivity(VIPWebActivity::class.java, intent).setup().get()
        // The page URL comes back from the server, so the test waits rather than reading it right
        // after setup.
        waitFor("page") { a.web().last()?.startsWith(base) == true }
        return a
    }

    @Test
    fun eachVipPageTypeLoadsItsPage() {
        loginAs("13900100001")
        val host = open()
        // Each entry pairs an expected type with the helper that opens it; the two calls that take
        // an explicit mobile pass 13900100010.
        val opens = listOf<Pair<String, () -> Unit>>(
            "16" to { GotoMyCuoheVIP(host) }, "9" to { GotoMyAdvVIP(host) }, "103" to { GotoSijiVIP(host) },
            "15" to { GotoCuoheVIP(host, "2", "山东省", "江苏省", "平板", "I10", "13900100010", "cargo") },
            "7" to { GotoAdvVIP(host, "2", "山东省", "江苏省", "平板", "I10", "13900100010", "cargo") },
            "17" to { go2Activity2(host, "szt=infotype=29") }, "18" to { go2Activity2(host, "szt=infotype=30") },
            "22" to { go2Activity2(host, "szt=infotype=31") }, "300" to { go2Activity2(host, "szt=infotype=36") },
            "301" to { go2Activity2(host, "szt=infotype=35") }, "320" to { go2Activity2(host, "szt=infotype=320&title=注销") })
        for ((type, go) in opens) {
            go()
            // Each helper starts an activity from host, and open builds that intent and waits for
            // its page.
            val a = open(shadowOf(host).nextStartedActivity)
            val url = a.web().last()!!
            if (type == "300" || type == "301") { // 用户协议, 隐私条款
                // 300 loads info page 12 and 301 loads info page 13 instead of a VIP URL.
                assertEquals("$base/info/info.aspx?id=${if (type == "300") 12 else 13}", url)
                continue
            }
            // The two helpers with a mobile argument put that mobile in the URL; the others use
            // the logged-in member's.
            val mob = if (type == "15" || type == "7") "13900100010" else "13900100001"
            assertTrue(url, url.contains("type=$type&mob=$mob&memberno=M"))
        }
        // The latest type 7 GetUserActivityUrl request must carry each GotoAdvVIP argument under
        // its field name.
        val req = Svc.server.requests().last { it["op"] == "GetUserActivityUrl" && it["type"] == "7" }
        assertEquals(listOf("2", "山东省", "江苏省", "平板", "I10", "cargo"),
            listOf("infotype", "dep", "des", "cartype", "topinfono", "frompage").map { req[it] })
    }

    @Test
    fun bridgeDeviceMethods() {
        loginAs("13900100002")
        startMain()
        gps_api = "tencent" // as the home page's GPS_API sets it
        val a = open()
        val nm = ctx.getSystemService(NotificationManager::class.java)
        shadowOf(nm).setNotificationsEnabled(false)
        // waitFor { true } just idles the main looper once so work the bridge posted runs.
        a.js().GetIsPermissionOpen(); waitFor { true }
        // With notifications off, a dialog about the notification permission opens and the page is
        // not called back.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("通知权限") })
        assertTrue(a.web().last()!!.startsWith("$base/vip?"))
        shadowOf(nm).setNotificationsEnabled(true)
        a.js().GetIsPermissionOpen(); waitFor { true }
        assertEquals("javascript:AppIsPermissionOpen();", a.web().last())
        a.js().MyNotifyChannelInit()
        // Polls until both channels exist; the bridge must also have sent DYAppChannelNeedCreate
        // with the member's mobile.
        waitFor("channels") { nm.getNotificationChannel("cargo") != null && nm.getNotificationChannel("system") != null }
        assertTrue(Svc.server.requests().any { it["op"] == "DYAppChannelNeedCreate" && it["usermob"] == "13900100002" })

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        a.js().UploadPicture("3"); waitFor { true }
        // With storage granted, UploadPicture keeps the image type and starts a content picker for
        // result code 233.
        assertEquals("3", a.imgtype)
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(233, pick.requestCode); assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        shadowOf(ctx.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS on and lastLocDate set to now, the cached values go back to the page joined by
        // semicolons, with a trailing one.
        BaseApplication.lon = "117.1"; BaseApplication.lat = "36.6"; BaseApplication.address = "历下区"; BaseApplication.area = "济南"
        BaseApplication.lastLocDate = Date()
        a.js().GetLocInfo("1"); waitFor { true }
        assertEquals("javascript:AppDoneWithLoc('117.1;36.6;历下区;济南;');", a.web().last())
        isNearMatch = "1"
        // CloseLoc sets isNearMatch back to "0".
        a.js().CloseLoc("1"); waitFor { true }
        assertEquals("0", isNearMatch)
    }

    @Test
    fun bridgePaysBuySuccessAndLogoffInBothFiles() {
        loginAs("13900100004")
        val main = startMain().get()
        val caller = open()
        // caller is the page to refresh, and a is the page that buys.
        var a = open()
        a.js().buySussess("13900100004"); waitFor { true }
        // buySussess only sets isbuy to 1.
        assertEquals(1, a.isbuy)
        curIsWebBuyVIP = "1"; curBuyVIPContext = caller
        // With curIsWebBuyVIP "1", buySussess2 reloads curBuyVIPContext's page by reassigning its
        // href and finishes the buying page.
        a.js().buySussess2("13900100004"); waitFor { true }
        assertEquals("javascript:document.location.href=document.location.href;", caller.web().last())
        assertTrue(a.isFinishing)

        val n = Svc.server.requests().count { it["op"] == "SearchCargoList2" }
        // With curIsWebBuyVIP "2", curBuyVIPFrom "5" and MyActivity as context, buySussess2 makes
        // the home screen send SearchCargoList2 again; the earlier count tells the new request
        // apart.
        curIsWebBuyVIP = "2"; curBuyVIPFrom = "5"; curBuyVIPContext = main
        open().js().buySussess2("13900100004")
        waitFor("cargo refresh") { Svc.server.requests().count { it["op"] == "SearchCargoList2" } > n }
        a = open()
        a.js().getWechatPayInfo("1900000109", "wx1", "Sign=WXPay", "n", "1", "S", "wx0", "O1"); waitFor { true }
        val logs = ShadowLog.getLogsForTag("asd").map { it.msg }
        // getWechatPayInfo logs its fields joined by "---" under tag asd, the first field taken
        // from the app's configuration, and then "false" as its last log.
        assertEquals("YOUR_WECHAT_APP_ID---1900000109---wx1---Sign=WXPay---n---1---S", logs[logs.size - 2])
        assertEquals("false", logs.last())
        // the Alipay result (msg.obj) is what the toast shows, in both VIPWeb files
        val b = Robolectric.buildActivity(VIPWebActivity2::class.java, Intent().putExtra("viptype", "15")).setup().get()
        for ((_, pay) in listOf<Pair<Activity, (String) -> Unit>>(a to { a.js().getAliPayInfo(it) },
                b to { (shadowOf(b.web()).getJavascriptInterface("jsToAndroid") as VIPWebActivity2.jsToAndroid).getAliPayInfo(it) })) {
            ShadowToast.reset()
            // The order string is passed as given; the toast must contain resultStatus=5000.
            pay("app_id=1&amp;out_trade_no=O1")
            waitFor("alipay toast") { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("resultStatus=5000"))
        }
        for ((act, logoff) in listOf<Pair<Activity, () -> Unit>>(a to { a.js().APPLogOff() },
                b to { (shadowOf(b.web()).getJavascriptInterface("jsToAndroid") as VIPWebActivity2.jsToAndroid).APPLogOff() })) {
            // Each pass logs in first so APPLogOff has a user to clear.
            loginAs("13900100004")
            logoff()
            assertFalse(userIsLogined(ctx))
            // The user is already cleared before the alert; its negative button restarts
            // MyActivity with newtype "3" and finishes the page.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); waitFor { true }
            val next = shadowOf(act).nextStartedActivity
            assertEquals(MyActivity::class.java.name, next.component!!.className)
            assertEquals("3", next.getStringExtra("newtype"))
            assertTrue(act.isFinishing)
        }
    }

    @Test
    fun outsideLinksOpenInTheBrowserAndMixedContentIsRefusedInBothFiles() {
        val b = Robolectric.buildActivity(VIPWebActivity2::class.java, Intent().putExtra("viptype", "15")).setup().get()
        waitFor("page") { b.web().last()?.startsWith(base) == true }
        for (a in listOf(open(), b)) {
            val web = a.web()
            val client = shadowOf(web).webViewClient
            // Both pages must refuse mixed content.
            client.onReceivedSslError(web, null, null)
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
            // A host other than the server's returns true and opens through ACTION_VIEW, and the
            // WebView stays on its VIP page.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://pages.example.org/x"))
            val next = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to "https://pages.example.org/x", next.action to next.dataString)
            assertTrue(web.last()!!.startsWith("$base/vip?"))
            // A URL under base loads inside the WebView.
            client.shouldOverrideUrlLoading(web, "$base/vip?type=7")
            assertEquals("$base/vip?type=7", web.last())
        }
    }

    @Test
    fun bridgeNavigationLoginAndQuit() {
        val a = open()
        // goactivity with infotype 15 starts another VIPWebActivity with viptype "15".
        a.js().goactivity("szt=infotype=15")
        val next = shadowOf(a).nextStartedActivity
        assertEquals(VIPWebActivity::class.java.name, next.component!!.className)
        assertEquals("15", next.getStringExtra("viptype"))

        a.js().LoginApp(); waitFor { true }
        // LoginApp stores this WebView and a login intent with typeno "5" in globals, then starts
        // LoginActivity.
        assertSame(a.web(), curWebView)
        assertEquals("5", curLoginIntent!!.getStringExtra("typeno"))
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // quit calls System.exit; this manager throws from checkExit so the JVM keeps running, and
        // it allows every other permission check.
        val exit = object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        System.setSecurityManager(exit)
        try {
            a.js().quit(); fail("quit did not exit")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            System.setSecurityManager(null)
        }

        a.js().BackAppWithResult("done")
        // BackAppWithResult returns RESULT_OK with the string under jsstr and finishes the page.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("done", shadowOf(a).resultIntent.getStringExtra("jsstr"))
        assertTrue(a.isFinishing)
        val b = open()
        b.js().BackApp()
        assertTrue(b.isFinishing)
    }

    @Test
    fun results666_777_999CallBackIntoThePage() {
        val a = open()
        // needresult=1 makes goactivity start for result with code 999; the jsstr that comes back
        // is passed to AppDoneWithResult.
        a.js().goactivity("szt=infotype=300&needresult=1")
        val sent = shadowOf(a).nextStartedActivityForResult
        assertEquals(999, sent.requestCode)
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, Intent().putExtra("jsstr", "r1"))
        assertEquals("javascript:AppDoneWithResult('r1');", a.web().last())
        val car = Intent(a, VIPWebActivity::class.java).putExtra("viptype", "666")
        a.startActivityForResult(car, 666)
        // Code 666 passes the returned car type and length to AppSelectCarTypeDone.
        shadowOf(a).receiveResult(car, Activity.RESULT_OK, Intent().putExtra("chexing", "平板").putExtra("chechang", "13"))
        assertEquals("javascript:AppSelectCarTypeDone('平板','13');", a.web().last())
        val area = Intent(a, VIPWebActivity::class.java).putExtra("viptype", "777")
        a.startActivityForResult(area, 777)
        // Code 777 passes the full area, then province, city and district, to AppSelectAreaDone;
        // an empty district stays as ''.
        shadowOf(a).receiveResult(area, Activity.RESULT_OK, Intent().putExtra("diqu", "山东省济南市")
            .putExtra("sheng", "山东省").putExtra("shi", "济南市").putExtra("qu", ""))
        assertEquals("javascript:AppSelectAreaDone('山东省济南市','山东省','济南市','');", a.web().last())
        a.startActivityForResult(area, 777)
        // A cancelled 777 result calls nothing, so the last URL is still the earlier area call.
        shadowOf(a).receiveResult(area, Activity.RESULT_CANCELED, null)
        assertEquals("javascript:AppSelectAreaDone('山东省济南市','山东省','济南市','');", a.web().last())
    }
}
