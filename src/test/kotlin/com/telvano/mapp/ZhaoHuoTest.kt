/*
 * Drives the cargo search screen, ZhaoHuoFragment inside MyActivity, under Robolectric against
 * Svc.server, whose logged SearchCargoList2 requests are read back to check what each search sent.
 * Each test triggers a search through the area picker, a router link, a refresh, scrolling, the
 * timer hint or a row click, then checks the request and the adapter's rows. The searched helper
 * links the two: it clears AppStatusManager's lastSearchDate, counts the searches so far, runs the
 * action, waits for the date to be set again and lays the list out. reset clears the user and the
 * search flag before each test, so tests that post cargo call loginAs first and take the cargo
 * down in finally.
 */
package com.telvano.mapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.telvano.mapp.activity.HuoXiangQingActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectAreaActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.DYHuoyuanFullPost
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.fragment.ZhaoHuoFragment
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.DYHuoyuanFullPostRequset
import com.telvano.mapp.requestbean.DYHuoyuanStateUpdtRequset
import com.telvano.mapp.utils.CheckViewInfo
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ZhaoHuoTest {
    /**
     * A getter, so each use reads the application and status singleton afresh rather than caching
     * them across tests.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val status get() = AppStatusManager.getInstance()

    @Before
    fun reset() {
        // With no user, tests that need a member log in themselves through loginAs.
        BaseApplication.setUser(ctx, null)
        status.setIsSearch(0)
    }

    /**
     * Every search request the server has logged; searched relies on this list growing at its end,
     * so drop(n) leaves only newer requests.
     */
    private fun searches() = Svc.server.requests().filter { it["op"] == "SearchCargoList2" }

    /** Runs [action] and waits until the search it starts has been answered and shown. */
    private fun searched(f: ZhaoHuoFragment, action: () -> Unit): Map<String, String> {
        // an earlier search (the start-up one) must not be taken for this one's answer
        settle()
        // Date(0) means no answer yet; the wait below ends only when a search answer sets any
        // later date.
        status.setLastSearchDate(Date(0))
        // drop(n).last() then gives the newest request the action caused; if the action started
        // none, the list after drop is empty and last() throws NoSuchElementException.
        val n = searches().size
        action()
        waitFor("search answer") { status.lastSearchDate.time > 0 }
        list(f)
        return searches().drop(n).last()
    }

    /** The list, laid out so its rows and footers exist. */
    private fun list(f: ZhaoHuoFragment): RecyclerView {
        // A fixed 480 by 800 pixel pass binds only the rows and footers that fit; each call
        // repeats it, which is how scrolls and data changes get drawn before views are read.
        val rv = f.requireView().findViewById<EasyRecyclerView>(R.id.list).recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)
        return rv
    }

    /**
     * Each row as dep>des, e.g. 山东省济南市历下区>江苏省南京市玄武区, which the tests match by prefix and
     * substring.
     */
    private fun routes(f: ZhaoHuoFragment) = f.adapter.allData.map { it.dep + ">" + it.des }

    /** Opens the picker from [id], checks its typeno and hands [data] back as its result (null: the picker's 当前位置 row's). */
    private fun pick(main: MyActivity, f: ZhaoHuoFragment, id: Int, typeno: String, data: Intent?) = searched(f) {
        f.requireView().findViewById<View>(id).performClick()
        // The picker is not run here; its start intent is taken from the shadow and a result is
        // fed straight back to MyActivity.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(SelectAreaActivity::class.java.name, started.intent.component!!.className)
        // typeno 1 is the departure picker and 2 the destination picker.
        assertEquals(typeno, started.intent.getStringExtra("typeno"))
        if (data != null) shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data)
        else {
            // For null data the real SelectAreaActivity is built with the same intent and its
            // t_loc row clicked, so the result code and intent are whatever the picker sets.
            val picker = Robolectric.buildActivity(SelectAreaActivity::class.java, started.intent).setup().get()
            picker.findViewById<View>(R.id.t_loc).performClick()
            shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }
    }

    @Test
    fun twoRoutesPickedInTheAreaPickerGiveDifferentResults() {
        val main = startMain().get()
        val f = main.zhaoHuoFragment
        pick(main, f, R.id.t_dep, "1", Intent().putExtra("selvalue", "山东省"))
        // The second pick's request carries both picks, since the departure from the first one is
        // kept.
        val req = pick(main, f, R.id.t_des, "2", Intent().putExtra("selvalue", "江苏省"))
        assertEquals("山东省" to "江苏省", req["dep"] to req["des"])
        val a = routes(f)
        assertTrue(a.toString(), a.isNotEmpty() && a.all { it.startsWith("山东省") && it.contains(">江苏省") })
        assertTrue(texts(list(f)).any { it.startsWith("山东省济南市历下区 → 江苏省南京市玄武区") })
        pick(main, f, R.id.t_dep, "1", Intent().putExtra("selvalue", "河北省"))
        pick(main, f, R.id.t_des, "2", Intent().putExtra("selvalue", "山东省"))
        val b = routes(f)
        assertTrue(b.toString(), b.isNotEmpty() && b.all { it.startsWith("河北省") && it.contains(">山东省") })
        // The two fields show the picked names, not the longer route names of the rows.
        assertEquals(listOf("河北省", "山东省"), listOf(f.requireView().findViewById<TextView>(R.id.t_dep).text, f.requireView().findViewById<TextView>(R.id.t_des).text).map { it.toString() })
        // 当前位置 (loc "1"): a search from BaseApplication's fix
        BaseApplication.area = "江苏省无锡市"; BaseApplication.lon = "120.31"; BaseApplication.lat = "31.49"
        // Null data picks the current-location row, so the request takes the BaseApplication fix
        // set just above: isloc 1, loc as lon;lat (120.31;31.49) and locarea 江苏省无锡市.
        val loc = pick(main, f, R.id.t_dep, "1", null)
        assertEquals(listOf("1", "120.31;31.49", "江苏省无锡市"), listOf(loc["isloc"], loc["loc"], loc["locarea"]))
        assertTrue(routes(f).all { it.startsWith("江苏省无锡市") })
    }

    @Test
    fun aRouterLinkOfInfotype1LandsInASearch() {
        // The controller is kept so the link can later be delivered to this same MyActivity as a
        // new intent.
        val c = startMain()
        val main = c.get()
        val f = main.zhaoHuoFragment
        waitFor("index") { f.requireView().findViewById<TextView>(R.id.t_cargosearT).visibility == View.VISIBLE }
        f.requireView().findViewById<View>(R.id.t_cargosearT).performClick()
        // The click starts an activity whose intent is the router link; it is redelivered through
        // newIntent rather than run.
        val link = shadowOf(main).nextStartedActivity
        assertEquals("1", link.getStringExtra("newtype"))
        val req = searched(f) { c.newIntent(link) }
        // The link switched vp_home to page 1, the cargo tab.
        assertEquals(1, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_home).currentItem)
        assertEquals("山东省济南市" to "江苏省南京市", req["dep"] to req["des"])
        assertTrue(routes(f).contains("山东省济南市历下区>江苏省南京市玄武区"))
        // on the cargo tab already: the link searches at once, here for hot cargo of one car type
        val hot = searched(f) { go2Activity2(main, "szt=infotype=1&cartype=高栏&ishot=1"); c.newIntent(shadowOf(main).nextStartedActivity) }
        // dep comes back empty: the hot search does not keep the earlier route.
        assertEquals(listOf("", "高栏", "1"), listOf(hot["dep"], hot["carType"], hot["ishot"]))
        val nos = f.adapter.allData.map { it.infoNo }
        assertTrue(nos.toString(), "H4" in nos && "H6" !in nos && f.adapter.allData.all { it.carType.contains("高栏") }) // H6: 高栏, not hot
    }

    @Test
    fun anEmptyResultShowsTheEmptyView() {
        val main = startMain().get()
        val f = main.zhaoHuoFragment
        // The third and fourth arguments are departure and destination, as the other tests show;
        // no cargo lists this place, so the answer is empty.
        f.setSouSuo("", "", "七号无货地", "", "", "", "", "", "", "", "", "0", "0", "0", "0")
        searched(f) { f.onRefresh() }
        assertEquals(0, f.adapter.count)
        // With no rows the only text the list shows is its empty view.
        assertEquals(listOf("暂无数据"), texts(list(f)))
    }

    private fun postCargo(n: Int): List<String> {
        val nos = mutableListOf<String>()
        // Needs a logged-in user, as getUser(ctx) is dereferenced.
        val user = BaseApplication.getUser(ctx).memberUser.listitem
        repeat(n) { i ->
            ZhaoHuoMapper.DYHuoyuanFullPost(DYHuoyuanFullPostRequset().apply {
                usermob = user.mob; memberno = user.memberNo; dep = "七号始发地"; des = "七号目的地"; goodssear = "货$i"; isconfirm = "1"
            }, object : OkGoStringCallBack<DYHuoyuanFullPost>(ctx, DYHuoyuanFullPost::class.java, false) {
                override fun onSuccess2Bean(bean: DYHuoyuanFullPost) { nos.add(bean.infoNo) }
            })
            // Waiting inside repeat posts one cargo at a time, so nos holds the infoNos in posting
            // order.
            waitFor("post") { nos.size > i }
        }
        return nos
    }

    private fun takeDown(nos: List<String>) {
        val user = BaseApplication.getUser(ctx).memberUser.listitem
        var done = 0
        // All updates go out at once; the wait counts answers, and an empty list passes at once.
        for (no in nos) ZhaoHuoMapper.DYHuoyuanStateUpdt(DYHuoyuanStateUpdtRequset().apply {
            usermob = user.mob; memberno = user.memberNo; infono = no
        }, object : OkGoStringCallBack<RootBean>(ctx, RootBean::class.java, false) {
            override fun onSuccess2Bean(bean: RootBean) { done++ }
        })
        waitFor("down") { done == nos.size }
    }

    @Test
    fun scrollingPagesToTheEnd() {
        Svc.server
        loginAs("13900070002")
        // 23 cargo make one full page of 20 plus 3 on the next.
        val nos = postCargo(23)
        try {
            val main = startMain().get()
            val f = main.zhaoHuoFragment
            f.setSouSuo("", "", "七号始发地", "", "", "", "", "", "", "", "", "0", "0", "0", "0")
            searched(f) { f.onRefresh() }
            assertEquals(20, f.adapter.count)
            // Scrolling to the 20th row (index 19) and laying out again is what requests the next
            // page, logged as page 1.
            val req = searched(f) { list(f).scrollToPosition(19); list(f) }
            assertEquals("1", req["page"])
            assertEquals(23, f.adapter.count)
            val rv = list(f)
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            list(f)
            assertEquals("没有更多了", texts(rv).last())
            // Lets pending work run once more before checking that nothing asked for page 2.
            waitFor { true }
            assertTrue(searches().none { it["dep"] == "七号始发地" && it["page"] == "2" }) // the end: no further page asked
        } finally {
            // Runs even when an assertion fails, so these posts do not stay on the server.
            takeDown(nos)
        }
    }

    @Test
    fun theTimerRefreshesTheRowTimesAndShowsTheReSearchHint() {
        val set = Svc.server.settings()
        // The server's timings are restored in finally, so later tests see them unchanged.
        val old = set["searchTimeSec"] to set["reSearchSec"]
        val main = startMain().get()
        val f = main.zhaoHuoFragment
        val hint = f.requireView().findViewById<View>(R.id.d_showwords)
        try {
            // Zero seconds lets the timer fire and show the hint within the wait below.
            set["searchTimeSec"] = "0"; set["reSearchSec"] = "0"
            f.setSouSuo("", "", "山东省济南市", "", "", "", "", "", "", "", "", "0", "0", "0", "0")
            searched(f) { f.onRefresh() }
            val row = f.adapter.allData.indexOfFirst { it.infoNo == "H1" } // posted 10 minutes before the server started
            val item = f.adapter.getItem(row)
            // Setting nowDate to inptDate makes the row read 刚刚; the timer then updates nowDate,
            // which turns the ten-minute-old H1 into minutes ago.
            item.nowDate = item.inptDate
            f.adapter.notifyDataSetChanged()
            val time = { (list(f).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.t_time)).text.toString() }
            assertEquals("刚刚", time())
            // Waits up to 12000 ms for a tick that both shows the hint and changes the row's
            // nowDate.
            waitFor("timer tick", 12000) { hint.visibility == View.VISIBLE && item.nowDate != item.inptDate }
            assertTrue(time(), time().endsWith("分钟前"))
            assertEquals("距上次搜索已过1分钟，刷新看看新货源", f.requireView().findViewById<TextView>(R.id.t_showwords).text.toString())
        } finally {
            set["searchTimeSec"] = old.first; set["reSearchSec"] = old.second
        }
        // The search runs after the timings are restored; the click both searches and hides the
        // hint.
        searched(f) { hint.performClick() } // the hint searches again and goes
        assertEquals(View.GONE, hint.visibility)
    }

    @Test
    fun aRowOpensTheDetailWhoseCallIsRecordedAndDialled() {
        Svc.server
        loginAs("13900070001")
        val main = startMain().get()
        val f = main.zhaoHuoFragment
        f.setSouSuo("", "", "河北省唐山市", "山东省", "", "", "", "", "", "", "", "0", "0", "0", "0")
        searched(f) { f.onRefresh() }
        val row = f.adapter.allData.indexOfFirst { it.infoNo == "H4" }
        // The row's view holder exists only because list(f) laid the rows out.
        list(f).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val detail = follow(main, HuoXiangQingActivity::class.java).get()
        waitFor("detail") { screenText(detail).contains("货物：煤炭") }
        assertTrue(screenText(detail), screenText(detail).contains("河北省唐山市路北区 → 山东省济南市市中区 | 货物：煤炭 | 重量：32吨 | 运费：120元/吨"))
        detail.findViewById<View>(R.id.b_call).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13900139000", dial.action to dial.dataString)
        val me = BaseApplication.getUser(ctx).memberUser.listitem.memberNo
        // The server logs each call as memberNo:infoNo.
        waitFor("call recorded") { Svc.server.calls().contains("$me:H4") }
        // a cargo that is gone: the server's message is shown
        CheckViewInfo(main, false, "H0", false)
        follow(main, HuoXiangQingActivity::class.java)
        waitFor("message") { ShadowToast.getTextOfLatestToast() == "货源不存在" }
    }
}
