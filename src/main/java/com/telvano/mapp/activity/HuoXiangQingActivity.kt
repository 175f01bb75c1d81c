/*
 * Shows one cargo listing, picked by the "infono" extra, and lets the user call its contact.
 * startAction stores infono before onRefresh runs. onRefresh sends infono with the user and the
 * BaseApplication location, then fills the text views from the reply and keeps linkMob. linkCall
 * reports the call and opens the dialer with whatever linkMob holds at that moment.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetCargoDetail
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.GetCargoDetailRequset
import com.telvano.mapp.requestbean.LinkMobRequset
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.newlogin
import com.telvano.mapp.utils.userIsLogined

//货源详情
class HuoXiangQingActivity : BaseActivity() {
    var infono = ""
    var linkMob = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_huoxiangqing
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("货源详情")
        // A missing extra becomes "", and onRefresh still sends that empty value.
        infono = intent.getStringExtra("infono") ?: ""
        findViewById<TextView>(R.id.b_call).setOnClickListener { linkCall() }
        onRefresh()
        // NewLoginSuccess (typeno "1") refreshes this screen after the login.
        if (intent.getBooleanExtra("needCheckLogin", false) && !userIsLogined(this)) {
            newlogin(this, Intent().putExtra("typeno", "1"))
        }
    }

    fun onRefresh() {
        val request = GetCargoDetailRequset()
        request.infoNo = infono
        // Both lines dereference getUser with !!, so this relies on it returning a non-null user.
        request.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        request.usermob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        request.loc = BaseApplication.lon + ";" + BaseApplication.lat
        request.locarea = BaseApplication.area
        // Each successful reply rewrites all eight text views and linkMob. A failed request leaves
        // the earlier values in place.
        ZhaoHuoMapper.GetCargoDetail(request, object : OkGoStringCallBack<GetCargoDetail>(this, GetCargoDetail::class.java, false, true) {
            override fun onSuccess2Bean(bean: GetCargoDetail) {
                findViewById<TextView>(R.id.t_route).text = bean.dep + " → " + bean.des
                findViewById<TextView>(R.id.t_goods).text = "货物：" + bean.goods
                findViewById<TextView>(R.id.t_weight).text = "重量：" + bean.weight
                findViewById<TextView>(R.id.t_price).text = "运费：" + bean.price
                findViewById<TextView>(R.id.t_car).text = "车型车长：" + bean.carType + " " + bean.carLength
                findViewById<TextView>(R.id.t_linkman).text = "联系人：" + bean.linkMan
                findViewById<TextView>(R.id.t_marks).text = "备注：" + bean.marks
                findViewById<TextView>(R.id.t_inptdate).text = "发布时间：" + bean.inptDate
                // Until a reply arrives, linkMob stays "", so an early call dials "tel:" with no
                // number.
                linkMob = bean.linkMob
            }
        })
    }

    //联系货主：先记录通话，再拨号
    fun linkCall() {
        val app = LinkMobRequset()
        app.infono = infono
        app.infotype = "1"
        app.usermob = BaseApplication.getUser(this)!!.memberUser.listitem.mob
        app.memberno = BaseApplication.getUser(this)!!.memberUser.listitem.memberNo
        ZhaoHuoMapper.LinkMob(app, object : OkGoStringCallBack<GetCargoDetail>(this, GetCargoDetail::class.java, false, true) {
            override fun onSuccess2Bean(bean: GetCargoDetail) {
            }
        })
        // The dialer opens right after the report is queued, without waiting for its reply.
        // ACTION_DIAL only fills in the number and needs no call permission.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkMob)))
    }
}
