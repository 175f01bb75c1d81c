package com.telvano.mapp.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.utils.serviceUrl

//用户协议
const val XIEYI_URL = "https://m.app.example:223/info/info.aspx?id=12"

class XieYiActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("用户协议")
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(serviceUrl(XIEYI_URL))
    }
}
