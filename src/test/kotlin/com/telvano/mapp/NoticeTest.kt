/*
 * Tests notification channels, posted notices with speech, the notification permission prompt, and
 * the background service's notice, all on Robolectric's NotificationManager shadow. Several tests
 * drive the VIP web page's JavaScript bridge directly, the way the page's scripts would. Others
 * call PermitUtils functions and reset its shared fields first. Server effects are checked through
 * the requests the local server recorded. settle waits on real time to prove a request did not
 * arrive.
 */
package com.telvano.mapp

import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.telvano.mapp.PermitUtils.CheckNotifyPermission_Index
import com.telvano.mapp.PermitUtils.StartNotifyTimer
import com.telvano.mapp.PermitUtils.curContext
import com.telvano.mapp.PermitUtils.isCreateChannel
import com.telvano.mapp.PermitUtils.notificationManager
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.utils.BGService
import com.telvano.mapp.utils.ShowTTSNotice
import com.telvano.mapp.utils.myTTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Notification channels, notices, speech, the notification permission and the background service. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each use, so every read goes to the current test's shadowed
     * NotificationManager.
     */
    private val nm get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun reset() {
        BaseApplication.setUser(app, null)
        Svc.server
    }

    /**
     * Keeps only requests for one op from one member, so requests from other tests do not count.
     */
    private fun ops(op: String, mob: String) = Svc.server.requests().filter { it["op"] == op && it["usermob"] == mob }

    /** The VIP web page, its page loaded, and the bridge its scripts call. */
    private fun vipPage(): Pair<VIPWebActivity, VIPWebActivity.jsToAndroid> {
        val vip = Robolectric.buildActivity(VIPWebActivity::class.java, Intent().putExtra("viptype", "15")).setup().get()
        val web = shadowOf(vip.findViewById<WebView>(R.id.webView))
        // Waits until the WebView has loaded a URL, so the bridge's calls can load javascript into
        // a ready page.
        waitFor("page") { web.lastLoadedUrl != null }
        // The cast relies on the page registering its bridge under the name "jsToAndroid".
        return vip to web.getJavascriptInterface("jsToAndroid") as VIPWebActivity.jsToAndroid
    }

    private fun settle(ms: Long) {
        // Wall-clock time, because the requests at stake travel over a real socket rather than the
        // main looper.
        val end = System.currentTimeMillis() + ms
        waitFor("settle") { System.currentTimeMillis() > end }
    }

    @Test
    fun channelInitCreatesTheListedChannelsAndSavesTheListOnce() {
        val mob = "13900001201"
        loginAs(mob)
        startMain()
        val js = vipPage().second
        js.MyNotifyChannelInit()
        // Waiting for exactly one save also fails the test if the list went out twice.
        waitFor("list saved") { ops("DYAppChannelListSave", mob).size == 1 }
        assertEquals("货源通知", nm.getNotificationChannel("cargo").name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("system").importance)
        val saved = ops("DYAppChannelListSave", mob)[0]["channelStr"]!!
        // Each channel is one entry of ";"-separated fields ending in "<br>", starting with its id
        // and name.
        assertTrue(saved, saved.contains("cargo;货源通知;;;4;<br>") && saved.contains("system;系统通知;"))
        // The list saved on the server is also kept locally, where the second call can compare
        // against it.
        assertEquals(saved, app.getSharedPreferences("check", Context.MODE_PRIVATE).getString("ChannelStr", ""))
        // the same list again: asked, not sent again
        js.MyNotifyChannelInit()
        // Two asks in total: the second call also asked the server, but an unchanged list should
        // not be saved again.
        waitFor("asked again") { ops("DYAppChannelNeedCreate", mob).size == 2 }
        // Gives a wrongly sent second save time to arrive before the count is checked.
        settle(800)
        assertEquals(1, ops("DYAppChannelListSave", mob).size)
    }

    @Test
    fun aNoticePostsANotificationThatReachesMyActivityAndRoutes() {
        myTTS = null
        val c = startMain()
        waitFor("speech ready") { myTTS != null } // InitTTS once the home page came
        ShowTTSNotice("1207", "新货源", "济南到南京有新货", "szt=infotype=46&curindex=2", "m1207")
        // The notice's id string "1207" becomes the notification id.
        val n = shadowOf(nm).getNotification(1207)
        assertEquals("my_service", n.channelId)
        assertEquals("济南到南京有新货", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The speech runs after a delay, so the clock is moved on before the spoken text is
        // checked.
        advance(1600)
        // The spoken text is the notice body behind a fixed prefix.
        assertEquals("今日冷运平台提醒，济南到南京有新货", shadowOf(myTTS!!).lastSpokenText)
        ShowTTSNotice("1208", "新货源", "青岛到苏州有新货", "szt=infotype=46&curindex=3", "m1208") // the first keeps its own link
        // Read from the first notification after the second notice, so this checks that each
        // notice keeps its own link.
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(MyActivity::class.java.name, intent.component!!.className)
        c.newIntent(intent)
        // Opening the notice reports it read with optype "2" for its message id.
        waitFor("reported read") { Svc.server.requests().any { it["op"] == "UpdtNotifyState" && it["msgid"] == "m1207" && it["optype"] == "2" } }
        // Tab 2 comes from curindex=2 in the first notice's link.
        assertEquals(2, c.get().findViewById<ViewPager>(R.id.vp_home).currentItem)
    }

    @Test
    fun thePermissionPromptOpensTheNotificationSettings() {
        val (vip, js) = vipPage()
        val prefs = app.getSharedPreferences("check", Context.MODE_PRIVATE)
        fun dialog() = ShadowDialog.getLatestDialog() as Dialog
        fun text() = dialog().findViewById<TextView>(R.id.tv2).text.toString()
        // allowed: the page is told so, nothing is shown
        js.GetIsPermissionOpen()
        // With notifications allowed, the page gets a javascript callback and no dialog opens.
        assertEquals("javascript:AppIsPermissionOpen();", shadowOf(vip.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        CheckNotifyPermission_Index(vip)
        assertNull(ShadowDialog.getLatestDialog())
        // not allowed: the explanation first, closing it keeps it for next time
        shadowOf(nm).setNotificationsEnabled(false)
        CheckNotifyPermission_Index(vip)
        assertTrue(text().startsWith("开启通知权限后"))
        dialog().findViewById<android.view.View>(R.id.ic_close).performClick()
        // Closing with ic_close leaves fristpermit_notify true, so the explanation comes back on
        // the next check.
        assertTrue(prefs.getBoolean("fristpermit_notify", true))
        js.GetIsPermissionOpen()
        assertTrue(text().startsWith("开启通知权限后"))
        dialog().findViewById<TextView>(R.id.btn_delete).performClick()
        val set = shadowOf(vip).nextStartedActivity
        // The confirm button opens this app's notification settings and marks the explanation as
        // shown.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", set.action)
        assertEquals(app.packageName, set.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertFalse(prefs.getBoolean("fristpermit_notify", true))
        // then a reminder, which opens the settings too; the home-page check no longer asks
        js.GetIsPermissionOpen()
        // With the flag false, the page's check shows the shorter reminder instead of the
        // explanation.
        assertTrue(text().startsWith("您尚未打开通知权限"))
        dialog().findViewById<TextView>(R.id.btn_delete).performClick()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(vip).nextStartedActivity.action)
        val last = dialog()
        CheckNotifyPermission_Index(vip)
        // The home-page check opened no new dialog, so the latest one is still the reminder.
        assertSame(last, dialog())
    }

    @Test
    fun theBackgroundServicePostsItsNotice() {
        val m = startMain().get()
        curContext = m // as the location checks leave it
        // Clears PermitUtils' cached manager and channel flag so the service builds its channel
        // again in this test.
        notificationManager = null; isCreateChannel = false
        StartNotifyTimer()
        val started = shadowOf(app).nextStartedService
        assertEquals(BGService::class.java.name, started.component!!.className)
        // Robolectric does not run a started service, so the test builds BGService from the queued
        // intent and starts it.
        Robolectric.buildService(BGService::class.java, started).create().startCommand(0, 1)
        // No notice yet; it is posted only after the clock moves 30 seconds.
        assertNull(shadowOf(nm).getNotification(888))
        advance(30000)
        val n = shadowOf(nm).getNotification(888)
        assertEquals("baohuo2", n.channelId)
        assertEquals("平台已开始根据您的定位推送货源，点击查看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(ContextCompat.getColor(app, R.color.blue), nm.getNotificationChannel("baohuo2").lightColor)
        waitFor("service log") {
            // The service also logs its start on the server, with the device uuid as remark.
            Svc.server.requests().any { it["op"] == "SaveAppLog" && it["logtype"] == "service" && it["remark"] == BaseApplication.getUuid() }
        }
    }
}
