/*
 * Launches SplashActivity through Robolectric, taps its b_bottom2 button and follows it to
 * MyActivity. It then checks that the main screen shows the four tab titles in order, that its
 * ViewPager has four pages, and that each of the four fragments has built its view.
 */
package com.telvano.mapp

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launchAgreeAndReachTheFourTabs() {
        // Svc.server is evaluated only for its side effect, so it is set up before the splash
        // screen can send any request.
        Svc.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<android.view.View>(R.id.b_bottom2).performClick()
        val main = follow(splash, MyActivity::class.java).get()
        advance(600)
        val tabs = main.findViewById<CommonTabLayout>(R.id.sliding_tabs)
        assertEquals(listOf("首页", "找货源", "发货找车", "我"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        assertEquals(4, main.findViewById<ViewPager>(R.id.vp_home).adapter!!.count)
        listOf(main.shouYeFragment, main.zhaoHuoFragment, main.faBuFragment, main.woDeFragmentSecond).forEach { assertNotNull(it.view) }
    }
}
