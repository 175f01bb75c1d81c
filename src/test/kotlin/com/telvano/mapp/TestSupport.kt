package com.telvano.mapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.base.BaseApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import java.time.Duration

/** The stand-in server, started once per test JVM; the app reaches it through sztly.service. */
object Svc {
    val server: StandInServer by lazy {
        StandInServer.start(0).also {
            System.setProperty("sztly.service", "http://127.0.0.1:${it.port}")
        }
    }
}

/** Runs the main looper until [cond] holds: answers arrive from OkHttp's threads. */
fun waitFor(what: String = "condition", timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lets [ms] of app time pass on the main looper (postDelayed work, count-downs). */
fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Lets requests still running from an earlier test finish first. Their answers reach screens that
 * test already closed; what they throw there belongs to that test and is dropped.
 */
fun settle() {
    val dispatcher = com.lzy.okgo.OkGo.getInstance().okHttpClient.dispatcher()
    val end = System.currentTimeMillis() + 15000
    var quiet = 0
    while (quiet < 3 && System.currentTimeMillis() < end) {
        try { advance(0) } catch (e: RuntimeException) { }
        quiet = if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) quiet + 1 else 0
        Thread.sleep(30)
    }
    repeat(3) { try { advance(0) } catch (e: RuntimeException) { } }
}

/** Closes the MyActivity screens a test started (their verify timers stop) and lets their answers land. */
fun closeMains(mains: List<ActivityController<MyActivity>>) {
    mains.forEach { runCatching { it.pause().stop().destroy() } }
    settle()
}

/** Every text shown under [v], in order. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

fun screenText(a: Activity) = texts(a.window.decorView).filter { it.isNotBlank() }.joinToString(" | ")

/** The next activity [from] started, built and resumed. */
fun <T : Activity> follow(from: Activity, cls: Class<T>): ActivityController<T> {
    val next: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
    if (next.component?.className != cls.name) throw AssertionError("started ${next.component?.className}")
    return Robolectric.buildActivity(cls, next).setup()
}

/** Drops FileProvider's cached roots: each test gets a new external storage directory. */
fun resetFileProvider() = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
    .run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }

/** Logs a member in through the stand-in's SMS code, as LoginActivity does, and stores it. */
fun loginAs(mob: String) {
    settle()
    val ctx = org.robolectric.RuntimeEnvironment.getApplication()
    var done = false
    com.telvano.mapp.mapper.UserMapper.GetMobLoginCode(
        com.telvano.mapp.requestbean.GetMobLoginCodeRequset().apply { this.mob = mob },
        object : com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack<com.telvano.mapp.bean.RootBean>(
            ctx, com.telvano.mapp.bean.RootBean::class.java, false, false, false) {
            override fun onSuccess2Bean(bean: com.telvano.mapp.bean.RootBean) { done = true }
        })
    waitFor("code") { done }
    var user: com.telvano.mapp.bean.LoginBean? = null
    com.telvano.mapp.mapper.UserMapper.Login_MobCode(
        com.telvano.mapp.requestbean.LoginMobCodeRequest().apply { this.mob = mob; code = Svc.server.lastCode(mob) },
        object : com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack<com.telvano.mapp.bean.LoginBean>(
            ctx, com.telvano.mapp.bean.LoginBean::class.java, false, false, false) {
            override fun onSuccess2Bean(bean: com.telvano.mapp.bean.LoginBean) { user = bean }
        })
    waitFor("login") { user != null }
    BaseApplication.setUser(ctx, user)
}

/** MyActivity started as the launcher path starts it, past its 500 ms deferred start-up. */
fun startMain(intent: Intent? = null): ActivityController<MyActivity> {
    Svc.server
    settle()
    val c = Robolectric.buildActivity(MyActivity::class.java, intent ?: Intent().putExtra("newtype", "0")).setup()
    advance(600)
    return c
}
