/*
 * Shows a fixed agreement page in a WebView under the base toolbar; a subclass changes only the
 * title and address by overriding the two open properties.
 */
package com.telvano.mapp.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.utils.httpcomponent.serviceUrl

//用户协议
const val XIEYI_URL = "https://m.app.example:223/info/info.aspx?id=12"

/** The user agreement page; YinSiActivity shows the privacy terms the same way. */
open class XieYiActivity : BaseActivity() {

    open val pageTitle = "用户协议"
    open val pageUrl = XIEYI_URL

    override fun setLayoutId(): Int {
        return R.layout.activity_agreement
    }

    /**
     * This runs from BaseActivity.onCreate after construction has finished, so the values set by
     * an overriding subclass are already in place when they are read here.
     */
    override fun startAction() {
        showLeftBackButton()
        setTitleCenter(pageTitle)
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(serviceUrl(pageUrl))
    }
}
