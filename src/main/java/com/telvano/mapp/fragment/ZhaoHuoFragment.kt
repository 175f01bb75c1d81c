/*
 * Keeps a cargo search filter in mutable fields, sends it as a SearchCargoListRequset, and shows
 * the results through a RecyclerArrayAdapter of CargoHolder rows. Other screens write the filter
 * with setSouSuo or the single setters. A search runs only from onRefresh, the load-more footer,
 * searchloc or the area picker's result. search(0) clears the list and each later page appends.
 * page records the last page that loaded, so the footer asks for page + 1. After each successful
 * search, the server's timing values are stored in AppStatusManager.
 */
package com.telvano.mapp.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.lzy.okgo.model.Response
import com.telvano.mapp.AppStatusManager
import com.telvano.mapp.R
import com.telvano.mapp.activity.SelectAreaActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.bean.SearchCargoList
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.SearchCargoListRequset
import com.telvano.mapp.utils.CheckViewInfo
import com.telvano.mapp.utils.TransCarTypeSimple
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.noMorePage
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 找货源 (tab 1): searches cargo with the stored filter (SearchCargoList2), 20 rows a page; the
 * next page loads when the list's end comes into view.
 */
class ZhaoHuoFragment : Fragment() {
    //搜索条件
    var cartype = ""
    var carlength = ""
    var dep = ""
    var des = ""
    var deppro = ""
    var despro = ""
    var deppre = ""
    var despre = ""
    var depcou = ""
    var descou = ""
    var topinfono = ""
    var ishot = "0"
    private var isnear = "0"
    var isloc = "0"
    private var ordertype = "0"
    var loc = ""
    var locarea = ""
    /**
     * Sent as "1" until the first successful search and as "0" for the rest of the fragment's
     * life.
     */
    var isfirst = "1"
    /**
     * Index of the last page that loaded. A failed load leaves it unchanged, so a retry asks for
     * the same next page.
     */
    var page = 0
    /**
     * Rows requested per page. A reply shorter than this is treated as the last page.
     */
    val itemCount = 20

    // Written by LoadMainCallback; shown in t_cargosearT when the view is made (iscreated 1 after).
    var cargoSearT = ""
    var cargoSearSizeT = ""
    var cargoSearUrlT = ""
    var iscreated = 0

    /** Made without a context (rows inflate with their parent's), so MyActivity's timer can read it at once. */
    val adapter: RecyclerArrayAdapter<SearchCargoList.listitem> =
        object : RecyclerArrayAdapter<SearchCargoList.listitem>(null) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = CargoHolder(parent)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_zhaohuo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<EasyRecyclerView>(R.id.list)
        list.setLayoutManager(LinearLayoutManager(requireContext()))
        // The adapter is a field that outlives the view, so a recreated view reattaches the rows
        // already loaded instead of starting empty.
        list.setAdapter(adapter)
        val more = TextView(requireContext())
        more.text = "正在加载…"
        more.gravity = Gravity.CENTER
        more.setPadding(0, 30, 0, 30)
        // Both footer callbacks request page + 1, the page after the last one that arrived.
        adapter.setMore(more, object : RecyclerArrayAdapter.OnMoreListener {
            override fun onMoreShow() = search(page + 1)
            override fun onMoreClick() = search(page + 1)
        })
        // Opening a row passes the row's infoNo together with the current cartype filter.
        adapter.setOnItemClickListener { position ->
            CheckViewInfo(requireActivity(), false, adapter.getItem(position).infoNo, true, cartype)
        }
        // The picker gets the stored dep or des value, not the label text, so the 出发地 and 目的地
        // placeholders are never passed as a selection.
        view.findViewById<TextView>(R.id.t_dep).setOnClickListener { selectArea("1", dep) }
        view.findViewById<TextView>(R.id.t_des).setOnClickListener { selectArea("2", des) }
        // Tapping the re-search hint restarts from page 0. search hides the hint again once it
        // succeeds.
        view.findViewById<LinearLayout>(R.id.d_showwords).setOnClickListener { onRefresh() }

