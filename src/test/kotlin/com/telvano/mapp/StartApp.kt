package com.telvano.mapp

import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the stand-in server, launches the app from its launcher in
 * Robolectric against it, agrees to the terms and prints what the screen it reaches shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("stand-in server at " + System.getProperty("sztly.service", "").ifEmpty { "http://127.0.0.1:${Svc.server.port}" })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("SplashActivity: " + screenText(splash))
        splash.findViewById<android.view.View>(R.id.b_bottom2).performClick()
        val main = follow(splash, MyActivity::class.java).get()
        advance(600)
        waitFor("first DYAppVerifyUUID") { Svc.server.requests().any { it["op"] == "DYAppVerifyUUID" } }
        waitFor("home page") { main.shouYeFragment.requireView().findViewById<android.view.View>(R.id.d_infobox).visibility == android.view.View.VISIBLE }
        advance(100)
        println("MyActivity, tab 首页: " + texts(main.shouYeFragment.requireView()).filter { it.isNotBlank() }.joinToString(" | "))
    }
}
