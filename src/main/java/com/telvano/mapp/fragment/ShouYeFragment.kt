package com.telvano.mapp.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telvano.mapp.R
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectAreaActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetAPPIndex
import com.telvano.mapp.config.setFontSize
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.GetAPPIndexRequset

/**
 * 首页 (tab 0). LoadMainCallback fills the page from GetAPPIndex; the search panel hands its
 * route and car to the find-cargo tab.
 */
class ShouYeFragment : Fragment() {
    /** 1 until the first index response copied the search defaults (LoadMainCallback). */
    var isFirst = 1
    var cartype = ""
    var carlength = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shouye, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.b_reload).setOnClickListener { loadmain() }
        view.findViewById<TextView>(R.id.t_dep1).setOnClickListener { selectArea("1", R.id.t_dep1) }
        view.findViewById<TextView>(R.id.t_des1).setOnClickListener { selectArea("2", R.id.t_des1) }
        //搜索: the panel's route and car go to the find-cargo tab, which searches when shown
        view.findViewById<TextView>(R.id.b_search).setOnClickListener {
            val main = activity as MyActivity
            main.zhaoHuoFragment.setSouSuo(
                cartype, carlength,
                view.findViewById<TextView>(R.id.t_dep1).text.toString(),
                view.findViewById<TextView>(R.id.t_des1).text.toString(),
                "", "", "", "", "", "", "", "0", "0", "0", "0"
            )
            main.slide(1)
        }
        setfont()
        loadmain()
    }

    /** Shows the loading box and asks for the index; LoadMainCallback shows the page or the reload prompt. */
    fun loadmain() {
        val v = view ?: return
        v.findViewById<LinearLayout>(R.id.d_loadingbox).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.t_loading).visibility = View.VISIBLE
        v.findViewById<ImageView>(R.id.img_loading).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.t_reload).visibility = View.GONE
        v.findViewById<TextView>(R.id.b_reload).visibility = View.GONE
        v.findViewById<ImageView>(R.id.img_loadfail).visibility = View.GONE
        val user = BaseApplication.getUser(requireContext())!!.memberUser.listitem
        val request = GetAPPIndexRequset()
        request.usermob = user.mob
        request.memberno = user.memberNo
        ZhaoHuoMapper.GetAPPIndex(request, LoadMainCallback(this, activity, GetAPPIndex::class.java))
    }

    /** config setFontSize: "2" 大 17sp, "3" 特大 20sp, anything else 标准 14sp. */
    fun setfont() {
        val v = view ?: return
        val size = when (setFontSize) { "2" -> 17f; "3" -> 20f; else -> 14f }
        for (id in intArrayOf(R.id.t_dep1, R.id.t_des1, R.id.t_car1, R.id.d_subsearS,
                R.id.t_cargostat, R.id.t_cargostat2, R.id.t_cargostat3))
            v.findViewById<TextView>(id).textSize = size
    }

    /**
     * 初始化热点情况. GetAPPIndex names no hot-item fields, so this only resets the search panel's
     * hints; LoadMainCallback fills the panel's defaults after it.
     */
    fun bindhot(bean: GetAPPIndex) {
        val v = view ?: return
        v.findViewById<TextView>(R.id.t_dep1).hint = "出发地"
        v.findViewById<TextView>(R.id.t_des1).hint = "目的地"
        v.findViewById<TextView>(R.id.t_car1).hint = "车型车长"
    }

    private fun selectArea(typeno: String, id: Int) {
        val intent = Intent(activity, SelectAreaActivity::class.java)
        intent.putExtra("typeno", typeno)
        intent.putExtra("maxnum", "1")
        intent.putExtra("selvalue", requireView().findViewById<TextView>(id).text.toString())
        startActivityForResult(intent, typeno.toInt())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) loadmain()
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK && data != null) {
            var selvalue = data.getStringExtra("selvalue") ?: ""
            if (selvalue == "全国") selvalue = ""
            view?.findViewById<TextView>(if (requestCode == 1) R.id.t_dep1 else R.id.t_des1)?.text = selvalue
        }
    }
}
