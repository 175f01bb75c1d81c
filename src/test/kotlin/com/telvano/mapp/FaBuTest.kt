/*
 * Robolectric tests that drive the post tab of MyActivity through its form, its list adapter and
 * the buttons on each cargo row. They check the requests recorded by Svc.server, counted by their
 * "op" key. Every test starts with open, which can log in, starts MyActivity, slides to page 2 and
 * waits for the page requests that the slide causes. After that, helpers fill fields, tap buttons
 * and read the newest AlertDialog. Request counts only grow, so each wait compares against a count
 * taken before the tap that should raise it. Rows are reached through the RecyclerView's view
 * holders, cast to DYMyHuoyuanHodler.
 */
package com.telvano.mapp

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jude.easyrecyclerview.EasyRecyclerView
import com.telvano.mapp.activity.LoginActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectGoodSear2Activity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.fragment.FaBuFragmentNew
import com.telvano.mapp.holder.DYMyHuoyuanHodler
import com.telvano.mapp.utils.go2Activity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The post tab (FaBuFragmentNew) posts cargo and manages the member's cargo rows. */
@RunWith(RobolectricTestRunner::class)
class FaBuTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private lateinit var main: MyActivity
    /**
     * A getter rather than a stored value, so it reads the fragment of whichever MyActivity open
     * last assigned. Touching it before open throws, because main is lateinit.
     */
    private val fab: FaBuFragmentNew get() = main.faBuFragment

    @Before
    fun reset() {
        // Clears the stored user so every test starts logged out. Only open with a number logs in
        // again.
        BaseApplication.setUser(ctx, null)
        // The value is discarded, so only the act of reading Svc.server matters here.
        Svc.server
    }

    /** MyActivity on the post tab (its own reloadAll("1") done), logged in as [mob] if given. */
    private fun open(mob: String?) {
        if (mob != null) loginAs(mob)
        main = startMain().get()
        // Both counts are taken after the activity has started but before the slide, so the wait
        // below needs at least one new request of each kind after the slide.
        val n = ops("DYAppPostPageInit")
        val m = ops("DYMyHuoyuan")
        main.slide(2)
        // When logged out, only the page-init request is awaited, and the member list request is
        // not required.
        waitFor("post page") { ops("DYAppPostPageInit") > n && (mob == null || ops("DYMyHuoyuan") > m) }
        settle()
    }

    /**
     * Returns true so it can sit inside a waitFor condition and move the clock 50 ms per check.
     * Placed last in an && chain, it only runs once the earlier parts hold. Placed first, it runs
     * on every check.
     */
    private fun idle(): Boolean { advance(50); return true }

    /**
     * Counts every recorded request with this op since the start of the test run, so callers
     * compare it with an earlier count instead of a fixed number.
     */
    private fun ops(op: String) = Svc.server.requests().count { it["op"] == op }
    /**
     * Throws NoSuchElementException if no request with this op has been recorded.
     */
    private fun last(op: String) = Svc.server.requests().last { it["op"] == op }
    private fun field(id: Int) = fab.requireView().findViewById<TextView>(id)

    /** Fills the form and taps 发布; returns the new cargo's infoNo once the list shows it at row 0. */
    private fun post(dep: String, des: String, marks: String = ""): String {
        field(R.id.e_dep).text = dep
        field(R.id.e_des).text = des
        field(R.id.e_marks).text = marks
        // Both baselines are taken before the click, so the wait needs one new request and one
        // more row than before.
        val n = ops("DYHuoyuanFullPost")
        val before = fab.adapter.count
        field(R.id.b_post).performClick()
        waitFor("posted and listed") { ops("DYHuoyuanFullPost") > n && fab.adapter.count > before && idle() }
        // The newest cargo is expected at row 0, which is what later tests rely on when they read
        // row indexes.
        return fab.adapter.getItem(0).infoNo
    }

    private fun holder(pos: Int): DYMyHuoyuanHodler {
        val rv = fab.requireView().findViewById<EasyRecyclerView>(R.id.list).getRecyclerView()
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so the
        // clock is advanced first on every check.
        waitFor("row $pos") { idle() && rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos) as DYMyHuoyuanHodler
    }

    private fun stat2(pos: Int) = fab.adapter.getItem(pos).infoStat2

    private fun dialog(): AlertDialog {
        // getLatestAlertDialog is nullable, and an earlier dialog may still be the latest one, so
        // this waits for one that is showing.
        waitFor("dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /**
     * Collects EditTexts depth-first in child order. Index 0 is the first field in layout order,
     * and the tests address dialog fields by these positions.
     */
    private fun edits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun press(button: Int) { dialog().getButton(button).performClick() }

    @Test
    fun postLoggedInListsIt_sameRouteAsksToConfirm() {
        open("13900080001")
        assertEquals("13900080001", field(R.id.e_linkmob).text.toString()) // from DYAppPostPageInit
        post("山东省潍坊市潍城区", "河北省唐山市路南区", "易碎")
        val sent = last("DYHuoyuanFullPost")
        // The first send of a new route carries isconfirm "0".
        assertEquals(listOf("山东省潍坊市潍城区", "河北省唐山市路南区", "易碎", "0"), listOf(sent["dep"], sent["des"], sent["marks"], sent["isconfirm"]))
        assertEquals("山东省潍坊市潍城区", holder(0).t_dep.text.toString())

        // the same route again: the stand-in asks, the dialog resends with isconfirm "1"
        val n = ops("DYHuoyuanFullPost")
        // The form still holds the route that was just posted, so this second tap sends the same
        // route.
        field(R.id.b_post).performClick()
        assertTrue(shadowOf(dialog()).message.toString().contains("相同线路"))
        // No row is added while the question is open.
        assertEquals(1, fab.adapter.count)
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("confirmed post") { fab.adapter.count == 2 }
        // Two requests beyond the baseline: the one that produced the question, and the resend
        // with isconfirm "1" after the positive button.
        assertEquals(n + 2, ops("DYHuoyuanFullPost"))
        assertEquals("1", last("DYHuoyuanFullPost")["isconfirm"])
    }

    @Test
    fun postLoggedOutAsksLoginThenPostsTheTypedForm() {
        open(null)
        field(R.id.e_dep).text = "江苏省无锡市滨湖区"
        field(R.id.e_des).text = "山东省济南市槐荫区"
        field(R.id.e_marks).text = "登录后发"
        val n = ops("DYHuoyuanFullPost")
        // Logged out, so the tap must open LoginActivity without sending the post.
        field(R.id.b_post).performClick()
        advance(100)
        val login = follow(main, LoginActivity::class.java).get()
        assertEquals(n, ops("DYHuoyuanFullPost"))
        login.findViewById<TextView>(R.id.shoujihao).text = "13900080002"
        login.findViewById<View>(R.id.biyan_yanzhenma).performClick()
        // lastCode stays null until the code request has reached the server.
        waitFor("code") { Svc.server.lastCode("13900080002") != null }
        login.findViewById<TextView>(R.id.mima_yanzhengma).text = Svc.server.lastCode("13900080002")
        login.findViewById<View>(R.id.login_btn).performClick()
        // After login, the text typed before the login is posted under the new user's number, as
        // the usermob check below shows.
        waitFor("posted after login") { ops("DYHuoyuanFullPost") > n && fab.adapter.count == 1 }
        val sent = last("DYHuoyuanFullPost")
        assertEquals(listOf("13900080002", "江苏省无锡市滨湖区", "登录后发"), listOf(sent["usermob"], sent["dep"], sent["marks"]))
        assertEquals("江苏省无锡市滨湖区", fab.adapter.getItem(0).dep)
    }

    @Test
    fun takeDownAndReupActOnTheTappedRow() {
        open("13900080003")
        // Posted first, so once b is posted, a sits at row 1.
        val a = post("河北省石家庄市桥西区", "江苏省苏州市吴中区")
        val b = post("河北省石家庄市新华区", "江苏省苏州市吴中区")
        holder(1).btnDown.performClick() // row 1 is a: the action must come back to row 1, not row 0
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("taken down") { fab.adapter.getItem(1).infoStat == "已下架" }
        // Taking a row down keeps the order: b stays at row 0 and a at row 1.
        assertEquals(listOf(b, a), listOf(fab.adapter.getItem(0).infoNo, fab.adapter.getItem(1).infoNo))
        assertEquals("已上架", fab.adapter.getItem(0).infoStat)
        val row = holder(1)
        // A row that is down hides its take-down button, which leaves reup as the action to test.
        assertEquals(View.GONE, row.btnDown.visibility)
        row.btnReup.performClick()
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("up again") { fab.adapter.getItem(1).infoStat == "已上架" }
    }

    @Test
    fun editMarksShowsTheStoredValuesAndSavesThem() {
        open("13900080004")
        post("山东省青岛市市北区", "河北省唐山市路北区", "旧备注")
        holder(0).btnMarks.performClick()
        // The last EditText is the marks field, filled with the stored marks. The third field
        // (index 2) is sent as "weight".
        val e = edits(dialog().window!!.decorView)
        assertEquals("旧备注", e.last().text.toString())
        e[2].setText("7")
        e.last().setText("新备注")
        press(AlertDialog.BUTTON_POSITIVE)
        // contains rather than equals, so the test does not depend on how the stored marks text is
        // formatted around the new value.
        waitFor("marks saved") { fab.adapter.getItem(0).marks.contains("新备注") }
        val sent = last("DYHuoyuanMarksUpdt")
        assertEquals(listOf("7", "新备注"), listOf(sent["weight"], sent["marks"]))
    }

    @Test
    fun topAsksToConfirmThenTops() {
        open("13900080005")
        post("江苏省南京市鼓楼区", "山东省潍坊市奎文区")
        val row = holder(0)
        row.btnTop.performClick()
        assertTrue(shadowOf(dialog()).message.toString().contains("置顶"))
        // The first tap has already sent DYHuoyuanSetTop with isconfirm "0", and the row is not
        // topped until the dialog is confirmed.
        assertEquals("0", last("DYHuoyuanSetTop")["isconfirm"])
        assertTrue(stat2(0) != "置顶中")
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("topped") { stat2(0) == "置顶中" }
        assertEquals("1", last("DYHuoyuanSetTop")["isconfirm"])
        assertEquals("0", fab.adapter.getItem(0).btnTopUrl) // no second top
        // the row that offered 置顶, reused for the topped cargo: its 已置顶 sends nothing
        fab.adapter.OnBindViewHolder(row, 0)
        val n = ops("DYHuoyuanSetTop")
        row.btnTop.performClick()
        advance(100)
        // The request count is unchanged, so tapping 已置顶 sends nothing.
        assertEquals(n, ops("DYHuoyuanSetTop"))
    }

    @Test
    fun refreshSetsTheIntervalAndRefreshNowPutsItFirst() {
        open("13900080006")
        val a = post("山东省济南市市中区", "江苏省无锡市梁溪区")
        post("山东省济南市历下区", "江苏省无锡市梁溪区")
        val gets = ops("DYHuoyuanGetReflesh")
        val nows = ops("DYHuoyuanInptTimeUpdate")
        // Row 1 holds a, because the second post took row 0.
        holder(1).btnReflesh.performClick()
        var e = edits(dialog().window!!.decorView)
        // The first field is the interval in minutes: "10" becomes "自动刷新: 每10分钟".
        e[0].setText("10")
        e[1].setText("3")
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("interval set") { stat2(1) == "自动刷新: 每10分钟" }

        holder(1).btnReflesh.performClick()
        // gets + 2 means one DYHuoyuanGetReflesh per opening of the dialog, and this is the second
        // opening.
        waitFor("refresh dialog") { ops("DYHuoyuanGetReflesh") == gets + 2 }
        e = edits(dialog().window!!.decorView)
        // The fields come back holding the values saved by the first dialog.
        assertEquals(listOf("10", "3"), e.map { it.text.toString() })
        // The neutral button refreshes at once and sends DYHuoyuanInptTimeUpdate for the row's
        // infono.
        press(AlertDialog.BUTTON_NEUTRAL)
        waitFor("refreshed") { ops("DYHuoyuanInptTimeUpdate") == nows + 1 }
        assertEquals(a, last("DYHuoyuanInptTimeUpdate")["infono"])
        settle()
        // The reload with "0" must bring a, which was just refreshed, to row 0 ahead of the newer
        // post.
        fab.reloadAll("0")
        waitFor("reloaded, newest first") { fab.adapter.getItem(0).infoNo == a }
    }

    @Test
    fun validityIsSetFromTheHoursList() {
        open("13900080007")
        post("河北省唐山市路北区", "山东省青岛市黄岛区")
        holder(0).btnSet.performClick()
        // The third entry of the list (index 2) sets 24 hours, both in the row and in the "hours"
        // sent.
        shadowOf(dialog()).clickOnItem(2)
        waitFor("valid 24h") { stat2(0) == "有效期: 24小时" }
        assertEquals("24", last("DYHuoyuanSetValidDate")["hours"])
    }

    @Test
    fun goodsPickerFillsTheFormAndClearEmptiesIt() {
        open("13900080008")
        // First pass picks 蔬菜 and posts it. Second pass clears the field.
        for (clear in listOf(false, true)) {
            field(R.id.t_goods).performClick()
            val started: Intent = shadowOf(main).nextStartedActivity
            assertEquals(SelectGoodSear2Activity::class.java.name, started.component!!.className)
            val picker = Robolectric.buildActivity(SelectGoodSear2Activity::class.java, started).setup().get()
            val list = picker.findViewById<LinearLayout>(R.id.l_list)
            waitFor("goods") { list.childCount > 0 }
            if (clear) picker.findViewById<View>(R.id.qingkong).performClick()
            else (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == "蔬菜" }.performClick()
            assertTrue(picker.isFinishing)
            // The picker's result is handed back to MyActivity by hand, using the code and Intent
            // it set before finishing.
            shadowOf(main).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            // Clear leaves the goods field empty.
            assertEquals(if (clear) "" else "蔬菜", field(R.id.t_goods).text.toString())
            if (!clear) {
                post("河北省石家庄市长安区", "山东省潍坊市潍城区")
                assertEquals("蔬菜", last("DYHuoyuanFullPost")["goodssear"])
            }
        }
    }

    @Test
    fun router27OpensThePostTabWithTheRouteAndReloads() {
        open("13900080009")
        // Moves away from the post tab so the route has to slide back to page 2.
        main.slide(0)
        // A stale marks value, which must be gone after the route reloads the form.
        field(R.id.e_marks).text = "旧的"
        val pages = ops("DYAppPostPageInit")
        val mine = ops("DYMyHuoyuan")
        go2Activity2(main, "szt=infotype=27&dep=山东省青岛市&des=江苏省苏州市")
        waitFor("reloaded") { ops("DYAppPostPageInit") > pages && ops("DYMyHuoyuan") > mine }
        // Infotype 27 brings the pager back to page 2, fills dep and des from the route and
        // empties marks.
        assertEquals(2, main.findViewById<ViewPager>(R.id.vp_home).currentItem)
        assertEquals(listOf("山东省青岛市", "江苏省苏州市", ""),
            listOf(R.id.e_dep, R.id.e_des, R.id.e_marks).map { field(it).text.toString() })
    }
}
