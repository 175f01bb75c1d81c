/*
 * Drives real mapper calls against the local test server and checks both ends: what the server
 * decoded from each request, and which callback of OkGoStringCallBack the answer reached. Rec
 * keeps whichever outcome arrives: the success bean, the server's failure RootBean or the
 * transport error. Its await blocks until one of them is set. Each test starts logged out with the
 * uuid pinned, and the device uuid is put back afterwards. The failure test points the
 * "sztly.service" property at a closed port.
 */
package com.telvano.mapp

import android.content.Context
import com.lzy.okgo.model.Response
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetAreaTitle
import com.telvano.mapp.bean.LoginBean
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.GetAreaTitleRequset
import com.telvano.mapp.requestbean.GetMobLoginCodeRequset
import com.telvano.mapp.requestbean.LoginMobCodeRequest
import com.telvano.mapp.requestbean.SaveNearLocationRequest
import com.telvano.mapp.utils.JiaMi
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

/** Requests go through the mappers to the stand-in and come back as beans or errors. */
@RunWith(RobolectricTestRunner::class)
class MapperWireTest {
    /**
     * A getter, not a stored value, so each test reads the application Robolectric set up for that
     * test.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Checks only the shape of the date string, digits and separators, and not any particular
     * time.
     */
    private val date = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")

    /** Records which of the three outcomes a call reached; [toast] sets the 4th and 5th flags. */
    private class Rec<T>(ctx: Context, cls: Class<T>, toast: Boolean) : OkGoStringCallBack<T>(ctx, cls, false, toast, toast) {
        var bean: T? = null
        var root: RootBean? = null
        var error: Response<String>? = null
        // True once any one of the three outcomes is recorded; await polls this until it is.
        val done get() = bean != null || root != null || error != null
        override fun onSuccess2Bean(bean: T) { this.bean = bean }
        // Both error overrides call super first, so the base class's own handling, such as the
        // toast the server-failure test checks, still runs.
        override fun onErrorMy(root: RootBean) { super.onErrorMy(root); this.root = root }
        override fun onError(response: Response<String>) { super.onError(response); error = response }
    }

    /**
     * Returns the receiver, so a call can be made and awaited in one chained expression.
     */
    private fun <T> Rec<T>.await() = apply { waitFor("answer") { done } }

    /**
     * Kotlin's last throws NoSuchElementException when no request with that op reached the server,
     * which fails the test.
     */
    private fun last(op: String) = Svc.server.requests().last { it["op"] == op }

    private var uuid = ""

    @Before
    fun reset() {
        // Evaluated only for the side effect of accessing the server before any request is made.
        Svc.server
        BaseApplication.setUser(ctx, null)
        uuid = BaseApplication.getUuid()
        // A fixed uuid lets the tests compare the uuid field the server received as a literal.
        BaseApplication.setUuid("uuid-i3")
        ShadowToast.reset()
    }

    /** Later logins in this JVM come from the device's own uuid again. */
    @After
    fun restoreUuid() = BaseApplication.setUuid(uuid)

    @Test
    fun userMapperLoginWithRewriteReachesServerDecryptedAndAnswersLoginBean() {
        val mob = "13900003001"
        Rec(ctx, RootBean::class.java, false).also {
            UserMapper.GetMobLoginCode(GetMobLoginCodeRequset().apply { this.mob = mob }, it)
        }.await()
        // The login needs the code the server issued for this number; !! fails here if none was
        // recorded.
        val sms = Svc.server.lastCode(mob)!!
        val req = LoginMobCodeRequest().apply { this.mob = mob; code = sms }
        val login = Rec(ctx, LoginBean::class.java, false).also { UserMapper.Login_MobCode(req, it) }.await()
        // the bean went out encrypted with "CHANGEME" (Login_MobCode also applies the "__" -> "_" rewrite)
        assertEquals(JiaMi.EncryptAsDoNet(mob, "CHANGEME"), req.mob)
        // The mapper rewrote req.mob in place, yet the server holds the plain values, so they
        // match what the test set; the three tokens went out empty.
        val got = last("Login_MobCode")
        assertEquals(listOf(mob, sms, "uuid-i3", "", "", ""),
            listOf(got["mob"], got["code"], got["uuid"], got["token"], got["token2"], got["token3"]))
        assertTrue(got["requestdate"]!!.matches(date))
        assertEquals(mob, login.bean!!.memberUser.listitem.mob)
        assertTrue(login.bean!!.memberUser.listitem.memberNo.isNotEmpty())
    }

    @Test
    fun zhaoHuoMapperSaveNearLocationSendsEachFieldEncryptedOnce() {
        val req = SaveNearLocationRequest().apply {
            usermob = "13900003002"; memberno = "M30"; loc = "117.12;36.65"; locarea = "山东省济南市历下区"
        }
        // Read before the call, so the assertion below shows the request carried the bean's own
        // requestdate unchanged.
        val sent = req.requestdate
        val bv = BaseApplication.getBaseVersion()
        val r = Rec(ctx, RootBean::class.java, false).also { ZhaoHuoMapper.SaveNearLocation(req, it) }.await()
        // This mapper encrypts with a different key than Login_MobCode uses.
        assertEquals(JiaMi.EncryptAsDoNet("13900003002", "YOUR_JIAMI_KEY"), req.usermob)
        val got = last("SaveNearLocation")
        // A field encrypted twice would still be ciphertext after one decryption and fail this
        // comparison.
        assertEquals(listOf("13900003002", "M30", "uuid-i3", sent, bv, "117.12;36.65", "山东省济南市历下区"),
            listOf(got["usermob"], got["memberno"], got["uuid"], got["requestdate"], got["baseVersion"], got["loc"], got["locarea"]))
        assertEquals("1", r.bean!!.result)
    }

    @Test
    fun serverFailureReachesOnErrorMyAndToastsItsMessage() {
        val loud = Rec(ctx, LoginBean::class.java, true)
        UserMapper.Login_MobCode(LoginMobCodeRequest().apply { mob = "13900003003"; code = "bad" }, loud)
        loud.await()
        assertNull(loud.bean)
        assertNull(loud.error)
        // The code "bad" makes the server answer result "0" with a message, which routes to
        // onErrorMy and not onError.
        assertEquals(listOf("0", "验证码错误"), listOf(loud.root!!.result, loud.root!!.message))
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unreachableServerReachesOnErrorWithWaitDialogAndToastByDefault() {
        val saved = System.getProperty("sztly.service")
        // Binds a free loopback port and closes it at once, so nothing should be listening there.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("sztly.service", "http://127.0.0.1:$closed")
        try {
            var error: Response<String>? = null
            // Set by the other two overrides so the wait also ends if the call takes the wrong
            // path, which assertFalse then reports.
            var other = false
            // the two-argument form: every flag true
            ZhaoHuoMapper.GetAreaTitle(GetAreaTitleRequset().apply { typeno = "1" },
                object : OkGoStringCallBack<GetAreaTitle>(ctx, GetAreaTitle::class.java) {
                    override fun onSuccess2Bean(bean: GetAreaTitle) { other = true }
                    override fun onErrorMy(root: RootBean) { other = true }
                    override fun onError(response: Response<String>) { super.onError(response); error = response }
                })
            // The wait dialog is already up when GetAreaTitle returns, before any answer has
            // arrived.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            waitFor("onError") { error != null || other }
            assertFalse(other)
            assertNotNull(error!!.exception)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast())
        } finally {
            System.setProperty("sztly.service", saved)
        }
    }
}
