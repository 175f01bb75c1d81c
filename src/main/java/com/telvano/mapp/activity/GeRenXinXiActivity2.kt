/*
 * Shows the member profile on the same layout as its sibling screen. The stored user's member
 * number and phone go into a profile request, and the reply fills the avatar and six text fields.
 * The avatar row sets imgtype to "2" and calls CheckImgPermission, and the other row opens a
 * screen through go2Activity2. This class has no onImgUploaded override of its own.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.telvano.mapp.PermitUtils.CheckImgPermission
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetPersonalNewInfo
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.GetPersonalNewInfoRequset
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

class GeRenXinXiActivity2 : BaseActivity() {


    override fun setLayoutId(): Int {
        return R.layout.activity_gerenxinxi
    }

    override fun startAction() {
        setTitleCenter("个人信息")
        showLeftBackButton()

        val request = GetPersonalNewInfoRequset()
        // Without a stored user getUser gives a blank one, so both fields go out empty.
        request.memberNo = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        // Both fields come from the same stored user. The !! throws if getUser returns null.
        request.usermob = BaseApplication.getUser(this)!!.memberUser.listitem.mob

        UserMapper.GetPersonalNewInfo(request, object : OkGoStringCallBack<GetPersonalNewInfo>(this,
                GetPersonalNewInfo::class.java) {
            override fun onSuccess2Bean(bean: GetPersonalNewInfo) {

                findViewById<SimpleDraweeView>(R.id.img).setImageURI(bean.personalNewInfo.listitem.headsrc100)
                findViewById<TextView>(R.id.tv11).text = bean.personalNewInfo.listitem.mob
                findViewById<TextView>(R.id.tv22).text =bean.personalNewInfo.listitem.company
                findViewById<TextView>(R.id.tv33).text =bean.personalNewInfo.listitem.name
                findViewById<TextView>(R.id.tv44).text =bean.personalNewInfo.listitem.sex
                // Three parts are joined with hyphens, so province P, prefecture Q and county R
                // display as "P-Q-R".
                findViewById<TextView>(R.id.tv55).text =bean.personalNewInfo.listitem.province+"-"+bean.personalNewInfo.listitem.prefecture+"-"+bean.personalNewInfo.listitem.county
                findViewById<TextView>(R.id.tv66).text =bean.personalNewInfo.listitem.goal
            }
        })

        //修改头像
        findViewById<RelativeLayout>(R.id.xiugaitouxiang).setOnClickListener {

            // Set on the inherited field before the permission call.
            imgtype="2"

            CheckImgPermission(this@GeRenXinXiActivity2)
        }
        findViewById<RelativeLayout>(R.id.btn_logoff).setOnClickListener {

            go2Activity2(this@GeRenXinXiActivity2, "szt=infotype=320")

        }



    }

    override fun onResume() {
        super.onResume()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Results pass unchanged to the inherited handling, and nothing is added here.
        super.onActivityResult(requestCode, resultCode, data)

    }


}