        val t = view.findViewById<TextView>(R.id.t_cargosearT)
        // cargoSearT is rendered as HTML, and the block stays hidden when it is empty.
        // cargoSearSizeT is read as sp, so "16" gives 16sp. A tap opens cargoSearUrlT only when it
        // is not empty.
        if (cargoSearT != "") {
            t.text = Html.fromHtml(cargoSearT)
            if (cargoSearSizeT != "") t.textSize = cargoSearSizeT.toFloat()
            t.setOnClickListener { if (cargoSearUrlT != "") go2Activity2(requireActivity(), cargoSearUrlT) }
            t.visibility = View.VISIBLE
        } else {
            t.visibility = View.GONE
        }
        iscreated = 1
        // showFilter needs a view, so any filter stored before the view existed is shown from
        // here.
        showFilter()
    }

    /** Stores the filter only; callers search with onRefresh() or by showing the tab. */
    fun setSouSuo(cartype: String, carlength: String, dep: String, des: String, deppro: String, despro: String,
                  deppre: String, despre: String, depcou: String, descou: String, topinfono: String,
                  ishot: String, isnear: String, isloc: String, ordertype: String) {
        this.cartype = cartype
        this.carlength = carlength
        this.dep = dep
        this.des = des
        this.deppro = deppro
        this.despro = despro
        this.deppre = deppre
        this.despre = despre
        this.depcou = depcou
        this.descou = descou
        this.topinfono = topinfono
        this.ishot = ishot
        this.isnear = isnear
        this.isloc = isloc
        this.ordertype = ordertype
        // Only the labels refresh here. No search runs until onRefresh or the footer asks for one.
        showFilter()
    }

    /**
     * isnear and ordertype have no label, so their setters skip showFilter. The car setters
     * refresh the car label.
     */
    fun setIsnear(value: String) { isnear = value }
    fun setOrdertype(value: String) { ordertype = value }
    fun setChexing(value: String) { cartype = value; showFilter() }
    fun setChechang(value: String) { carlength = value; showFilter() }

    /** Searches from the current location (BaseApplication's fix). */
    fun searchloc() {
        isloc = "1"
        // loc is the longitude and latitude joined by ';'. For example, lon "120.1" and lat "30.2"
        // give "120.1;30.2". dep also becomes the located area, so the departure label shows it.
        loc = BaseApplication.lon + ";" + BaseApplication.lat
        locarea = BaseApplication.area
        dep = BaseApplication.area
        // t_locAddr marks a location search. Picking a departure by hand hides it again and resets
        // isloc.
        view?.findViewById<TextView>(R.id.t_locAddr)?.visibility = View.VISIBLE
        showFilter()
        onRefresh()
    }

    fun onRefresh() {
        search(0)
    }

    /**
     * pageIndex 0 is a fresh search, and the footer passes page + 1. Returns silently when
     * detached, and the !! throws if no user is stored.
     */
    private fun search(pageIndex: Int) {
        val act = activity ?: return
        val user = BaseApplication.getUser(act)!!.memberUser.listitem
        val request = SearchCargoListRequset()
        request.dep = dep
        request.des = des
        request.carType = cartype
        request.carLength = carlength
        request.page = pageIndex.toString()
        request.itemCount = itemCount.toString()
        request.usermob = user.mob
        request.memberno = user.memberNo
        request.isfirst = isfirst
        request.topinfono = topinfono
        request.ishot = ishot
        request.isnear = isnear
        request.isloc = isloc
        request.loc = loc
        request.locarea = locarea
        request.ordertype = ordertype
        ZhaoHuoMapper.SearchCargoList(request, object : OkGoStringCallBack<SearchCargoList>(act, SearchCargoList::class.java, false) {
            override fun onSuccess2Bean(bean: SearchCargoList) {
                // Cleared only on success, so a failed first search is retried with isfirst still
                // "1".
                isfirst = "0"
                page = pageIndex
                // Clearing inside the callback keeps the old rows on screen until the new first
                // page has arrived.
                if (pageIndex == 0) adapter.clear()
                adapter.addAll(bean.listitem)
                // A short page ends paging. For example, 20 requested and 7 returned stops the
                // footer. A page of exactly 20 keeps the footer, so ending the list takes one more
                // request that returns fewer rows.
                if (bean.listitem.size < itemCount) {
                    adapter.stopMore()
                    // 0 shows the empty view, otherwise the "no more" footer
                    adapter.noMorePage(act, itemCount, if (adapter.count == 0) 0 else Math.max(1, bean.listitem.size), hasMore = "0")
                } else {
                    // A full page removes footers left by an earlier short page, so paging can
                    // carry on.
                    adapter.removeAllFooter()
                }
                // MyActivity's timer refreshes the rows' times and shows the re-search hint from these
                val status = AppStatusManager.getInstance()
                status.setIsSearch(1)
                status.setLastSearchDate(Date())
                status.setTimeRefleshDate(Date())
                // Empty server values fall back to "60" and "600" seconds. They are kept as
                // strings, the same form the server sends.
                status.setSearchTimeSec(if (bean.searchTimeSec == "") "60" else bean.searchTimeSec)
                status.setReSearchSec(if (bean.reSearchSec == "") "600" else bean.reSearchSec)
                status.setReSearchWords(bean.reSearchWords)
                status.setNeedShowWords(bean.needShowWords)
                // The re-search hint is hidden after every success, including load-more pages.
                view?.findViewById<LinearLayout>(R.id.d_showwords)?.visibility = View.GONE
            }

            override fun onErrorMy(root: RootBean) {
                super.onErrorMy(root)
                // pauseMore keeps the footer for a retry instead of ending paging. page is
                // unchanged, so the retry asks for the same page.
                adapter.pauseMore()
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                adapter.pauseMore()
            }
        })
    }

    private fun showFilter() {
        val v = view ?: return
        // An empty field shows its placeholder. showFilter only writes labels and never searches.
        v.findViewById<TextView>(R.id.t_dep).text = if (dep == "") "出发地" else dep
        v.findViewById<TextView>(R.id.t_des).text = if (des == "") "目的地" else des
        // carlength may hold several lengths joined by ';', shown with '/'. If TransCarTypeSimple
        // returns an empty string and carlength is "4.2;6.8", the label is "4.2/6.8". trim drops
        // the space when either part is empty.
        val car = (TransCarTypeSimple(cartype) + " " + carlength.replace(";", "/")).trim()
        v.findViewById<TextView>(R.id.t_car).text = if (car == "") "车型车长" else car
    }

    private fun selectArea(typeno: String, selvalue: String) {
        val intent = Intent(activity, SelectAreaActivity::class.java)
        intent.putExtra("typeno", typeno)
        intent.putExtra("maxnum", "1")
        intent.putExtra("selvalue", selvalue)
        // typeno is also the request code, 1 for departure and 2 for destination, and
        // onActivityResult uses it to tell them apart.
        startActivityForResult(intent, typeno.toInt())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 refreshes even when the rest of this method then ignores the result.
        if (requestCode == 999) onRefresh()
        if ((requestCode != 1 && requestCode != 2) || resultCode != Activity.RESULT_OK || data == null) return
        var selvalue = data.getStringExtra("selvalue") ?: ""
        // 全国 means no limit. It is stored as an empty filter, which showFilter shows as the
        // placeholder.
        if (selvalue == "全国") selvalue = ""
        // A departure pick flagged with loc "1" switches to location search, which refreshes on
        // its own, so the return avoids a second search.
        if (requestCode == 1 && data.getStringExtra("loc") == "1") {
            searchloc()
            return
        }
        if (requestCode == 1) {
            dep = selvalue
            // A manual departure ends location mode. loc and locarea keep their last values until
            // the next searchloc.
            isloc = "0"
            view?.findViewById<TextView>(R.id.t_locAddr)?.visibility = View.GONE
        } else {
            des = selvalue
        }
        showFilter()
        // Any picked area restarts the search from page 0.
        onRefresh()
    }
}

