/*
 * Drives the app's start-up paths under Robolectric against the local server that Svc starts, and
 * checks what each path sends, stores and shows. Server answers arrive on OkHttp threads, so the
 * tests pump the main looper with waitFor, advance and settle instead of asserting at once.
 * Requests are read back from Svc.server.requests() by their op field, and counts taken beforehand
 * pick out the new ones. withSettings changes server settings for a single block and then restores
 * them. Tests that change shared server or system state undo it in finally blocks.
 */
package com.telvano.mapp

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SchemeActivity
import com.telvano.mapp.activity.SplashActivity
import com.telvano.mapp.activity.XieYiActivity
import com.telvano.mapp.activity.YinSiActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.config.getIsfirstsetup
import com.telvano.mapp.config.setIsfirstsetup
import com.telvano.mapp.config.tttoken
import com.telvano.mapp.utils.SPUtils
import com.telvano.mapp.utils.getMAC
import com.telvano.mapp.utils.userIsLogined
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** First launch, deep link, MyActivity's start-up and verification, push tokens. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of the MyActivity screens built through main() or added after follow; stopMains
     * destroys them so their verify timers stop and their late answers land before the next test.
     */
    private val mains = ArrayList<ActivityController<MyActivity>>()

    /**
     * Touching Svc.server starts the server on first use and sets sztly.service; clearing the user
     * and tttoken keeps a login or push token from leaking between tests.
     */
    @Before fun clean() {
        Svc.server
        BaseApplication.setUser(ctx, null)
        tttoken = ""
    }

    /** Stops the verify timers of the screens a test started. */
    @After fun stopMains() = closeMains(mains)

    /**
     * startMain settles earlier requests and runs past the 500 ms deferred start-up before the
     * screen is recorded for stopMains.
     */
    private fun main(): MyActivity = startMain().also { mains.add(it) }.get()

    /** The PageDot the start-up sends after [n] earlier ones. */
    private fun pageDot(n: Int): Map<String, String> {
        // Waits until more than n PageDot requests exist so index n is valid; for example, with 2
        // earlier dots it waits for a third and returns reqs("PageDot")[2].
        waitFor("PageDot") { reqs("PageDot").size > n }
        return reqs("PageDot")[n]
    }

    /**
     * The server keeps every request since it started, so results span earlier tests unless a
     * count taken beforehand is used as an offset.
     */
    private fun reqs(op: String) = Svc.server.requests().filter { it["op"] == op }

    private fun <T> withSettings(vararg kv: Pair<String, String>, block: () -> T): T {
        val s = Svc.server.settings()
        // Earlier values are captured before overwriting; a key that was absent comes back as null
        // and is removed afterwards, and a key that was present is put back, even if block throws.
        val old = kv.associate { it.first to s[it.first] }
        kv.forEach { s[it.first] = it.second }
        try { return block() } finally { old.forEach { (k, v) -> if (v == null) s.remove(k) else s[k] = v } }
    }

    /** The latest dialog once it shows [text]. */
    private fun dialogWith(text: String): Dialog {
        // Polls until the newest dialog is showing and one of its visible TextViews holds exactly
        // text, since in checks list membership rather than a substring.
        waitFor("dialog '$text'") { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in texts(it.window!!.decorView) } == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun tab(a: MyActivity) = a.findViewById<ViewPager>(R.id.vp_home).currentItem

    private fun checkPage(a: android.app.Activity, title: String, id: String) {
        assertEquals(title, a.findViewById<TextView>(R.id.title_text).text.toString())
        val url = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The expected URL is built from the current sztly.service, so it follows whatever port
        // the server got.
        assertEquals(System.getProperty("sztly.service") + "/info/info.aspx?id=$id", url)
    }

    @Test fun firstLaunchAsksForAgreementUntilAgreedThenGoesStraightToMain() {
        // SplashActivity records agreement in the "check" preferences under fristload.
        val prefs = ctx.getSharedPreferences("check", 0)
        var splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.d_xieyi).visibility)
        // A fresh install reports isfirstsetup as "1" before start-up resets it.
        assertEquals("1", getIsfirstsetup())
        splash.findViewById<View>(R.id.t_xieyi).performClick()
        checkPage(follow(splash, XieYiActivity::class.java).get(), "用户协议", "12")
        splash.findViewById<View>(R.id.t_yinsi).performClick()
        checkPage(follow(splash, YinSiActivity::class.java).get(), "隐私条款", "13")
        // 不同意: closes, stores nothing
        splash.findViewById<View>(R.id.b_bottom1).performClick()
        // Declining only finishes the splash: fristload stays unset and nothing is started, so the
        // next launch asks again.
        assertTrue(splash.isFinishing)
        assertFalse(prefs.contains("fristload"))
        assertNull(shadowOf(splash).nextStartedActivity)
        // 同意: stored, MyActivity opens
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.d_xieyi).visibility)
        splash.findViewById<View>(R.id.b_bottom2).performClick()
        assertFalse(prefs.getBoolean("fristload", true))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MyActivity::class.java.name, next.component!!.className)
        // The launcher path hands MyActivity an empty urlstr and newtype "0".
        assertEquals("" to "0", next.getStringExtra("urlstr") to next.getStringExtra("newtype"))
        // a later launch: no panel
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Once fristload is false the panel stays hidden, and the splash forwards to MyActivity
        // and finishes straight away.
        assertEquals(View.GONE, splash.findViewById<View>(R.id.d_xieyi).visibility)
        assertEquals(MyActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test fun deepLinkReportsTheMessageReadAndMainRoutesItsLink() {
        // Agreement is already recorded, so the splash forwards instead of showing its panel.
        ctx.getSharedPreferences("check", 0).edit().putBoolean("fristload", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("telvanomapp://open?urlstr=szt=infotype=22@@param1=4000000412&msgid=m412"))
        // Resolving through the package manager checks that the manifest routes this scheme to
        // SchemeActivity.
        val target = ctx.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(SchemeActivity::class.java.name, target)
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, link.setClassName(ctx, target)).setup().get()
        assertTrue(scheme.isFinishing)
        // SchemeActivity reports the link's msgid as read through UpdtNotifyState with optype "2".
        waitFor("msg read") { reqs("UpdtNotifyState").any { it["msgid"] == "m412" && it["optype"] == "2" } }
        val splash = follow(scheme, SplashActivity::class.java).get()
        // In the urlstr that reaches SplashActivity each "@@" from the link has become "&".
        assertEquals("szt=infotype=22&param1=4000000412", splash.intent.getStringExtra("urlstr"))
        val main = follow(splash, MyActivity::class.java).also { mains.add(it) }.get()
        // After the deferred start-up, MyActivity acts on urlstr: infotype 22 with param1 starts
        // ACTION_DIAL for that number.
        advance(600)
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:4000000412", dial.action to dial.dataString)
    }

    @Test fun startupRestoresTheStoredUserReportsThePageAndReverifiesOnTheServersInterval() {
        // The test logs in, clears the live user and writes the same entity under USERENTITY, so
        // MyActivity can only get it back from preferences.
        loginAs("13900004001")
        val stored = BaseApplication.getUser(ctx)
        BaseApplication.setUser(ctx, null)
        SPUtils.putSerializable(ctx, "USERENTITY", stored)
        setIsfirstsetup("1")
        // With verifySeconds set to 5, MyActivity's SecondsVerify becomes 5 after the first
        // verify, so the timed request fits inside the 20 s wait below.
        withSettings("verifySeconds" to "5") {
            val n = reqs("DYAppVerifyUUID").size
            val dots = reqs("PageDot").size
            val main = main()
            assertEquals(stored.memberUser.listitem.memberNo, BaseApplication.getUser(ctx).memberUser.listitem.memberNo)
            assertEquals(0, tab(main))
            // The PageDot sent on this start is the first one after the dots counted before it.
            val dot = pageDot(dots)
            assertEquals(listOf("13900004001", stored.memberUser.listitem.memberNo, "MyActivity", "1"),
                listOf(dot["mob"], dot["memberno"], dot["pageNameCN"], dot["isfirstsetup"]))
            // Start-up resets the first-setup flag after sending "1" in its PageDot.
            assertEquals("0", getIsfirstsetup())
            waitFor("first verify") { main.SecondsVerify == 5 }
            assertEquals("13900004001", reqs("DYAppVerifyUUID")[n]["usermob"])
            assertEquals(0, main.isoperating) // the app's version is the latest: no prompt
            // Two requests after n are needed: the start-up verify and one sent later by the
            // interval.
            waitFor("timed verify", 20000) { reqs("DYAppVerifyUUID").size >= n + 2 }
        }
        // nobody stored: a blank user, the cargo tab
        BaseApplication.setUser(ctx, null)
        val main = main()
        assertEquals("", BaseApplication.getUser(ctx).memberUser.listitem.memberNo)
        // A restored user opens tab 0; a blank user opens tab 1.
        assertEquals(1, tab(main))
    }

    @Test fun blacklistShowsItsNoticeThenClosesOrClosesAtOnce() {
        // Requests from this device's MAC are treated as blocked; the finally block removes it so
        // later tests are not blocked.
        Svc.server.blocked().add(getMAC(ctx))
        try {
            var main = main()
            // The notice shows the server's isBlackDesc text, and MyActivity stays open until its
            // OK is clicked.
            val d = dialogWith(Svc.server.settings()["isBlackDesc"]!!)
            assertEquals(MyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            assertFalse(main.isFinishing)
            d.click(R.id.tv_dialog_ok)
            assertTrue(main.isFinishing)
            // With an empty isBlackDesc no notice appears, and MyActivity closes by itself.
            withSettings("isBlackDesc" to "") {
                main = main()
                waitFor("closed") { main.isFinishing }
            }
        } finally {
            Svc.server.blocked().remove(getMAC(ctx))
        }
    }

    @Test fun forcedUpdateExplainsStorageOnceThenNoClosesTheApp() {
        // With this minVersion the update prompt has no close icon, and its no button closes the
        // app.
        withSettings("minVersion" to "1.10") {
            val main = main()
            // The storage note comes first; confirming it stores fristpermit false so it is not
            // shown again.
            dialogWith("权限提醒").click(R.id.tv_dialog_ok)
            assertFalse(ctx.getSharedPreferences("check", 0).getBoolean("fristpermit", true))
            val v = dialogWith("发现新版本")
            assertEquals(View.GONE, v.findViewById<View>(R.id.iv_close).visibility)
            assertEquals("以后再说", v.findViewById<TextView>(R.id.tv_dialog_no).text.toString())
            v.click(R.id.tv_dialog_no)
            assertTrue(main.isFinishing)
        }
    }

    @Test fun optionalUpdateDownloadsTheApkWithProgressAndOffersToInstall() {
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Granted permissions and both flags set to false keep the agreement panel and the storage
        // note from appearing before the update prompt.
        ctx.getSharedPreferences("check", 0).edit().putBoolean("fristpermit", false).putBoolean("fristload", false).commit()
        withSettings("latestVersion" to "1.2", "needAuto" to "1") {
            // Earlier requests finish first so their answers don't reach this splash.
            settle()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val main = follow(splash, MyActivity::class.java).also { mains.add(it) }.get()
            advance(600)
            val v = dialogWith("发现新版本")
            // An optional update keeps the close icon.
            assertEquals(View.VISIBLE, v.findViewById<View>(R.id.iv_close).visibility)
            v.click(R.id.tv_dialog_ok)
            assertEquals("正在下载更新", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
            // The latest dialog may not be an AlertDialog while the download runs, so the cast
            // yields false until the download-complete dialog appears.
            waitFor("install offer") { shadowOf(ShadowDialog.getLatestDialog() as? AlertDialog ?: return@waitFor false).title == "下载完成" }
            val apk = File(main.getExternalFilesDir(null), "update.apk")
            // update.apk in the app's external files directory must hold the full 32 KiB.
            assertEquals(32 * 1024L, apk.length())
            // FileProvider caches its roots; clearing them makes the install uri come from this
            // test's external directory.
            resetFileProvider()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // advance(0) runs the work the click posted so the install intent gets started.
            advance(0)
            val install = shadowOf(main).nextStartedActivity
            assertEquals("application/vnd.android.package-archive", install.type)
            assertEquals("content://com.telvano.mapp.fileprovider/external_files/update.apk", install.dataString)
            assertFalse(main.isFinishing)
        }
    }

    @Test fun updateWithoutInAppDownloadOpensUpdtUrlAndCloses() {
        ctx.getSharedPreferences("check", 0).edit().putBoolean("fristpermit", false).commit()
        // needAuto "0" sends the user to updtUrl in an external activity instead of downloading.
        withSettings("latestVersion" to "1.2", "needAuto" to "0", "updtUrl" to "https://example.com/app") {
            val main = main()
            dialogWith("发现新版本").click(R.id.tv_dialog_ok)
            assertEquals("https://example.com/app", shadowOf(main).nextStartedActivity.dataString)
            assertTrue(main.isFinishing)
        }
    }

    /** The member logs in again from another device; this device keeps its stored user. */
    private fun loggedInElsewhere(mob: String) {
        // The uuid is swapped only for the login call and restored in finally, so the server sees
        // this login come from another device.
        val here = BaseApplication.getUuid()
        BaseApplication.setUuid("another-device")
        try { loginAs(mob) } finally { BaseApplication.setUuid(here) }
    }

    @Test fun reloginClearsTheUserAfterItsDialogOrAtOnceAndOpensTabThree() {
        // a member the server doesn't know, then a login from another device
        loginAs("13900004002")
        // The stored member number and mobile are changed to values the server has no member for;
        // this gives the first relogin case.
        BaseApplication.setUser(ctx, BaseApplication.getUser(ctx).apply { memberUser.listitem.memberNo = "M0"; memberUser.listitem.mob = "13900004009" })
        // The first pass gets the unknown-member text, and the second pass, after a login under
        // another uuid, gets the other-device text.
        for (desc in listOf("needReloginDesc", "needReloginDesc2")) {
            if (desc == "needReloginDesc2") loggedInElsewhere("13900004002")
            val main = main()
            dialogWith(Svc.server.settings()[desc]!!).click(R.id.tv_dialog_ok)
            assertFalse(userIsLogined(ctx))
            // Either way the user is cleared, and MyActivity starts again with newtype "3".
            assertEquals("3", shadowOf(main).nextStartedActivity.getStringExtra("newtype"))
        }
        loggedInElsewhere("13900004002")
        // An empty needReloginDesc2 clears the user without any dialog.
        withSettings("needReloginDesc2" to "") {
            val main = main()
            waitFor("cleared") { !userIsLogined(ctx) }
            assertEquals("3", shadowOf(main).nextStartedActivity.getStringExtra("newtype"))
        }
    }

    @Test fun aFailedFirstVerificationClosesTheAppALaterOneDoesNot() {
        val service = System.getProperty("sztly.service")
        try {
            // Nothing is expected to listen on loopback port 1, so the first verification fails
            // and MyActivity closes.
            System.setProperty("sztly.service", "http://127.0.0.1:1")
            val main = main()
            waitFor("closed") { main.isFinishing }
        } finally {
            System.setProperty("sztly.service", service)
        }
        val main = main()
        // isfirst_verify 0 marks that the first verification succeeded; after that a failure no
        // longer closes the app.
        waitFor("verified") { main.isfirst_verify == 0 }
        try {
            System.setProperty("sztly.service", "http://127.0.0.1:1")
            // A later failing verify is triggered directly, with the prompt guard set first.
            main.isoperating = 1 // a prompt is open
            main.VerfifyUUID()
            settle()
        } finally {
            System.setProperty("sztly.service", service)
        }
        assertEquals(1, main.isoperating) // the failure leaves the prompt's guard
        assertFalse(main.isFinishing)
    }

    @Test fun vendorPushIdsGoIntoTttokenAndPageDotHonorsThroughItsCallback() {
        // Each manufacturer string selects a push service, and tttoken starts with that service's
        // prefix; two of the makers share hp_.
        for ((maker, prefix) in listOf("Xiaomi" to "mi_", "OnePlus" to "hp_", "realme" to "hp_", "Meizu" to "mz_", "HONOR" to "hn_")) {
            ShadowBuild.setManufacturer(maker)
            tttoken = ""
            val dots = reqs("PageDot").size
            main()
            // In this case the token arrives later through a callback, so it is polled for and its
            // PageDot is not checked.
            if (prefix == "hn_") {
                waitFor("honor token") { tttoken.startsWith(prefix) }
            } else {
                assertTrue(maker, tttoken.startsWith(prefix))
                val dot = pageDot(dots)
                // PageDot carries the token and the manufacturer in lower case as phonetype.
                assertEquals(tttoken to maker.lowercase(), dot["tttoken"] to dot["phonetype"])
            }
        }
    }
}
