/*
 * Robolectric tests of login: the SMS code screen, its input and agreement checks, WeChat and QQ
 * login with phone binding in LoginSecondActivity, the router's infotype 23, and what each typeno
 * does once login succeeds. reset clears the global login state (the user, curLoginContext,
 * curLoginIntent and the wait dialog) before each test. The test that sets needLoginCheck puts it
 * back in a finally block. Requests are counted per op and per phone number, and each test uses
 * its own number, so counts left by other tests do not match. smsLogin is the shared path: it
 * finds the LoginActivity that an activity started, then logs in by code the way a user does.
 */
package com.telvano.mapp

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.telvano.mapp.activity.HuoXiangQingActivity
import com.telvano.mapp.activity.LoginActivity
import com.telvano.mapp.activity.LoginSecondActivity
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.LoginBean
import com.telvano.mapp.config.KEFUDIANHUA
import com.telvano.mapp.config.needLoginCheck
import com.telvano.mapp.utils.MyPreLoginListener
import com.telvano.mapp.utils.SPUtils
import com.telvano.mapp.utils.curLoginContext
import com.telvano.mapp.utils.curLoginIntent
import com.telvano.mapp.utils.dissMissDialog
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.loginOut
import com.telvano.mapp.utils.materialDialog
import com.telvano.mapp.utils.showWiteDialog
import com.telvano.mapp.utils.userIsLogined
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    /**
     * A getter, so each access reads the current application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        Svc.server
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(ctx) // as MyActivity, which runs first in the app, does
        BaseApplication.setUser(ctx, null)
        curLoginContext = null
        // Cleared because these top-level values outlive a test and would otherwise carry one
        // test's pending login into the next.
        curLoginIntent = null
        dissMissDialog()
    }

    private fun Activity.type(id: Int, s: String?) = findViewById<TextView>(id).setText(s)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * containsValue matches the number in any field, whatever key the op uses for it.
     */
    private fun ops(op: String, mob: String) = Svc.server.requests().count { it["op"] == op && it.containsValue(mob) }
    private fun mob() = BaseApplication.getUser(ctx).memberUser.listitem.mob
    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** The login screen [from] opened, logged in by SMS code as a user does it. */
    private fun smsLogin(from: Activity, mob: String) {
        var next: Intent? = null
        waitFor("login screen") {
            // Pops started activities until one for LoginActivity appears. Any other activity
            // started before it is dropped.
            next = generateSequence { shadowOf(from).nextStartedActivity }
                .firstOrNull { it.component?.className == LoginActivity::class.java.name }
            next != null
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        login.type(R.id.shoujihao, mob)
        login.click(R.id.biyan_yanzhenma)
        // The button text ending in 秒 shows that the countdown has begun, so the code request has
        // been answered.
        waitFor("code") { login.text(R.id.biyan_yanzhenma).endsWith("秒") }
        login.type(R.id.mima_yanzhengma, Svc.server.lastCode(mob))
        login.click(R.id.login_btn)
        // A finishing login screen marks a successful login.
        waitFor("login") { login.isFinishing }
    }

    @Test
    fun smsCodeCountdownWrongCodeThenLoginStoredAndFinished() {
        val mob = "13900005001"
        val login = loginScreen()
        // With needLoginCheck at 0, the agreement box starts checked.
        assertTrue(login.findViewById<CheckBox>(R.id.chk_login).isChecked)
        login.type(R.id.shoujihao, mob)
        login.click(R.id.biyan_yanzhenma)
        waitFor("countdown") { login.text(R.id.biyan_yanzhenma).endsWith("秒") }
        val code = Svc.server.lastCode(mob)
        login.click(R.id.biyan_yanzhenma) // ignored while counting down
        // A real sleep plus a large clock advance, so neither real time nor Looper time triggers a
        // second code request.
        Thread.sleep(500)
        advance(100_000)
        assertEquals(1, ops("GetMobLoginCode", mob))
        assertEquals(code, Svc.server.lastCode(mob))
        // After another 81 seconds of clock the button shows its idle text again.
        advance(81_000)
        assertEquals("获取验证码", login.text(R.id.biyan_yanzhenma))

        // Picks a six-digit code that differs from the real one.
        login.type(R.id.mima_yanzhengma, if (code == "000000") "111111" else "000000")
        login.click(R.id.login_btn)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertFalse(userIsLogined(ctx))

        login.type(R.id.mima_yanzhengma, code)
        login.click(R.id.login_btn)
        waitFor("login") { login.isFinishing }
        assertEquals(mob, mob())
        assertTrue(BaseApplication.getUser(ctx).memberUser.listitem.memberNo.isNotEmpty())
        // The login is also saved under the key "USERENTITY".
        assertEquals(mob, (SPUtils.getSerializable(ctx, "USERENTITY") as LoginBean).memberUser.listitem.mob)
    }

    @Test
    fun smsInputAndAgreementRules() {
        val mob = "13900005002"
        var login = loginScreen()
        // Asking for a code with no number shows a toast and sends nothing.
        login.click(R.id.biyan_yanzhenma)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.type(R.id.shoujihao, mob)
        login.click(R.id.login_btn)
        assertEquals("请输入手机号或验证码", ShadowToast.getTextOfLatestToast())
        // With needLoginCheck set to 1, the agreement box starts unchecked and blocks login.
        needLoginCheck = 1
        try {
            login = loginScreen()
            assertFalse(login.findViewById<CheckBox>(R.id.chk_login).isChecked)
            login.type(R.id.shoujihao, mob)
            login.type(R.id.mima_yanzhengma, "123456")
            login.click(R.id.login_btn)
            assertEquals("请先阅读并同意用户协议和隐私条款", ShadowToast.getTextOfLatestToast())
            // Unchecked, the WeChat and QQ buttons start nothing either.
            login.click(R.id.weixin_btn)
            login.click(R.id.qq_btn)
            advance(1000)
            assertNull(shadowOf(login).peekNextStartedActivity())
            login.findViewById<CheckBox>(R.id.chk_login).isChecked = true
            login.click(R.id.login_btn)
            // Once the box is checked, the wrong code reaches the server and is refused.
            waitFor("server answer") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        } finally {
            needLoginCheck = 0
        }
        // Exactly one login attempt and no code request were sent for this number.
        assertEquals(0, ops("GetMobLoginCode", mob))
        assertEquals(1, ops("Login_MobCode", mob))
        assertFalse(userIsLogined(ctx))
    }

    @Test
    fun weChatUnboundBindsPhoneThenBoundLogsInAtOnce_qqAsksToBindToo() {
        // A fresh ANDROID_ID from the nano clock, so the value differs on every run.
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "i5" + System.nanoTime())
        val mob = "13900005003"
        val login = loginScreen()
        login.click(R.id.weixin_btn)
        waitFor("bind screen") { shadowOf(login).peekNextStartedActivityForResult() != null }
        val started = shadowOf(login).nextStartedActivityForResult
        // An unbound WeChat account opens LoginSecondActivity for result with request code 886.
        assertEquals(886, started.requestCode)
        assertEquals(LoginSecondActivity::class.java.name, started.intent.component!!.className)
        assertEquals("WX", started.intent.getStringExtra("UnionType"))
        assertTrue(started.intent.getBooleanExtra("isWECHAT", false))
        val openId = started.intent.getStringExtra("openId")!!
        // The openId passed to the bind screen is the one sent in Login_WXUnion.
        assertTrue(Svc.server.requests().any { it["op"] == "Login_WXUnion" && it["openid"] == openId })

        val second = Robolectric.buildActivity(LoginSecondActivity::class.java, started.intent).setup().get()
        // The support number is loaded from the server's linkMob setting, and the kefu button
        // dials it.
        waitFor("support phone") { KEFUDIANHUA == Svc.server.settings()["linkMob"] }
        second.click(R.id.kefu)
        val dial = shadowOf(second).nextStartedActivity
        assertEquals("tel:" + KEFUDIANHUA, dial.dataString)
        // One digit short, so the number is rejected before any code is asked for.
        second.type(R.id.shoujihao, mob.dropLast(1))
        second.click(R.id.yangzhengma_btn)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        second.type(R.id.shoujihao, mob)
        second.click(R.id.yangzhengma_btn)
        waitFor("code sent") { second.text(R.id.yangzhengma_btn) == "已发送" }
        val code = Svc.server.lastCode(mob)!!
        second.type(R.id.yangzhengma_ed, if (code == "000000") "111111" else "000000")
        second.click(R.id.wancheng_zhuce_btn)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(second.isFinishing || userIsLogined(ctx))
        second.type(R.id.yangzhengma_ed, code)
        second.click(R.id.wancheng_zhuce_btn)
        waitFor("bound") { second.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        assertEquals(mob, (SPUtils.getSerializable(ctx, "USERENTITY") as LoginBean).memberUser.listitem.mob)
        // The bind screen's result is delivered by hand, and RESULT_OK finishes the login screen.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertTrue(login.isFinishing)

        // Logs out again. The now-bound WeChat login finishes at once, and no request 886 is
        // started.
        BaseApplication.setUser(ctx, null)
        val again = loginScreen()
        again.click(R.id.weixin_btn)
        waitFor("bound login") { again.isFinishing }
        assertTrue(generateSequence { shadowOf(again).nextStartedActivityForResult }.none { it.requestCode == 886 })
        assertEquals(mob, mob())

        val qq = loginScreen()
        qq.click(R.id.qq_btn)
        // QQ takes the same bind path, with UnionType "QQ", isWECHAT false and an openId starting
        // "QQ_".
        waitFor("QQ bind screen") { shadowOf(qq).peekNextStartedActivityForResult() != null }
        val qqIntent = shadowOf(qq).nextStartedActivityForResult.intent
        assertEquals("QQ", qqIntent.getStringExtra("UnionType"))
        assertFalse(qqIntent.getBooleanExtra("isWECHAT", true))
        assertTrue(qqIntent.getStringExtra("openId")!!.startsWith("QQ_"))
    }

    @Test
    fun newloginFallsBackToSmsScreenAndTheWaitDialogGoes() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Infotype 23 shows the wait dialog first, then falls back to LoginActivity and closes it,
        // keeping typeno in curLoginIntent.
        go2Activity2(host, "szt=infotype=23&typeno=2")
        assertTrue(materialDialog!!.isShowing)
        val dialog = materialDialog!!
        waitFor("login screen") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
        assertEquals("2", curLoginIntent!!.getStringExtra("typeno"))

        // the one-click listener: its page can't open here either, so it falls back the same way
        for (code in listOf(7000, 7002)) {
            showWiteDialog(host)
            MyPreLoginListener().onResult(code, "")
            waitFor("fallback $code") { shadowOf(host).peekNextStartedActivity() != null }
            assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
            assertNull(materialDialog)
        }
    }

    @Test
    fun afterLoginCargoDetailRefreshes_typeno1() {
        val mob = "13900005011"
        // needCheckLogin is true, and after login the detail is requested once for the new number.
        val detail = Robolectric.buildActivity(HuoXiangQingActivity::class.java,
            Intent(ctx, HuoXiangQingActivity::class.java).putExtra("infono", "H1").putExtra("needCheckLogin", true)).setup().get()
        smsLogin(detail, mob)
        waitFor("detail again") { ops("GetCargoDetail2", mob) == 1 }
    }

    @Test
    fun afterLoginWebPageGetsTheLoginToken_typeno5() {
        val mob = "13900005015"
        val vip = Robolectric.buildActivity(VIPWebActivity::class.java,
            Intent(ctx, VIPWebActivity::class.java).putExtra("viptype", "15")).setup().get()
        // The page asks for login through its JS bridge. Success must call LoginSuccess with the
        // number, memberNo, uuid and a hex token from GetLoginToken.
        vip.jsToAndroid().LoginApp()
        smsLogin(vip, mob)
        val web = shadowOf(vip.findViewById<WebView>(R.id.webView))
        waitFor("LoginSuccess") { web.lastLoadedUrl?.startsWith("javascript:LoginSuccess") == true }
        val no = BaseApplication.getUser(ctx).memberUser.listitem.memberNo
        // Only the fixed prefix is escaped, so the final argument may be any lowercase hex string.
        assertTrue(web.lastLoadedUrl, Regex(Regex.escape("javascript:LoginSuccess('$mob','$no','${BaseApplication.getUuid()}','") + "[0-9a-f]+'\\);")
            .matches(web.lastLoadedUrl))
        assertEquals(1, ops("GetLoginToken", mob))
    }

    @Test
    fun afterLoginFromMainOpensTab3RefreshesItAndReloads_typeno7_12() {
        val main = startMain().get()
        val pager = main.findViewById<ViewPager>(R.id.vp_home)
        // Logged out, checkLoginNew("7") returns false and starts the login. Success then moves
        // the pager to tab 3.
        assertFalse(main.checkLoginNew("7"))
        smsLogin(main, "13900005017")
        waitFor("tab 3") { pager.currentItem == 3 }

        loginOut(main)
        val before = ops("DYMyHoutai", "13900005018")
        // typeno 7 after login refreshes the "me" data, which is seen as a new DYMyHoutai request
        // for that number.
        go2Activity2(main, "szt=infotype=23&typeno=7")
        smsLogin(main, "13900005018")
        waitFor("me refreshed") { ops("DYMyHoutai", "13900005018") > before }

        loginOut(main)
        go2Activity2(main, "szt=infotype=23&typeno=12")
        smsLogin(main, "13900005012")
        // typeno 12 after login reloads the post form once for that number.
        waitFor("post form reloaded") { ops("DYAppPostPageInit", "13900005012") == 1 }
    }
}
