package com.telvano.mapp.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.utils.serviceUrl

//隐私条款
const val YINSI_URL = "https://m.app.example:223/info/info.aspx?id=13"

class YinSiActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("隐私条款")
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(serviceUrl(YINSI_URL))
    }
}