/** A SearchCargoList.listitem row: route, goods, car, contact and the time since it was posted. */
class CargoHolder(parent: ViewGroup) : BaseViewHolder<SearchCargoList.listitem>(parent, R.layout.item_cargo) {
    val t_route: TextView = itemView.findViewById(R.id.t_route)
    val t_time: TextView = itemView.findViewById(R.id.t_time)
    val t_goods: TextView = itemView.findViewById(R.id.t_goods)
    val t_cargocar: TextView = itemView.findViewById(R.id.t_cargocar)
    val t_link: TextView = itemView.findViewById(R.id.t_link)

    override fun setData(data: SearchCargoList.listitem) {
        // HTML in dep, des and goods is rendered, not shown as tags.
        t_route.text = Html.fromHtml(data.dep + " → " + data.des)
        t_goods.text = Html.fromHtml(data.goods)
        t_cargocar.text = (TransCarTypeSimple(data.carType) + " " + data.carLength).trim()
        t_link.text = (data.linkMan + " " + data.linkMob).trim()
        t_time.text = timeSince(data.inptDate, data.nowDate)
    }

    /** inptDate seen from nowDate (the timer moves nowDate on): 刚刚, N分钟前, N小时前, N天前. */
    private fun timeSince(inptDate: String, nowDate: String): String {
        // A new formatter is built for each call, in the default locale. If either date fails to
        // parse, the raw inptDate is shown.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            // An empty nowDate measures from the device clock.
            val now = if (nowDate == "") Date() else df.parse(nowDate)!!
            // Whole minutes, truncated. 59 s gives 刚刚, 90 min gives 1小时前, and 1500 min gives 1天前.
            // An inptDate later than now gives a negative count, which also shows 刚刚.
            val mins = (now.time - df.parse(inptDate)!!.time) / DateUtils.MINUTE_IN_MILLIS
            when {
                mins < 1 -> "刚刚"
                mins < 60 -> "${mins}分钟前"
                mins < 24 * 60 -> "${mins / 60}小时前"
                else -> "${mins / (24 * 60)}天前"
            }
        } catch (e: Exception) {
            inptDate
        }
    }
}
