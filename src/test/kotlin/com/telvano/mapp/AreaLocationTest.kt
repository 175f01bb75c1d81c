/*
 * Drives the area picker SelectAreaActivity in single mode, where maxnum 1 makes one tap finish
 * with a result, and in multi mode, where chips collect up to maxnum and sure_btn confirms them,
 * including reopening with a saved selvalue. It then tests location from MyActivity: the 当前位置 row,
 * the infotype=56 router link that needs location permission and GPS, near matching started
 * through the VIP page's jsToAndroid bridge, and the infotype=51 map screen. Checks read the
 * requests recorded in Svc.server, the static fields of BaseApplication and Robolectric shadows of
 * LocationManager, dialogs and started activities. reset clears that shared static state before
 * every test.
 */
package com.telvano.mapp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.telvano.mapp.PermitUtils.gps_api
import com.telvano.mapp.PermitUtils.gps_code
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectAreaActivity
import com.telvano.mapp.activity.SelectMapActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.config.isNearMatch
import com.telvano.mapp.utils.go2Activity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** The area picker, the location jobs of PermitUtils and the map screen. */
@RunWith(RobolectricTestRunner::class)
class AreaLocationTest {

    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // These are static and outlive a test, so each test starts with no user, no stored
        // position, near matching off and gps_api empty; main() waits for gps_api to be set again.
        BaseApplication.setUser(app, null)
        BaseApplication.lon = ""; BaseApplication.lat = ""; BaseApplication.address = ""; BaseApplication.area = ""
        // Date(0) puts the last fix at the epoch, so a test only finds a fresh position if it sets
        // one itself.
        BaseApplication.lastLocDate = Date(0)
        isNearMatch = "0"
        gps_api = ""
        // Evaluated only for its side effect, so the service whose recorded requests the checks
        // read is set up first.
        Svc.server
    }

    // ---- area picker ----

    private fun picker(typeno: String, maxnum: String, selvalue: String = ""): SelectAreaActivity {
        // Every extra is a String. With typeno "1" the title is 选择出发地, and with typeno "3" the
        // list leaves out 当前位置. maxnum caps the chips, and selvalue holds saved areas joined by 、.
        val a = Robolectric.buildActivity(SelectAreaActivity::class.java, Intent()
            .putExtra("typeno", typeno).putExtra("maxnum", maxnum).putExtra("selvalue", selvalue)).setup().get()
        // The province list is filled from a request, so the picker is only handed back once 江苏省,
        // the last province, is shown.
        waitFor("provinces") { rows(a, R.id.sv_pro).contains("江苏省") }
        return a
    }

    /**
     * The row texts of the container with that id, in display order.
     */
    private fun rows(a: Activity, id: Int) = texts(a.findViewById(id))

    /**
     * Taps the child whose text equals text exactly, and first throws when no row matches, so a
     * missing row fails the test here. The cast assumes every child is a TextView.
     */
    private fun tap(a: Activity, id: Int, text: String, then: Int? = null, shows: String? = null) {
        val g = a.findViewById<ViewGroup>(id)
        (0 until g.childCount).map { g.getChildAt(it) as TextView }.first { it.text.toString() == text }.performClick()
        // The next level loads from a request, so with then given it waits until that list holds
        // shows; shows!! means then must never be passed without shows.
        if (then != null) waitFor(shows!!) { rows(a, then).contains(shows) }
    }

    /**
     * Asserts the picker finished with RESULT_OK and returns the Intent it set, from which callers
     * read typeno, selvalue and loc.
     */
    private fun result(a: Activity): Intent {
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        return shadowOf(a).resultIntent
    }

    @Test
    fun singleModePicksACounty() {
        // Single mode: 当前位置 and 全国 head the province list, before the provinces.
        val a = picker("1", "1")
        waitFor("title") { a.findViewById<TextView>(R.id.t_title).text.toString() == "选择出发地" }
        assertEquals(listOf("当前位置", "全国", "山东省", "河北省", "江苏省"), rows(a, R.id.sv_pro))
        // A province tap loads its cities behind a 全省 row and shows the province as the only chip.
        tap(a, R.id.sv_pro, "山东省", R.id.sv_pre, "济南市")
        assertEquals(listOf("全省", "济南市", "青岛市", "潍坊市"), rows(a, R.id.sv_pre))
        assertEquals(listOf("山东省"), rows(a, R.id.d_sel))
        tap(a, R.id.sv_pre, "济南市", R.id.sv_cou, "历下区")
        // In single mode the county tap finishes at once. selvalue is province, city and county
        // with no separator, and loc stays unset because 当前位置 was not chosen.
        tap(a, R.id.sv_cou, "历下区")
        val r = result(a)
        assertEquals("1", r.getStringExtra("typeno"))
        assertEquals("山东省济南市历下区", r.getStringExtra("selvalue"))
        assertNull(r.getStringExtra("loc"))

        // 全省 commits the province, 全国 and 清空 finish at once
        val b = picker("2", "1")
        tap(b, R.id.sv_pro, "河北省", R.id.sv_pre, "唐山市")
        tap(b, R.id.sv_pre, "全省")
        assertEquals("河北省", result(b).getStringExtra("selvalue"))
        // typeno "3" leaves 当前位置 out of the list, so 全国 is the first row here.
        val c = picker("3", "1")
        assertFalse(rows(c, R.id.sv_pro).contains("当前位置"))
        tap(c, R.id.sv_pro, "全国")
        assertEquals("全国", result(c).getStringExtra("selvalue"))
        val d = picker("1", "1")
        // 清空 finishes with an empty selvalue rather than a missing one.
        d.findViewById<TextView>(R.id.qingkong).performClick()
        assertEquals("", result(d).getStringExtra("selvalue"))
    }

    @Test
    fun multiModeKeepsSeveralAndMeetsTheCap() {
        // Multi mode with a cap of two: no single tap ends it; only sure_btn returns the result.
        val a = picker("3", "2")
        assertFalse(rows(a, R.id.sv_pro).contains("当前位置"))
        tap(a, R.id.sv_pro, "山东省", R.id.sv_pre, "济南市")
        // Opening a province already marks it as a chip.
        assertEquals(listOf("山东省"), rows(a, R.id.d_sel))
        // a city replaces its province, a county its city
        tap(a, R.id.sv_pre, "济南市", R.id.sv_cou, "历下区")
        assertEquals(listOf("山东省济南市"), rows(a, R.id.d_sel))
        tap(a, R.id.sv_cou, "历下区")
        tap(a, R.id.sv_cou, "市中区")
        // Two counties of the same city sit side by side as separate chips, and the city chip from
        // the step before is gone.
        assertEquals(listOf("山东省济南市历下区", "山东省济南市市中区"), rows(a, R.id.d_sel))
        tap(a, R.id.sv_cou, "槐荫区")
        // A third county over the cap raises an alert naming the cap and adds no chip.
        assertEquals("您最多可选择2个地区！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(2, rows(a, R.id.d_sel).size)
        // a chip tapped is dropped, which frees a place
        tap(a, R.id.d_sel, "山东省济南市历下区")
        tap(a, R.id.sv_cou, "槐荫区")
        a.findViewById<TextView>(R.id.sure_btn).performClick()
        // sure_btn joins the chips with 、 in the order they were added, so the freed place shows
        // 槐荫区 last.
        assertEquals("山东省济南市市中区、山东省济南市槐荫区", result(a).getStringExtra("selvalue"))
    }

    @Test
    fun reopensWithTheSavedSelvalue() {
        // the last saved area has no city: the chain stops at its province and still shows the chips
        val a = picker("3", "3", "山东省济南市、河北省")
        // The saved areas come back after requests, so the test waits until both chips are shown.
        waitFor("chips") { rows(a, R.id.d_sel).size == 2 }
        assertEquals(listOf("山东省济南市", "河北省"), rows(a, R.id.d_sel))
        // The whole saved selvalue goes unchanged to the service as the area of the GetAreaArray
        // request.
        assertEquals("山东省济南市、河北省", Svc.server.requests().last { it["op"] == "GetAreaArray" }["area"])
        // The open city list belongs to 河北省, the last saved area, and no county level is opened
        // for it.
        assertEquals(listOf("全省", "石家庄市", "唐山市"), rows(a, R.id.sv_pre))
        // the chain is over: another province opens and re-marks as any click does
        tap(a, R.id.sv_pro, "江苏省", R.id.sv_pre, "南京市")
        assertEquals(listOf("山东省济南市", "河北省", "江苏省"), rows(a, R.id.d_sel))
        a.findViewById<TextView>(R.id.sure_btn).performClick()
        // The new province is appended after the restored chips and is returned in that same
        // order.
        assertEquals("山东省济南市、河北省、江苏省", result(a).getStringExtra("selvalue"))

        // single mode, a saved city: its province and city open and the city is the focus
        val b = picker("1", "1", "江苏省苏州市")
        // The city's county list and its chip each come from a request, so each is awaited on its
        // own.
        waitFor("counties") { rows(b, R.id.sv_cou).contains("吴中区") }
        waitFor("chip") { rows(b, R.id.d_sel) == listOf("江苏省苏州市") }
        // In single mode, opening another province replaces the restored chip instead of adding to
        // it.
        tap(b, R.id.sv_pro, "河北省", R.id.sv_pre, "唐山市")
        assertEquals(listOf("河北省"), rows(b, R.id.d_sel))
    }

    // ---- location ----

    private fun lm(c: Context) = shadowOf(c.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * The location switch is always on. on sets both the GPS and network providers, so on false
     * gives the case of a location service with its providers off.
     */
    private fun gps(c: Context, on: Boolean) {
        lm(c).setLocationEnabled(true)
        lm(c).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        lm(c).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    /**
     * A GPS fix stamped now on both the wall clock and the elapsed clock, with 5 m accuracy, so an
     * age check on either clock sees a new fix.
     */
    private fun fix(lon: Double, lat: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        longitude = lon; latitude = lat; accuracy = 5f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /**
     * Grants fine and coarse location through the application's shadow.
     */
    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Starts MyActivity and waits until gps_api reads "tencent", which reset had emptied, as proof
     * that the home page's answer was handled.
     */
    private fun main(): MyActivity {
        val m = startMain().get()
        waitFor("home page") { gps_api == "tencent" } // the home page's answer names the location API
        // Drains every activity started so far, so later nextStartedActivity reads only see what
        // the test itself triggers.
        while (shadowOf(m).nextStartedActivity != null) { }
        return m
    }

    /**
     * Nearby searches are SearchCargoList2 requests with isloc "1". Earlier ones may already
     * exist, so tests compare counts taken before and after an action.
     */
    private fun nearSearches() = Svc.server.requests().filter { it["op"] == "SearchCargoList2" && it["isloc"] == "1" }

    /**
     * Counts the SaveNearLocation reports that carry one phone number as usermob.
     */
    private fun reports(mob: String) = Svc.server.requests().count { it["op"] == "SaveNearLocation" && it["usermob"] == mob }

    /**
     * Reads tv2 of the newest dialog; the cast or the lookup fails if that dialog is not the app's
     * prompt layout.
     */
    private fun dialogText() = (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(R.id.tv2).text.toString()

    @Test
    fun currentPositionLocatesAndSearchesNearby() {
        val m = main()
        // Providers are switched on through both the activity's and the application's
        // LocationManager, and the fix is placed on the application's.
        grant(); gps(m, true); gps(app, true)
        // The last known fix that 当前位置 should pick up; its numbers come back below as lon 117.12
        // and lat 36.65.
        lm(app).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(117.12, 36.65))
        m.zhaoHuoFragment.view!!.findViewById<TextView>(R.id.t_dep).performClick()
        val a = follow(m, SelectAreaActivity::class.java).get()
        waitFor("provinces") { rows(a, R.id.sv_pro).contains("江苏省") }
        // The count before the tap, so only a search caused by 当前位置 passes the wait.
        val searches = nearSearches().size
        tap(a, R.id.sv_pro, "当前位置")
        // The picker closes on the tap itself; the position and the search come afterwards.
        assertTrue(a.isFinishing)
        waitFor("near search") { nearSearches().size > searches }
        assertEquals("117.12", BaseApplication.lon)
        assertEquals("36.65", BaseApplication.lat)
        assertTrue(BaseApplication.lastLocDate.time > System.currentTimeMillis() - 60000)
        // loc is longitude then latitude, joined by ";", from the same numbers stored in
        // BaseApplication.
        assertEquals("117.12;36.65", nearSearches().last()["loc"])
        assertTrue(m.zhaoHuoFragment.view!!.findViewById<TextView>(R.id.t_locAddr).text.startsWith("当前位置："))
    }

    @Test
    fun nearSearchNeedsPermissionAndGpsAndReusesAFreshFix() {
        val m = main()
        // no permission: the first-time explanation, nothing located
        val searches = nearSearches().size
        // The router string with infotype=56 asks for a nearby search.
        go2Activity2(m, "szt=infotype=56")
        assertTrue(dialogText().startsWith("系统将根据您的当前位置"))
        ShadowDialog.getLatestDialog().dismiss()
        // permission but GPS off: the prompt opens the location settings
        grant(); gps(m, false)
        go2Activity2(m, "szt=infotype=56")
        assertTrue(dialogText().startsWith("您尚未开启系统定位服务开关"))
        // btn_delete in this prompt goes on to the system location settings, which are started for
        // a result.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_delete).performClick()
        val settings = shadowOf(m).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        // The request code is gps_code; the result delivered below is for this same intent.
        assertEquals(gps_code, settings.requestCode)
        advance(1000)
        // A second later no search has gone out while the settings are open.
        assertEquals(searches, nearSearches().size)
        // back from the settings with GPS on and a fix younger than locMins: used as it is
        gps(m, true)
        BaseApplication.lon = "120.38"; BaseApplication.lat = "36.07"; BaseApplication.area = "山东省青岛市"
        BaseApplication.lastLocDate = Date(System.currentTimeMillis() - 60000)
        // Delivering RESULT_OK for the settings intent is what resumes the search.
        shadowOf(m).receiveResult(settings.intent, Activity.RESULT_OK, null)
        waitFor("search") { nearSearches().size > searches }
        val req = nearSearches().last()
        assertEquals("120.38;36.07", req["loc"])
        // The request carries exactly the stored numbers and area, so no new fix replaced them.
        assertEquals("山东省青岛市", req["locarea"])
        // No update listener is registered, so no new location was asked for.
        assertTrue(lm(app).getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun nearMatchReportsThePositionUntilClosed() {
        // The logged-in phone number is what the reports carry as usermob.
        loginAs("13900001101")
        val m = main()
        grant(); gps(m, true); gps(app, true)
        lm(app).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(118.80, 32.06))
        // VIPWebActivity with viptype 15 registers the jsToAndroid bridge; the test calls its
        // methods directly instead of from the page.
        val vip = Robolectric.buildActivity(VIPWebActivity::class.java, Intent().putExtra("viptype", "15")).setup().get()
        gps(vip, true)
        val js = shadowOf(vip.findViewById<WebView>(R.id.webView)).getJavascriptInterface("jsToAndroid") as VIPWebActivity.jsToAndroid
        js.GetLocInfo("9")
        // the first fix turns near matching on and asks for updates
        waitFor("updates") { isNearMatch == "1" && lm(app).getLocationUpdateListeners().isNotEmpty() }
        // The first fix only turns matching on; no report is sent for it.
        assertEquals(0, reports("13900001101"))
        lm(app).simulateLocation(fix(118.81, 32.07))
        // One simulated update gives exactly one report.
        waitFor("report") { reports("13900001101") == 1 }
        val req = Svc.server.requests().last { it["op"] == "SaveNearLocation" }
        assertEquals("13900001101", req["usermob"])
        assertEquals("118.81;32.07", req["loc"])
        // The report and the stored lon both hold the update's position (118.81), not the first
        // fix (118.80).
        assertEquals("118.81", BaseApplication.lon)
        // CloseLoc stops the updates; later fixes are not reported
        js.CloseLoc("0")
        // CloseLoc sets isNearMatch back to "0" at once; the listener removal is only checked
        // after time moves on.
        assertEquals("0", isNearMatch)
        advance(1000)
        assertTrue(lm(app).getLocationUpdateListeners().isEmpty())
        lm(app).simulateLocation(fix(118.9, 32.1))
        advance(1000)
        // A fix after closing leaves the count at one.
        assertEquals(1, reports("13900001101"))
    }

    @Test
    fun router51OpensTheMapScreen() {
        val m = main()
        // infotype 51 with a city opens SelectMapActivity, whose screen shows 地图： followed by that
        // city.
        go2Activity2(m, "szt=infotype=51&city=济南市")
        val map = follow(m, SelectMapActivity::class.java).get()
        assertTrue(screenText(map).contains("地图：济南市"))
    }
}
