/*
 * Tests the me tab, the settings screen, the personal info screen with avatar upload, and the VIP
 * page's picture upload and file share. Each test logs in, builds an activity with Robolectric,
 * and waits on the views for the server's answers. It then reads the requests the server recorded,
 * or the intents the activity queued. pick answers the image picker the screen opened by
 * registering the given bytes behind a content URI. started pops the next queued activity, so
 * tests clear the queue first when earlier starts could get in the way.
 */
package com.telvano.mapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.telvano.mapp.activity.GeRenXinXiActivity
import com.telvano.mapp.activity.GuanYuWoMenActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SettingActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.config.getNeedRefleshFont
import com.telvano.mapp.config.setFontSize
import com.telvano.mapp.config.setNeedRefleshFont
import com.telvano.mapp.utils.SPUtils
import com.telvano.mapp.utils.userIsLogined
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File

/** The me tab, settings, personal info with avatar upload, share and share file. */
@RunWith(RobolectricTestRunner::class)
class MeSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        Svc.server
        BaseApplication.setUser(app, null)
        // Font size "1" and refresh flag "0" give the font test a known starting point to change
        // from.
        setFontSize = "1"
        setNeedRefleshFont("0")
        // SimpleDraweeView needs Fresco, and several tests build screens without ever starting
        // MyActivity; the guard avoids initializing it a second time.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app) // MyActivity does it at start-up
    }

    private fun memberNo() = BaseApplication.getUser(app).memberUser.listitem.memberNo
    /**
     * Unlike a plain last, gives null when no such request arrived, so callers add !! where one is
     * required.
     */
    private fun last(op: String) = Svc.server.requests().lastOrNull { it["op"] == op }
    /**
     * Robolectric's nextStartedActivity removes the intent from the queue, so each call sees the
     * next start in order.
     */
    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity ?: throw AssertionError("nothing started")
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * The tests rely on the controller's string form containing the image URI; with no controller,
     * this gives an empty string.
     */
    private fun shownUri(v: SimpleDraweeView) = v.controller?.toString() ?: ""
    /**
     * Camera is granted with the storage permissions, so the screens see every permission they
     * check as held.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    /** Picks [bytes] as the image in the picker [a] started for request 233. */
    private fun pick(a: Activity, bytes: ByteArray, resultCode: Int = Activity.RESULT_OK) {
        val req = shadowOf(a).nextStartedActivityForResult ?: throw AssertionError("no picker")
        // 233 is the request code the screens use for the picker; a picker started under another
        // code fails here.
        assertEquals(233, req.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.action)
        // The URI ends with the byte count, so picks of different sizes get different URIs within
        // one test.
        val uri = Uri.parse("content://media/external/images/media/" + bytes.size)
        // Makes contentResolver.openInputStream on this URI return the given bytes, as if a real
        // image had been chosen.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // Delivers the result to the activity's onActivityResult; with RESULT_CANCELED, the data
        // intent is still attached but should be ignored.
        shadowOf(a).receiveResult(req.intent, resultCode, Intent().setData(uri))
    }

    @Test
    fun meTabShowsTheMemberAndItsEntriesRoute() {
        loginAs("13900009101")
        val main = startMain().get()
        main.slide(3)
        val v = main.woDeFragmentSecond.requireView()
        // The header is filled asynchronously after the member's data arrives, so the test waits
        // on the name before reading the other fields.
        waitFor("header") { v.findViewById<TextView>(R.id.t_name).text.toString() == "用户9101" }
        assertEquals("13900009101", v.findViewById<TextView>(R.id.t_mob).text.toString())
        assertEquals("未开通VIP", v.findViewById<TextView>(R.id.t_vip).text.toString())
        val entries = v.findViewById<LinearLayout>(R.id.l_entries)
        val titles = texts(entries)
        assertTrue(titles.toString(), titles.containsAll(listOf("我的设置", "购买VIP", "我的发布")))
        // Clears starts from launching and switching tabs, so started() sees only the activity
        // opened by the click.
        shadowOf(main).clearNextStartedActivities()
        // Assumes texts returns one title per child of l_entries, in child order, so the index of
        // a title is the child's index.
        entries.getChildAt(titles.indexOf("我的设置")).performClick()
        assertEquals(SettingActivity::class.java.name, started(main).component!!.className)
        entries.getChildAt(titles.indexOf("我的发布")).performClick() // szt=infotype=46&curindex=2
        // This entry switches the pager to tab 2 instead of starting an activity.
        assertEquals(2, main.findViewById<ViewPager>(R.id.vp_home).currentItem)
    }

    @Test
    fun fontSizeChoiceReachesTheHomeTab() {
        loginAs("13900009102")
        val main = startMain().get()
        main.slide(3)
        val font = main.woDeFragmentSecond.requireView().findViewById<TextView>(R.id.t_fontsize)
        font.performClick()
        // Item 2, the third choice, is expected to be stored and sent as "3", one more than the
        // item index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // 特大
        waitFor("font saved") { getNeedRefleshFont() == "1" }
        assertEquals("3", setFontSize)
        assertEquals("3", last("DYSetFontSize")!!["fontsize"])
        assertEquals("字体大小：特大", font.text.toString())

        val home = main.shouYeFragment.requireView()
        main.slide(0)
        // textSize is in pixels, so 20sp is scaled by scaledDensity before comparing.
        val px = 20f * app.resources.displayMetrics.scaledDensity
        assertEquals(px, home.findViewById<TextView>(R.id.t_dep1).textSize, 0.01f)
        // Showing the home tab applied the new size and cleared the refresh flag.
        assertEquals("0", getNeedRefleshFont())
        // the reloaded index answers the member's size, so the home tab keeps it
        waitFor("index") { home.findViewById<View>(R.id.d_loadingbox).visibility == View.GONE }
        assertEquals(px, home.findViewById<TextView>(R.id.t_des1).textSize, 0.01f)
    }

    @Test
    fun settingsFillRouteAndLogOut() {
        loginAs("13900009103")
        // put returns the previous value, which the finally block puts back so other tests see the
        // server unchanged.
        val old = Svc.server.settings().put("shareUrl", "szt=infotype=16&title=我的推广")
        try {
            val c = Robolectric.buildActivity(SettingActivity::class.java).create().start()
            val s = c.get()
            click(s, R.id.wodetuiguang_btn) // before GetPersonalInfo (sent in onResume): share
            c.resume().visible()
            // The share from before resume answers asynchronously, so the test waits until its
            // chooser is queued.
            waitFor("share chooser") { shadowOf(s).peekNextStartedActivity() != null }
            val chooser = started(s)
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // Without a shareUrl, the share text carries the server's /share link for this info.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/share?infotype=7&infono=1"))
            // Once the name shows, GetPersonalInfo has answered, so shareUrl is known for the next
            // share click.
            waitFor("name") { s.findViewById<TextView>(R.id.tv1).text.toString() == "用户9103" }

            click(s, R.id.wodetuiguang_btn) // shareUrl known: opened
            // viptype comes from shareUrl's infotype: "infotype=16" gives "16".
            assertEquals("16", started(s).getStringExtra("viptype"))
            click(s, R.id.goumaivip)
            assertEquals("15", started(s).getStringExtra("viptype"))
            click(s, R.id.gerenxinxi_btn)
            assertEquals(GeRenXinXiActivity::class.java.name, started(s).component!!.className)
            click(s, R.id.yonghuxieyi) // the agreement page, not a VIP page
            val terms = follow(s, VIPWebActivity::class.java).get()
            assertEquals("300", terms.intent.getStringExtra("viptype"))
            waitFor("agreement") { shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl?.endsWith("/info/info.aspx?id=12") == true }
            click(s, R.id.yinsitiaokuan)
            assertEquals("301", started(s).getStringExtra("viptype"))
            click(s, R.id.guanyuwomen)
            val about = screenText(follow(s, GuanYuWoMenActivity::class.java).get())
            assertTrue(about, about.contains("今日冷运") && about.contains("1.0.0"))

            // Planted so the check after logout can show that the saved state was cleared.
            SPUtils.putString(app, "i5state", "x")
            click(s, R.id.tuichudenglu_btn)
            val main = started(s)
            assertEquals(MyActivity::class.java.name, main.component!!.className)
            assertEquals("0", main.getStringExtra("newtype"))
            assertFalse(userIsLogined(app))
            assertNull(SPUtils.getSerializable(app, "USERENTITY")) // stored user and state cleared
            assertEquals("", SPUtils.getString(app, "i5state"))
            assertTrue(s.isFinishing)
        } finally {
            Svc.server.settings()["shareUrl"] = old
        }
    }

    @Test
    fun personalInfoFills() {
        loginAs("13800138000") // the seeded member
        val a = Robolectric.buildActivity(GeRenXinXiActivity::class.java).setup().get()
        waitFor("info") { a.findViewById<TextView>(R.id.tv33).text.toString() == "张三" }
        // Each field matches the seeded member's stored details, in the order of the listed view
        // ids.
        assertEquals(listOf("13800138000", "齐鲁物流", "男", "山东省-济南市-历下区", "货主"),
            listOf(R.id.tv11, R.id.tv22, R.id.tv44, R.id.tv55, R.id.tv66).map { a.findViewById<TextView>(it).text.toString() })
        click(a, R.id.btn_logoff)
        assertEquals("320", started(a).getStringExtra("viptype"))
    }

    @Test
    fun avatarPickedAndUploadedShows() {
        loginAs("13900009105")
        grantStorage()
        val a = Robolectric.buildActivity(GeRenXinXiActivity::class.java).setup().get()
        val img = a.findViewById<SimpleDraweeView>(R.id.img)
        waitFor("info") { a.findViewById<TextView>(R.id.tv11).text.toString() == "13900009105" }
        // Varied, repeatable bytes, 3000 long, so the Base64 round trip can be compared byte for
        // byte.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        click(a, R.id.xiugaitouxiang)
        pick(a, bytes)
        // The avatar path built from the member number; the check stops at "?v=", so the rest of
        // the query does not matter.
        val stored = "/img/" + memberNo() + ".jpg?v="
        waitFor("avatar shown") { shownUri(img).contains(stored) }
        val up = last("UploadMemberUserImg")!!
        // type "2" marks the avatar upload; the VIP page picture below is sent as "1".
        assertEquals(listOf("2", "13900009105", memberNo()), listOf(up["type"], up["mob"], up["memberno"]))
        assertArrayEquals(bytes, Base64.decode(up["imgData"], Base64.DEFAULT))
        // GetPersonalNewInfo now answers the new avatar
        val again = Robolectric.buildActivity(GeRenXinXiActivity::class.java).setup().get()
        waitFor("avatar again") { shownUri(again.findViewById(R.id.img)).contains(stored) }
    }

    @Test
    fun avatarWithoutStorageOrPictureOrDataIsNotUploaded() {
        loginAs("13900009107")
        val a = Robolectric.buildActivity(GeRenXinXiActivity::class.java).setup().get()
        waitFor("info") { a.findViewById<TextView>(R.id.tv11).text.toString() == "13900009107" }
        click(a, R.id.xiugaitouxiang) // no storage permission: the permission dialog, no picker
        // Without storage permission, no picker was started for a result.
        assertNull(shadowOf(a).nextStartedActivityForResult)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("权限提醒"))
        grantStorage()
        // The count before the picks, so only uploads caused by this test's picks can change it.
        val before = Svc.server.requests().count { it["op"] == "UploadMemberUserImg" }
        click(a, R.id.xiugaitouxiang)
        pick(a, ByteArray(10) { 1 }, Activity.RESULT_CANCELED) // picker closed without a picture
        // Lets 100 ms pass so an upload sent by mistake would show in the count.
        advance(100)
        assertEquals(before, Svc.server.requests().count { it["op"] == "UploadMemberUserImg" })
        click(a, R.id.xiugaitouxiang)
        pick(a, ByteArray(0)) // an empty file: the server refuses, the screen says so and keeps its avatar
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "图片数据错误" }
        // After the refusal, the view holds no server avatar path.
        assertFalse(shownUri(a.findViewById(R.id.img)).contains("/img/"))
    }

    @Test
    fun pictureForTheVipPageGoesBackToThePage() {
        loginAs("13900009106")
        grantStorage()
        val v = Robolectric.buildActivity(VIPWebActivity::class.java,
            Intent().putExtra("viptype", "15").putExtra("title", "VIP")).setup().get()
        // The "1" passed here comes back as the "_1" suffix of the stored file name and as the
        // upload's type.
        v.jsToAndroid().UploadPicture("1")
        pick(v, ByteArray(500) { 3 })
        val web = shadowOf(v.findViewById<WebView>(R.id.webView))
        // The page learns of the upload through a javascript URL loaded into its WebView.
        waitFor("AppDoneWithImg") { web.lastLoadedUrl?.startsWith("javascript:AppDoneWithImg(") == true }
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("/img/" + memberNo() + "_1.jpg"))
        assertEquals("1", last("UploadMemberUserImg")!!["type"])
    }

    @Test
    fun shareFileStartsItsChooserWhenTheFileExists() {
        loginAs("13900009108")
        // resetFileProvider runs before the page is built, ahead of any content URI for the shared
        // file.
        resetFileProvider()
        val v = Robolectric.buildActivity(VIPWebActivity::class.java,
            Intent().putExtra("viptype", "15").putExtra("title", "VIP")).setup().get()
        val pdf = File(Environment.getExternalStorageDirectory(), "Download/temp.pdf")
        // Deleted first so the first share call finds no file.
        pdf.delete()
        shadowOf(v).clearNextStartedActivities()
        v.jsToAndroid().sharedzfile()
        // sharedzfile queues nothing when the file is missing.
        assertNull(shadowOf(v).nextStartedActivity) // no file: nothing offered
        pdf.parentFile!!.mkdirs()
        pdf.writeBytes("%PDF-1.4".toByteArray())
        v.jsToAndroid().sharedzfile()
        val chooser = started(v)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The file goes out through the FileProvider authority, with the external storage root
        // mapped to the "external" path segment.
        assertEquals("content://com.telvano.mapp.fileprovider/external/Download/temp.pdf",
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
    }
}
