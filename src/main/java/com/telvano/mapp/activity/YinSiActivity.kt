/*
 * Reuses the agreement screen unchanged, with only the privacy title and address swapped in.
 */
package com.telvano.mapp.activity

//隐私条款
const val YINSI_URL = "https://m.app.example:223/info/info.aspx?id=13"

class YinSiActivity : XieYiActivity() {
    override val pageTitle = "隐私条款"
    override val pageUrl = YINSI_URL
}
