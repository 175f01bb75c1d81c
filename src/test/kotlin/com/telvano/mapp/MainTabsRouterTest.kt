/*
 * Robolectric tests of MyActivity's tab switching, its new-intent extras, Back and resume
 * handling, and of go2Activity2, which routes "szt=infotype=..." strings. Each MyActivity started
 * through start is kept in mains and closed after the test by closeMains. go routes a string, runs
 * the main Looper and pops the newest activity started on the application, so a null result means
 * the route started nothing. next waits for more than n requests of an op and returns the one at
 * index n, which is the first request after the baseline.
 */
package com.telvano.mapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.telvano.mapp.activity.BuyVipActivity
import com.telvano.mapp.activity.HuoXiangQingActivity
import com.telvano.mapp.activity.LoginActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SettingActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.utils.curBuyVIPContext
import com.telvano.mapp.utils.curBuyVIPFrom
import com.telvano.mapp.utils.curIsWebBuyVIP
import com.telvano.mapp.utils.curLoginIntent
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.userIsLogined
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MyActivity's tabs, new intents, Back and resume; the router go2Activity2. */
@RunWith(RobolectricTestRunner::class)
class MainTabsRouterTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val mains = ArrayList<ActivityController<MyActivity>>()

    @Before fun clean() {
        Svc.server
        BaseApplication.setUser(ctx, null)
    }

    @After fun stopMains() = closeMains(mains)

    private fun start(): ActivityController<MyActivity> = startMain().also { mains.add(it) }

    private fun reqs(op: String) = Svc.server.requests().filter { it["op"] == op }

    private fun tab(a: MyActivity) = a.findViewById<ViewPager>(R.id.vp_home).currentItem

    /** Waits for one more [op] request than [n] and returns it. */
    private fun next(op: String, n: Int): Map<String, String> {
        waitFor(op) { reqs(op).size > n }
        return reqs(op)[n]
    }

    /** Routes [text] from [from] and returns what it started (the newest), or null. */
    private fun go(from: Context, text: String): Intent? {
        go2Activity2(from, text)
        advance(0)
        // nextStartedActivity removes the Intent it returns, so later calls do not see it again.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun Intent.opens() = component?.className

    /**
     * Throws if the Intent has no extras at all. A missing key gives null.
     */
    private fun Intent.extras(vararg keys: String) = keys.map { extras!!.get(it)?.toString() }

    @Test fun eachTabRefreshesWhenSelectedOrReselectedTabThreeAsksForLoginFirst() {
        val main = start().get()
        // The clickable tab views are the children of the tab layout's first child.
        val tabs = (main.findViewById<CommonTabLayout>(R.id.sliding_tabs).getChildAt(0) as ViewGroup)
        assertEquals(1, tab(main))
        // Tab 3 while logged out opens LoginActivity with typeno "7" instead of switching.
        tabs.getChildAt(3).performClick()
        advance(0)
        assertEquals(LoginActivity::class.java.name, shadowOf(ctx).nextStartedActivity.opens())
        assertEquals("7", curLoginIntent!!.getStringExtra("typeno"))
        loginAs("13900004003")
        val ops = listOf("GetAPPIndex", "SearchCargoList2", "DYAppPostPageInit", "DYMyHoutai")
        for (pos in listOf(0, 1, 2, 3)) {
            val n = reqs(ops[pos]).size
            // Two clicks, one to select and one to reselect, each expected to send the tab's op.
            // That is why the wait needs at least n + 2.
            tabs.getChildAt(pos).performClick()
            tabs.getChildAt(pos).performClick()
            assertEquals(pos, tab(main))
            waitFor("select+reselect ${ops[pos]}") { reqs(ops[pos]).size >= n + 2 }
        }
        assertEquals("13900004003", reqs("DYMyHoutai").last()["usermob"])
    }

    @Test fun newIntentsSlideSearchOrRouteAndReportMessages() {
        loginAs("13900004004")
        val c = start()
        val main = c.get()
        // The fabu extra slides to tab 2, and the urlstr given with it starts nothing.
        c.newIntent(Intent().putExtra("fabu", true).putExtra("urlstr", "szt=infotype=22"))
        advance(0)
        assertEquals(2, tab(main))
        assertNull(shadowOf(ctx).nextStartedActivity)
        val nm = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(1, Notification.Builder(main, "x").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val n = reqs("UpdtNotifyState").size
        // A notice message routes its link (here it dials), cancels the posted notification and
        // reports UpdtNotifyState with optype "2".
        c.newIntent(Intent().putExtra("urlstr", "szt=infotype=22&param1=4000000414").putExtra("isnotice", "1").putExtra("msgid", "m414"))
        assertEquals("tel:4000000414", shadowOf(ctx).nextStartedActivity.dataString)
        assertNull(shadowOf(nm).getNotification(1))
        assertEquals(listOf("m414", "2"), next("UpdtNotifyState", n).let { listOf(it["msgid"], it["optype"]) })
        c.newIntent(Intent().putExtra("newtype", "0"))
        assertEquals(0, tab(main))
        // newtype 1 away from tab 1: slides there (which resets isnear); on tab 1: searches as asked
        for (isnear in listOf("0", "1")) {
            val s = reqs("SearchCargoList2").size
            c.newIntent(Intent().putExtra("newtype", "1").putExtra("dep", "山东省济南市").putExtra("cartype", "平板").putExtra("isnear", "1"))
            advance(0)
            assertEquals(1, tab(main))
            val r = next("SearchCargoList2", s)
            assertEquals(listOf("山东省济南市", "平板", isnear), listOf(r["dep"], r["carType"], r["isnear"]))
        }
        // newtype "3" and "4" both land on tab 3. The pager is reset to tab 0 before each one so
        // the slide is real.
        for (t in listOf("3", "4")) {
            c.newIntent(Intent().putExtra("newtype", "0"))
            c.newIntent(Intent().putExtra("newtype", t))
            advance(0)
            assertEquals(3, tab(main))
        }
    }

    @Test fun backTwiceWithinASecondCloses() {
        val main = start().get()
        // The close path must empty BaseActivity.hashMap.
        BaseActivity.hashMap["k"] = "v"
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals("再按一次关闭应用", ShadowToast.getTextOfLatestToast())
        // More than a second passes, so this press starts a new pair instead of closing.
        Thread.sleep(1100)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(main.isFinishing)
        // Within a second of the previous press, this one closes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
        assertTrue(BaseActivity.hashMap.isEmpty())
    }

    @Test fun aLoggedOutUserLeftOnTabThreeGoesHomeOnResume() {
        loginAs("13900004005")
        val c = start()
        val main = c.get()
        main.slide(3)
        advance(0)
        // Resuming while still logged in keeps tab 3.
        c.pause().resume()
        assertEquals(3, tab(main))
        BaseApplication.setUser(ctx, null)
        // After logout, the next resume moves the pager to tab 0.
        c.pause().resume()
        advance(0)
        assertEquals(0, tab(main))
    }

    @Test fun routerOpensTheMainScreenWithSearchOrPostingExtras() {
        val main = start().get()
        val s = go(main, "szt=infotype=1&dep=山东省&despro=江苏省&cartype=平板&carlength=13&ishot=1&ordertype=2")!!
        assertEquals(MyActivity::class.java.name, s.opens())
        // isnear and isloc are "0" because the string does not set them.
        assertEquals(listOf("1", "山东省", "江苏省", "平板", "13", "1", "0", "0", "2"),
            s.extras("newtype", "dep", "despro", "cartype", "carlength", "ishot", "isnear", "isloc", "ordertype"))
        // Infotype 2 and 8 map to newtype "3", and 7 maps to "1". dep and topinfono pass through.
        for ((type, newtype) in listOf("2" to "3", "7" to "1", "8" to "3")) {
            val i = go(main, "szt=infotype=$type&dep=河北省&topinfono=H4")!!
            assertEquals(listOf(newtype, "河北省", "H4"), i.extras("newtype", "dep", "topinfono"))
        }
        // Infotype 45 passes curindex as newtype.
        assertEquals(listOf("2"), go(main, "szt=infotype=45&curindex=2")!!.extras("newtype"))
        // Infotype 24 and 25 set fabu plus their own flag, and rename dep and des to diqu1 and
        // diqu2.
        for ((type, flag) in listOf("24" to "fabuhuo", "25" to "fabuche")) {
            val i = go(main, "szt=infotype=$type&dep=山东省济南市&des=江苏省南京市&params=p")!!
            assertEquals(listOf("true", "true", "山东省济南市", "江苏省南京市", "p"), i.extras("fabu", flag, "diqu1", "diqu2", "params"))
        }
    }

    @Test fun routerOpensWebAndVipPagesAndKeepsWhereAPurchaseCameFrom() {
        val main = start().get()
        // Infotype 15 opens viptype 15, and 13 opens viptype 7.
        for ((type, viptype) in listOf("15" to "15", "13" to "7")) {
            val i = go(main, "szt=infotype=$type&dep=济南&topinfono=T9")!! // no infono: topinfono is not it
            assertEquals(type, listOf(VIPWebActivity::class.java.name, viptype, ""), listOf(i.opens(), i.getStringExtra("viptype"), i.getStringExtra("topinfono")))
        }
        val web = go(main, "szt=infotype=320&title=注销&typeno=5&infono=H1&mob=13900004006")!!
        // Infotype 320 opens its own code as viptype, passing typeno as infotype and infono as
        // topinfono.
        assertEquals(listOf("320", "注销", "5", "H1", "13900004006"), web.extras("viptype", "title", "infotype", "topinfono", "mob"))
        go2Activity2(main, "szt=infotype=300&needresult=1")
        // needresult=1 starts the page for result with request code 999.
        assertEquals(999, shadowOf(main).nextStartedActivityForResult.requestCode)
        // Infotypes 11 and 121 buy P019, while 12, 122 and 103 buy P020. isweb and vipfrom are
        // kept in globals along with the calling screen.
        for ((type, product) in listOf("11" to "P019", "121" to "P019", "12" to "P020", "122" to "P020", "103" to "P020")) {
            val i = go(main, "szt=infotype=$type&isweb=1&vipfrom=5")!!
            assertEquals(listOf(BuyVipActivity::class.java.name, product), listOf(i.opens(), i.getStringExtra("productid")))
            assertEquals(listOf("1", "5"), listOf(curIsWebBuyVIP, curBuyVIPFrom))
            assertSame(main, curBuyVIPContext)
        }
        // Without isweb, curBuyVIPContext is cleared.
        go(main, "szt=infotype=12")
        assertNull(curBuyVIPContext)
    }

    @Test fun routerOpensScreensDialsAndLinks() {
        loginAs("13900004007")
        val main = start().get()
        val memberNo = BaseApplication.getUser(ctx).memberUser.listitem.memberNo
        // param1 becomes infono, and needCheckLogin is false.
        val detail = go(main, "szt=infotype=3&param1=H2")!!
        assertEquals(listOf(HuoXiangQingActivity::class.java.name, "H2", "false"), listOf(detail.opens()) + detail.extras("infono", "needCheckLogin"))
        assertEquals(SettingActivity::class.java.name, go(main, "szt=infotype=37")!!.opens())
        assertEquals("tel:4000000000", go(main, "szt=infotype=22&param1=4000000000")!!.dataString)
        // Infotype 32 dials and 57 starts nothing, but both record a call as memberNo:infono.
        assertEquals(Intent.ACTION_DIAL, go(main, "szt=infotype=32&typeno=1&infono=H1")!!.action)
        assertNull(go(main, "szt=infotype=57&typeno=1&infono=H4"))
        waitFor("calls") { Svc.server.calls().containsAll(listOf("$memberNo:H1", "$memberNo:H4")) }
        // The url parameter is URL-decoded before it is opened.
        assertEquals("https://example.com/a?b=1", go(main, "szt=infotype=41&url=https%3A%2F%2Fexample.com%2Fa%3Fb%3D1")!!.dataString)
        // Infotype 50 targets pkgName with the decoded uriStr as data.
        val map = go(main, "szt=infotype=50&pkgName=com.example.map&uriStr=geo%3A36.6%2C117.1&errStr=x")!!
        assertEquals(listOf("com.example.map", "geo:36.6,117.1"), listOf(map.`package`, map.dataString))
        val shares = reqs("SharedInfo").size
        go2Activity2(main, "szt=infotype=43&infono=H1")
        // A share reports SharedInfo with infoType "9" before the chooser opens.
        assertEquals(listOf("9", "H1"), next("SharedInfo", shares).let { listOf(it["infoType"], it["infoNo"]) })
        waitFor("chooser") { shadowOf(ctx).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
        assertEquals(LoginActivity::class.java.name, go(main, "szt=infotype=23&typeno=9")!!.opens())
        assertEquals("9", curLoginIntent!!.getStringExtra("typeno"))
    }

    @Test fun routerActsOnTheMainScreenOrDoesNothing() {
        loginAs("13900004008")
        val main = start().get()
        // None of these infotypes starts an activity.
        for (t in listOf("0", "4", "5", "6", "9", "10", "14", "18", "33", "34", "38", "39", "40")) assertNull(t, go(main, "szt=infotype=$t&param1=1"))
        // Infotype 46 with curindex 4 moves the pager to tab 3.
        go(main, "szt=infotype=46&curindex=4")
        assertEquals(3, tab(main))
        for (t in listOf("52", "56")) {
            go(main, "szt=infotype=$t")
            val d = ShadowDialog.getLatestDialog()
            // Infotypes 52 and 56 show a dialog whose text includes 【位置权限】使用提醒.
            assertTrue(t, d.isShowing && "【位置权限】使用提醒" in texts(d.window!!.decorView))
            d.dismiss()
        }
        // Infotype 53 logs the user out.
        go(main, "szt=infotype=53")
        assertFalse(userIsLogined(ctx))
    }
}
