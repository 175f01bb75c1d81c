/*
 * Shows the about screen with a back button, a fixed title, the app name from resources, and a
 * version line from StringUtils.getVerName.
 */
package com.telvano.mapp.activity

import android.widget.TextView
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.utils.StringUtils

//关于我们
class GuanYuWoMenActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_guanyuwomen
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("关于我们")
        findViewById<TextView>(R.id.t_appname).text = resources.getString(R.string.app_name)
        findViewById<TextView>(R.id.t_version).text = "版本 " + StringUtils.getVerName(this)
    }
}
