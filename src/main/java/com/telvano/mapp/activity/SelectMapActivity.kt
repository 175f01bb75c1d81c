package com.telvano.mapp.activity

import android.widget.TextView
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity

class SelectMapActivity : BaseActivity() {
    // The map renderer is not available here: a plain TextView stands in for the map and names the city.

    override fun setLayoutId(): Int {
        return R.layout.activity_selectmap
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("地图")
        val city = intent.getStringExtra("city") ?: ""
        findViewById<TextView>(R.id.t_city).text = "地图：" + city
    }
}
