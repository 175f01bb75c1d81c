package com.telvano.mapp.config

// App-wide settings, most of them handed out by the server (GetAPPIndex). The getX()/setX()
// function forms some callers use live in ConfigAccess.kt (same file would clash on the JVM).

/** Push registration id sent with PageDot. */
var tttoken = ""

/** "1" from a fresh install until the first PageDot has been sent, then "0". */
var isfirstsetup = "0"

/** 1 = the agreement box on the login screens starts unticked. */
var needLoginCheck: Int = 0

/** Customer-service phone number (refreshed by GetCSLink). */
var KEFUDIANHUA = ""

var nearMatch = "0"
var lineMatch = "0"
var BJGpsMins = "0"

/** Font style from the server; the name is the variable's own, not a setter. */
var setFontSize = "1"

/** "1" while the nearby-cargo location matching is on. (Its setter would be setNearMatch, clashing with nearMatch's.) */
@set:JvmName("setIsNearMatch")
var isNearMatch = "0"

/** "1" when the home page must re-apply the font once it is shown. */
var needRefleshFont = "0"

/** Download url of a newer apk (DYAppVerifyUUID.apkUrl), used by SoftUpdate. */
var str_downurl = ""
