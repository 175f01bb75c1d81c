package com.telvano.mapp.config

// Function forms of the Config.kt vars; they read and write the same stores.

fun getTttoken(): String = tttoken

fun setTttoken(value: String?) {
    tttoken = value ?: ""
}

fun getIsfirstsetup(): String = isfirstsetup

fun setIsfirstsetup(value: String?) {
    isfirstsetup = value ?: ""
}

fun getNeedRefleshFont(): String = needRefleshFont

fun setNeedRefleshFont(value: String?) {
    needRefleshFont = value ?: ""
}

fun getStr_downurl(): String = str_downurl

fun setStr_downurl(value: String?) {
    str_downurl = value ?: ""
}
