/*
 * Shows the member tab. onRefresh asks WoDeMapper for DYMyHoutai, then rebuilds the header and one
 * tappable row for each listitem entry. The font row reads and writes the shared config value
 * setFontSize, and fontIndex turns that value into a position in fontNames, so the label and the
 * dialog's checked item always agree. Picking a size sends DYSetFontSize, and setFontSize and
 * needRefleshFont change only after the server reports success. A started activity that returns
 * with request code 999 triggers onRefresh again.
 */
package com.telvano.mapp.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.telvano.mapp.R
import com.telvano.mapp.activity.SettingActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.DYMyHoutai
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.setFontSize
import com.telvano.mapp.config.setNeedRefleshFont
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.requestbean.DYMyHoutaiRequset
import com.telvano.mapp.requestbean.DYSetFontSizeRequset
import com.telvano.mapp.utils.T
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

/**
 * 我 (tab 3): the member's header and the server's entries (DYMyHoutai), 字体大小 and 设置.
 * MyActivity calls onRefresh only for a logged-in user.
 */
class WoDeFragmentSecond : Fragment() {
    /** config setFontSize "1", "2", "3". */
    private val fontNames = arrayOf("标准", "大", "特大")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.t_setting).setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        view.findViewById<TextView>(R.id.t_fontsize).setOnClickListener { chooseFont() }
        showFont()
    }

    /**
     * Returns at once when the fragment is detached. The !! on getUser throws if BaseApplication
     * holds no stored user.
     */
    fun onRefresh() {
        val act = activity ?: return
        val u = BaseApplication.getUser(act)!!.memberUser.listitem
        val request = DYMyHoutaiRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        WoDeMapper.DYMyHoutai(request, object : OkGoStringCallBack<DYMyHoutai>(act, DYMyHoutai::class.java, false) {
            override fun onSuccess2Bean(bean: DYMyHoutai) {
                // The reply can arrive after the view is destroyed, so the callback reads view
                // again instead of capturing it, and it does nothing when the view is gone.
                val v = view ?: return
                showFont() // GetAPPIndex may have brought the member's size since the view was made
                // An empty headsrc100 leaves whatever image the layout or an earlier reply already
                // put there.
                if (bean.headsrc100 != "") v.findViewById<SimpleDraweeView>(R.id.img).setImageURI(bean.headsrc100)
                v.findViewById<TextView>(R.id.t_name).text = bean.userName
                v.findViewById<TextView>(R.id.t_mob).text = bean.mob
                v.findViewById<TextView>(R.id.t_vip).text = Html.fromHtml(bean.vipInfo)
                val entries = v.findViewById<LinearLayout>(R.id.l_entries)
                // The old rows are cleared first, so a second refresh replaces the entries instead
                // of appending a duplicate set.
                entries.removeAllViews()
                for (item in bean.listitem) {
                    val tv = TextView(act)
                    tv.text = Html.fromHtml(item.title)
                    tv.textSize = 15f
                    // setPadding takes raw pixels, so this 40 is not scaled by screen density,
                    // while textSize 15f is in sp.
                    tv.setPadding(40, 40, 40, 40)
                    val url = item.url
                    // url is copied into a local so each listener keeps its own row's link. A row
                    // with an empty url does nothing when tapped.
                    tv.setOnClickListener { if (url != "") go2Activity2(act, url) }
                    entries.addView(tv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
            }
        })
    }

    /**
     * "2" maps to 1 and "3" maps to 2. "1", an empty value or anything else falls back to 0 (标准),
     * so fontNames is never indexed out of range.
     */
    private fun fontIndex() = when (setFontSize) { "2" -> 1; "3" -> 2; else -> 0 }

    private fun showFont() {
        view?.findViewById<TextView>(R.id.t_fontsize)?.text = "字体大小：" + fontNames[fontIndex()]
    }

    /** DYSetFontSize, then the home tab re-applies the font when it is next shown (needRefleshFont). */
    private fun chooseFont() {
        val act = activity ?: return
        AlertDialog.Builder(act).setTitle("字体大小")
            .setSingleChoiceItems(fontNames, fontIndex()) { dialog, which ->
                dialog.dismiss()
                // which is the 0-based position in fontNames, so picking 大 (1) sends "2". This is
                // the reverse of fontIndex.
                val fontsize = (which + 1).toString()
                val u = BaseApplication.getUser(act)!!.memberUser.listitem
                val request = DYSetFontSizeRequset()
                request.usermob = u.mob
                request.memberno = u.memberNo
                request.fontsize = fontsize
                WoDeMapper.DYSetFontSize(request, object : OkGoStringCallBack<RootBean>(act, RootBean::class.java, true) {
                    override fun onSuccess2Bean(bean: RootBean) {
                        // The config changes wait for the success callback, so a failed request
                        // leaves both the old size and the old label in place.
                        setFontSize = fontsize
                        setNeedRefleshFont("1")
                        showFont()
                        T(act, "设置成功")
                    }
                })
            }.setNegativeButton("取消", null).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is also the request code the home and find-cargo tabs treat as a reload.
        if (requestCode == 999) onRefresh()
    }
}
