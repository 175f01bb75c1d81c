/*
 * Settings screen whose rows navigate to profile, promotion, VIP purchase, logout, about and the
 * two agreement pages, with a profile header that is refreshed from the server. Click handlers are
 * installed once in startAction. Each onResume sends a GetPersonalInfoRequset built from the
 * cached user and, when the bean arrives, updates the avatar and the name text. It also swaps the
 * promotion row's handler from share to the returned shareUrl, so that row's behaviour depends on
 * whether a request has succeeded yet.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetPersonalInfo
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.GetPersonalInfoRequset
import com.telvano.mapp.utils.DisUtil
import com.telvano.mapp.utils.GotoCuoheVIP
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.loginOut
import com.telvano.mapp.utils.share

class SettingActivity2 : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Every lookup targets R.layout.activity_setting, so the layout has to be set before this
     * method runs; a missing id would make findViewById fail for that row.
     */
    override fun startAction() {
        DisUtil.disabledDisplayDpiChange(resources)
        setTitleCenter("设置")
        showLeftBackButton()
        findViewById<RelativeLayout>(R.id.gerenxinxi_btn).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    GeRenXinXiActivity::class.java
                )
            )
        }
        findViewById<RelativeLayout>(R.id.wodetuiguang_btn).setOnClickListener {
            share(this@SettingActivity2, "7", "1")
        }
        findViewById<RelativeLayout>(R.id.goumaivip).setOnClickListener {
            GotoCuoheVIP(this@SettingActivity2, "", "", "", "", "", "", "")
        }
        // The order matters: loginOut first, then MyActivity with newtype "0", then finish, so the
        // settings screen is not left behind MyActivity on the back stack.
        findViewById<TextView>(R.id.tuichudenglu_btn).setOnClickListener {
            loginOut(this)
            val intent = Intent(this, MyActivity::class.java)
            intent.putExtra("newtype", "0")
            startActivity(intent)
            finish()
        }
        findViewById<RelativeLayout>(R.id.guanyuwomen).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    GuanYuWoMenActivity::class.java
                )
            )
        }
        findViewById<RelativeLayout>(R.id.yonghuxieyi).setOnClickListener {
            go2Activity2(this, "szt=infotype=300")
        }
        findViewById<RelativeLayout>(R.id.yinsitiaokuan).setOnClickListener {
            go2Activity2(this, "szt=infotype=301")
        }
    }


    override fun onResume() {
        super.onResume()
        val getPersonalInfoRequset = GetPersonalInfoRequset()
        // Both request fields read the cached user, which must exist at this point, since !!
        // throws NullPointerException if getUser(this) returns null.
        getPersonalInfoRequset.memberNo = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        getPersonalInfoRequset.usermob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        // The callback overrides only onSuccess2Bean, so a failed request leaves the header and
        // the promotion handler unchanged instead of clearing them.
        UserMapper.GetPersonalInfo(getPersonalInfoRequset,
            object : OkGoStringCallBack<GetPersonalInfo>(
                this, GetPersonalInfo::class.java, false
            ) {
                override fun onSuccess2Bean(bean: GetPersonalInfo) {
                    findViewById<SimpleDraweeView>(R.id.img).setImageURI(bean.personalInfo.listitem.headsrc100)
                    findViewById<TextView>(R.id.tv1).text = bean.personalInfo.listitem.userName
                    // 拿到个人信息后，推广入口改为打开分享链接
                    findViewById<RelativeLayout>(R.id.wodetuiguang_btn).setOnClickListener {
                        // The click reads shareUrl from the bean of the response that installed
                        // it, and a later successful resume replaces it with a fresh handler.
                        go2Activity2(this@SettingActivity2,bean.personalInfo.listitem.shareUrl)
                    }
                }
            })

    }

}
