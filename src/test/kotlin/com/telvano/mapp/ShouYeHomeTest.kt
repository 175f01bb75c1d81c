/*
 * Tests the home tab of MyActivity against the GetAPPIndex answer: texts, the VIP block, the
 * counts, the scrolling log lines, bottom links, font, the first-load search panel and the failure
 * and reload path. home starts the activity and waits for the info box; reload calls loadmain
 * again. serverIndex fetches the same answer directly, so the assertions can compare the screen
 * with what the server sent. withIndex changes the server's index values for one test and restores
 * them afterwards.
 */
package com.telvano.mapp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.telvano.mapp.activity.HuoXiangQingActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetAPPIndex
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.GetAPPIndexRequset
import com.telvano.mapp.utils.dp2px
import com.telvano.mapp.utils.getParam
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket

/** The home tab (ShouYeFragment) filled from GetAPPIndex by LoadMainCallback. */
@RunWith(RobolectricTestRunner::class)
class ShouYeHomeTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        Svc.server
        BaseApplication.setUser(ctx, null)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The log box's texts in child order, the lines the ticker shows.
     */
    private fun lines(home: View) = texts(home.findViewById(R.id.d_logbox))

    /** MyActivity started, its home tab loaded. */
    private fun home(): Pair<MyActivity, View> {
        val main = startMain().get()
        val v = main.shouYeFragment.requireView()
        // The info box turns visible only after the index answer has been applied.
        waitFor("home loaded") { v.shown(R.id.d_infobox) }
        return main to v
    }

    private fun reload(main: MyActivity, v: View) {
        main.shouYeFragment.loadmain()
        // The reload is done when the loading box hides again.
        waitFor("home reloaded") { !v.shown(R.id.d_loadingbox) }
    }

    /** What the stand-in answers GetAPPIndex right now. */
    private fun serverIndex(): GetAPPIndex {
        var got: GetAPPIndex? = null
        ZhaoHuoMapper.GetAPPIndex(GetAPPIndexRequset(),
            object : OkGoStringCallBack<GetAPPIndex>(ctx, GetAPPIndex::class.java, false, false, false) {
                override fun onSuccess2Bean(bean: GetAPPIndex) { got = bean }
            })
        waitFor("index") { got != null }
        return got!!
    }

    /** Runs [block] with the stand-in's index values changed, restoring them after. */
    private fun withIndex(vararg change: Pair<String, String>, block: () -> Unit) {
        val index = Svc.server.index()
        // A copy, since the same map is changed during the test.
        val saved = HashMap(index)
        index.putAll(change)
        // clear before putAll also drops keys the block added, so the next test sees the map
        // exactly as saved, even if the block threw.
        try { block() } finally { index.clear(); index.putAll(saved) }
    }

    @Test
    fun homeShowsServerTextsVipBlockCountsAndTicker() {
        val (main, v) = home()
        val idx = serverIndex()
        assertFalse(v.shown(R.id.d_loadingbox))
        assertEquals(listOf("搜索全国货源", "山东出发的货源", "热门货源"),
            listOf(v.text(R.id.t_cargosear), v.text(R.id.t_cargosear2), v.text(R.id.b_trans2)))
        assertTrue(v.shown(R.id.d_vipinfo))
        assertEquals(listOf("找货VIP", "4000000000"), listOf(v.text(R.id.t_vipinfo1), v.text(R.id.t_vipinfo2)))
        // counts the stand-in made from its cargo
        assertTrue(idx.cargoStat2, idx.cargoStat2.matches(Regex("在架货源 \\d+ 条")))
        assertEquals(listOf(idx.cargoStat, idx.cargoStat2), listOf(v.text(R.id.t_cargostat), v.text(R.id.t_cargostat2)))
        // the ticker shows logLineNum (3) of the index log's lines
        assertTrue(idx.indexLog.listitem.size > 3)
        // The log holds more than three lines, so this shows the ticker cuts the list to its first
        // three.
        assertEquals(idx.indexLog.listitem.take(3).map { it.contents }, lines(v))
        assertEquals("客服电话", v.text(R.id.t_bottom1))
        // the find-cargo tab got its hint line from the same answer
        assertEquals("热门线路：济南 → 南京", main.zhaoHuoFragment.requireView().text(R.id.t_cargosearT))
    }

    @Test
    fun failedLoadShowsReloadPromptAndReloadRecovers() {
        val (main, v) = home()
        val saved = System.getProperty("sztly.service")
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("sztly.service", "http://127.0.0.1:$closed")
        try {
            main.shouYeFragment.loadmain()
            // Straight after loadmain, the loading state is shown and the reload button is still
            // hidden.
            assertTrue(v.shown(R.id.d_loadingbox) && v.shown(R.id.t_loading) && !v.shown(R.id.b_reload))
            waitFor("reload prompt") { v.shown(R.id.b_reload) }
            assertTrue(v.shown(R.id.t_reload) && v.shown(R.id.img_loadfail))
            assertFalse(v.shown(R.id.t_loading) || v.shown(R.id.img_loading))
        } finally {
            // Restored before the reload click, so the second load reaches the server again.
            System.setProperty("sztly.service", saved)
        }
        v.findViewById<View>(R.id.b_reload).performClick()
        // Clicking reload hides the failure views at once, before any answer arrives.
        assertFalse(v.shown(R.id.b_reload) || v.shown(R.id.t_reload) || v.shown(R.id.img_loadfail))
        waitFor("reloaded") { !v.shown(R.id.d_loadingbox) }
        assertTrue(v.shown(R.id.d_infobox))
    }

    @Test
    fun tappedTickerLineOpensItsLinkThroughGo2Activity2() {
        val (main, v) = home()
        val item = serverIndex().indexLog.listitem[1]
        // After 3000 ms the ticker has moved one line, so its first child now shows the index's
        // second log line.
        advance(3000) // the ticker moved on by one line
        val line = v.findViewById<ViewGroup>(R.id.d_logbox).getChildAt(0) as TextView
        assertEquals(item.contents, line.text.toString())
        // Drains every queued start, so the next one read comes from the line click.
        while (shadowOf(main).nextStartedActivity != null) Unit
        line.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HuoXiangQingActivity::class.java.name, next.component!!.className)
        // The detail page gets param1 of the line's url as its infono.
        assertEquals(getParam(item.url, "param1"), next.getStringExtra("infono"))
    }

    @Test
    fun serverValuesSwitchVipIconEmptyTextsBottomStylesFontAndReceive() = withIndex(
        "showVIP" to "2", "cargoSear" to "", "btnSear2" to "", "cargoStat3" to "", "bottom2" to "",
        "bottomIsBtn1" to "1", "bottomMarginT1" to "12", "bottomIsBtn3" to "0", "fontStyle" to "3",
        "needShowReceive" to "1", "receiveNum" to "7", "receiveTitle" to "待接单", "showZQ" to "1"
    ) {
        val (main, v) = home()
        // showVIP 2: the block with the vipnot icon; 0 hides it
        val icon = v.findViewById<TextView>(R.id.t_vipinfo1).compoundDrawables[2]
        // showVIP "2" puts the vipnot icon on the end side of the title, the third compound
        // drawable.
        assertEquals(R.mipmap.vipnot, shadowOf(icon).createdFromResId)
        assertEquals("4000000000", v.text(R.id.t_vipinfo2))
        // empty texts hide their views
        assertFalse(v.shown(R.id.t_cargosear) || v.shown(R.id.d_trans2) || v.shown(R.id.t_cargostat3) || v.shown(R.id.t_bottom2))
        assertTrue(v.shown(R.id.d_zq) && v.shown(R.id.d_receive))
        assertEquals(listOf("7", "待接单"), listOf(v.text(R.id.t_receivenum), v.text(R.id.t_receivetitle)))
        // bottom links: "1" a button on searchbox, otherwise plain text on white; top margin from the server
        assertFalse(v.findViewById<View>(R.id.t_bottom1).background is ColorDrawable)
        assertEquals(Color.WHITE, (v.findViewById<View>(R.id.t_bottom3).background as ColorDrawable).color)
        // bottomMarginT1 "12" becomes a 12 dp top margin, converted with dp2px.
        assertEquals(dp2px(main, 12), (v.findViewById<View>(R.id.d_bottom1).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // fontStyle 3: the home texts in 20sp
        assertEquals(20f, v.findViewById<TextView>(R.id.t_dep1).textSize / main.resources.displayMetrics.scaledDensity, 0.01f)

        // Added inside withIndex, so these keys are undone with the rest when the block ends.
        Svc.server.index().putAll(mapOf("showVIP" to "0", "needShowReceive" to "0"))
        reload(main, v)
        assertFalse(v.shown(R.id.d_vipinfo) || v.shown(R.id.d_receive))
    }

    @Test
    fun firstLoadFillsSearchPanelOnceAndSearchSwitchesToFindCargo() = withIndex(
        "dep1" to "山东省", "des1" to "江苏省", "car1" to "平板_高栏_厢式", "carLength1" to "13;17.5"
    ) {
        // Logging in first keeps the app on the home tab.
        loginAs("13900006001") // a member stays on the home tab (nobody logged in: the app opens on find-cargo)
        val (main, v) = home()
        assertEquals(0, main.findViewById<ViewPager>(R.id.vp_home).currentItem)
        // car1's "_" separators are shown as "，", and from carLength1 "13;17.5" only the first
        // length, "13", is shown.
        assertEquals(listOf("山东省", "江苏省", "平板，高栏，厢式", "13"),
            listOf(v.text(R.id.t_dep1), v.text(R.id.t_des1), v.text(R.id.t_car1), v.text(R.id.d_subsearS)))
        // The find-cargo tab gets the raw values, separators kept.
        assertEquals(listOf("平板_高栏_厢式", "13;17.5", "山东省"),
            listOf(main.zhaoHuoFragment.cartype, main.zhaoHuoFragment.carlength, main.zhaoHuoFragment.dep))
        // later loads leave the panel as the user set it
        Svc.server.index()["dep1"] = "河北省"
        reload(main, v)
        // The panel is filled only on the first load, so the new dep1 is ignored.
        assertEquals("山东省", v.text(R.id.t_dep1))

        fun searches() = Svc.server.requests().filter { it["op"] == "SearchCargoList2" }
        val before = searches().size
        v.findViewById<View>(R.id.b_search).performClick()
        // Searching switches to tab 1 and sends a new SearchCargoList2, so both are awaited.
        waitFor("search") { main.findViewById<ViewPager>(R.id.vp_home).currentItem == 1 && searches().size > before }
        val sent = searches().last()
        // The search carries the panel's values in their raw form.
        assertEquals(listOf("山东省", "江苏省", "平板_高栏_厢式", "13;17.5"),
            listOf(sent["dep"], sent["des"], sent["carType"], sent["carLength"]))
    }
}
