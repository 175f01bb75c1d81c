package com.telvano.mapp.utils

import android.content.Context
import com.telvano.mapp.base.BaseApplication

// Call forms of Ut.kt members that callers use (kept out of Ut.kt: a fun getX() beside var x in
// one file clashes on the JVM).

fun getCurIsWebBuyVIP(): String = curIsWebBuyVIP

fun getCurBuyVIPContext(): Context? = curBuyVIPContext

fun getCurBuyVIPFrom(): String = curBuyVIPFrom

fun Context.dp2px(dp: Int): Int = dp2px(this, dp)

/** True when a member is logged in (the stored user has a memberNo). */
fun userIsLogined(context: Context): Boolean =
    !BaseApplication.getUser(context).memberUser?.listitem?.memberNo.isNullOrEmpty()

/** Logs out: clears the stored preferences and the user. */
fun loginOut(context: Context = curMyMain!!) {
    SPUtils.clear(context)
    BaseApplication.setUser(context, null)
}
