package com.telvano.mapp

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the stand-in server, launches the app from its launcher in
 * Robolectric against it, agrees to the terms and prints the tab MyActivity shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Svc.server
        println("stand-in server at " + System.getProperty("sztly.service"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("SplashActivity: " + screenText(splash))
        splash.findViewById<android.view.View>(R.id.b_bottom2).performClick()
        val main = follow(splash, MyActivity::class.java).get()
        advance(600)
        waitFor("first DYAppVerifyUUID") { Svc.server.requests().any { it["op"] == "DYAppVerifyUUID" } }
        settle() // the shown tab's own requests have come back
        advance(100)
        val pager = main.findViewById<ViewPager>(R.id.vp_home)
        val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)
        println("MyActivity, tab " + pager.currentItem + ": " + texts(page.requireView()).filter { it.isNotBlank() }.joinToString(" | "))
    }
}
