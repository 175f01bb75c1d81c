/*
 * Drives a screen that posts a cargo form and lists the logged-in user's own postings.
 * onViewCreated wires the adapter and form clicks; reloadAll fills the form from DYAppPostPageInit
 * (unit lists, type hint, link phone, notice) and starts loadMine for the first page of postings.
 * Each row action reads curInfoNo, sends one ZhaoHuoMapper request, and on success reloadRow
 * fetches that posting alone and swaps it in at curItemID. Posting and topping can be answered
 * with needConfirm "1", after which the same request goes out again with isconfirm "1". Many entry
 * points return early when the activity or view is gone.
 */
package com.telvano.mapp.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.telvano.mapp.R
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.activity.SelectGoodSear2Activity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.DYAppPostPageInit
import com.telvano.mapp.bean.DYHuoyuanFullPost
import com.telvano.mapp.bean.DYHuoyuanGetReflesh
import com.telvano.mapp.bean.DYHuoyuanMarksGet
import com.telvano.mapp.bean.DYHuoyuanSetTop
import com.telvano.mapp.bean.DYMyHuoyuan
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.holder.DYMyHuoyuanHodler
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.DYAppPostPageInitRequset
import com.telvano.mapp.requestbean.DYHuoyuanFullPostRequset
import com.telvano.mapp.requestbean.DYHuoyuanGetRefleshRequset
import com.telvano.mapp.requestbean.DYHuoyuanInptTimeUpdateRequset
import com.telvano.mapp.requestbean.DYHuoyuanMarksGetRequset
import com.telvano.mapp.requestbean.DYHuoyuanMarksUpdtRequset
import com.telvano.mapp.requestbean.DYHuoyuanReupRequset
import com.telvano.mapp.requestbean.DYHuoyuanSetIntervalRequset
import com.telvano.mapp.requestbean.DYHuoyuanSetTopRequset
import com.telvano.mapp.requestbean.DYHuoyuanSetValidDateRequset
import com.telvano.mapp.requestbean.DYHuoyuanStateUpdtRequset
import com.telvano.mapp.requestbean.DYMyHuoyuanByInfoNosRequset
import com.telvano.mapp.requestbean.DYMyHuoyuanRequset
import com.telvano.mapp.utils.T
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.telvano.mapp.utils.noMore
import com.telvano.mapp.utils.userIsLogined
import java.util.Date

/**
 * 发货找车 (tab 2): the post form (DYHuoyuanFullPost) and the user's cargo (DYMyHuoyuan), whose
 * rows (DYMyHuoyuanHodler) call the row actions below with curInfoNo / curItemID set.
 */
class FaBuFragmentNew : Fragment() {
    /** The row being acted on: its infoNo and adapter position. */
    var curInfoNo = ""
    var curItemID = 0
    /** isconfirm of the next DYHuoyuanSetTop: "0", then "1" once the user confirmed. */
    var topConfirm = "0"

    // setparam's values, applied by the next reloadAll("1")
    private var paramDep = ""
    private var paramDes = ""

    // Form values that have no text field of their own (SelectGoodSear2Activity's answer)
    var goodssear = ""
    var goodstype3 = ""
    /**
     * Filled by the DYAppPostPageInit answer; while a list is empty, choose() returns without a
     * dialog, so that unit can't be picked yet.
     */
    private var weightUnits = listOf<String>()
    private var priceUnits = listOf<String>()

    /**
     * Starts with a null list; loadMine replaces its contents wholesale and reloadRow swaps single
     * items by position.
     */
    val adapter: RecyclerArrayAdapter<DYMyHuoyuan.listitem> =
        object : RecyclerArrayAdapter<DYMyHuoyuan.listitem>(null) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = DYMyHuoyuanHodler(parent)

            // The holder hands itemID to curItemID when a button is tapped; nothing else sets it.
            override fun OnBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
                (holder as DYMyHuoyuanHodler).itemID = position
                super.OnBindViewHolder(holder, position)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fabu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<EasyRecyclerView>(R.id.list)
        list.setLayoutManager(LinearLayoutManager(requireContext()))
        // With nested scrolling off, the RecyclerView stops dispatching nested scroll events to a
        // scrolling parent.
        list.getRecyclerView().isNestedScrollingEnabled = false
        list.setAdapter(adapter)
        view.findViewById<TextView>(R.id.t_goods).setOnClickListener {
            val intent = Intent(activity, SelectGoodSear2Activity::class.java)
            intent.putExtra("typeno", "1")
            intent.putExtra("goodssear", goodssear)
            // Request code 3 is the one onActivityResult reads back for goodssear and goodstype3;
            // the current goodssear is passed along with typeno "1".
            startActivityForResult(intent, 3)
        }
        // Opens a pick list of the server's units; the tapped entry replaces the field's text.
        view.findViewById<TextView>(R.id.t_weightunit).setOnClickListener { choose(it as TextView, weightUnits) }
        view.findViewById<TextView>(R.id.t_priceunit).setOnClickListener { choose(it as TextView, priceUnits) }
        view.findViewById<TextView>(R.id.b_post).setOnClickListener { PostCargo() }
    }

    /** MyActivity hands on the page's start time; the post page has no use for it. */
    fun setStartDate(date: Date) {
    }

    /** Form values from a link (router 27: "1", dep, des, "", ""); reloadAll("1") puts them in. */
    fun setparam(type: String, dep: String, des: String, chexing: String, chechang: String) {
        // Only dep and des are kept; type, chexing and chechang are dropped, and nothing shows on
        // screen until reloadAll("1").
        paramDep = dep
        paramDes = des
    }

    /** "1": the form starts again from setparam's values; "0": keeps what was typed. Both reload the page set-up and the list. */
    fun reloadAll(type: String) {
        // Called before the view exists or after it is gone, the method does nothing, including no
        // network load.
        val v = view ?: return
        val act = activity ?: return
        // Type "1" clears goodssear, goodstype3 and six fields but not the two unit fields, so a
        // chosen unit survives the reset. dep and des take setparam's values, which are then
        // cleared: a second reloadAll("1") with no new setparam blanks them too.
        if (type == "1") {
            goodssear = ""
            goodstype3 = ""
            for (id in intArrayOf(R.id.t_goods, R.id.e_linkmob, R.id.e_goodstype, R.id.e_weight, R.id.e_price, R.id.e_marks))
                v.findViewById<TextView>(id).text = ""
            v.findViewById<TextView>(R.id.e_dep).text = paramDep
            v.findViewById<TextView>(R.id.e_des).text = paramDes
            paramDep = ""
            paramDes = ""
        }
        val u = user()
        val request = DYAppPostPageInitRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        ZhaoHuoMapper.DYAppPostPageInit(request, object : OkGoStringCallBack<DYAppPostPageInit>(act, DYAppPostPageInit::class.java, false) {
            override fun onSuccess2Bean(bean: DYAppPostPageInit) {
                // The answer may arrive after the view is destroyed; re-reading view here drops it
                // then, which also keeps text()'s requireView() from throwing.
                val v2 = view ?: return
                // Split on ";" with empty pieces dropped: "t;kg;" gives [t, kg], and "" gives an
                // empty list, since split returns one empty string that the filter removes.
                weightUnits = bean.weightUnits.split(";").filter { it != "" }
                priceUnits = bean.priceUnits.split(";").filter { it != "" }
                val goodsTypes = bean.goodsTypes.split(";").filter { it != "" }
                // goodsTypes "a;b" yields the hint "如：a、b"; with no types the previous hint stays.
                if (goodsTypes.isNotEmpty()) v2.findViewById<TextView>(R.id.e_goodstype).hint = "如：" + goodsTypes.joinToString("、")
                // The first unit is filled in only when the field is empty, so a unit the user
                // picked survives both reloadAll("0") and reloadAll("1").
                if (text(R.id.t_weightunit) == "" && weightUnits.isNotEmpty()) v2.findViewById<TextView>(R.id.t_weightunit).text = weightUnits[0]
                if (text(R.id.t_priceunit) == "" && priceUnits.isNotEmpty()) v2.findViewById<TextView>(R.id.t_priceunit).text = priceUnits[0]
                // The server's linkMob fills only an empty field; reloadAll("1") clears e_linkmob
                // first, so a reset gets the server's value back.
                if (text(R.id.e_linkmob) == "") v2.findViewById<TextView>(R.id.e_linkmob).text = bean.linkMob
                val notice = v2.findViewById<TextView>(R.id.t_notice)
                notice.text = Html.fromHtml(bean.notice)
                // An empty notice hides the view instead of leaving a blank line.
                notice.visibility = if (bean.notice == "") View.GONE else View.VISIBLE
            }
        })
        // Runs right after the page-init request is sent, not after it answers; the two requests
        // are independent.
        loadMine()
    }

    /** 我的货源 (first page), only for a logged-in user. */
    private fun loadMine() {
        val act = activity ?: return
        // Logged out: the list is emptied and no request is sent.
        if (!userIsLogined(act)) {
            adapter.clear()
            adapter.removeAllFooter()
            return
        }
        val u = user()
        val request = DYMyHuoyuanRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        request.seltype = "0"
        // Only page "0" is fetched; nothing in this class asks for later pages.
        request.page = "0"
        ZhaoHuoMapper.DYMyHuoyuan(request, object : OkGoStringCallBack<DYMyHuoyuan>(act, DYMyHuoyuan::class.java, false) {
            override fun onSuccess2Bean(bean: DYMyHuoyuan) {
                // Clear then addAll replaces the rows wholesale, so positions restart from 0 and
                // each row's itemID is set again when it is rebound.
                adapter.clear()
                adapter.addAll(bean.listitem)
                adapter.removeAllFooter()
                adapter.noMore(act, 0)
            }
        })
    }

    /** 发布: asks for login first (typeno 11: NewLoginSuccess reloads and posts again). */
    fun PostCargo() {
        val main = activity as? MyActivity ?: return
        if (!main.checkLoginNew("11")) return
        // The first attempt goes out with isconfirm "0"; post("1") is sent only from the
        // confirmation dialog.
        post("0")
    }

    private fun post(isconfirm: String) {
        val act = activity ?: return
        if (view == null) return
        // Only dep and des are checked here; the other fields may be empty and go out as "".
        if (text(R.id.e_dep) == "" || text(R.id.e_des) == "") {
            T(act, "请填写出发地和目的地")
            return
        }
        val u = user()
        val request = DYHuoyuanFullPostRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        // goodssear and goodstype3 come from the picker result, not from a text field.
        request.goodssear = goodssear
        request.dep = text(R.id.e_dep)
        request.des = text(R.id.e_des)
        request.linkmob = text(R.id.e_linkmob)
        request.goodstype = text(R.id.e_goodstype)
        request.goodstype3 = goodstype3
        request.weight = text(R.id.e_weight)
        request.weightunit = text(R.id.t_weightunit)
        request.price = text(R.id.e_price)
        request.priceunit = text(R.id.t_priceunit)
        request.marks = text(R.id.e_marks)
        request.isconfirm = isconfirm
        ZhaoHuoMapper.DYHuoyuanFullPost(request, object : OkGoStringCallBack<DYHuoyuanFullPost>(act, DYHuoyuanFullPost::class.java, true) {
            override fun onSuccess2Bean(bean: DYHuoyuanFullPost) {
                if (bean.needConfirm == "1") {
                    // On OK, post("1") rereads every field and sends the whole form again;
                    // cancelling sends nothing.
                    confirm(act, "提醒", bean.confirmMsg) { post("1") }
                } else {
                    T(act, "发布成功")
                    // reloadAll("0") keeps what was typed and refreshes the page set-up and the
                    // user's list.
                    reloadAll("0")
                }
            }
        })
    }

    //重新上架
    fun showReupDialog(ctx: Context, title: String, msg: String) {
        // curInfoNo is read when OK is tapped, not when the dialog opens; nothing is sent on
        // cancel.
        confirm(ctx, title, msg) {
            val u = user()
            val request = DYHuoyuanReupRequset()
            request.usermob = u.mob
            request.memberno = u.memberNo
            request.infono = curInfoNo
            ZhaoHuoMapper.DYHuoyuanReup(request, done("已重新上架"))
        }
    }

    //下架
    fun showDelDialog(ctx: Context, title: String, msg: String) {
        confirm(ctx, title, msg) {
            val u = user()
            val request = DYHuoyuanStateUpdtRequset()
            request.usermob = u.mob
            request.memberno = u.memberNo
            request.infono = curInfoNo
            ZhaoHuoMapper.DYHuoyuanStateUpdt(request, done("已下架"))
        }
    }

    //刷新: 自动刷新 (interval minutes, times) or 立即刷新
    fun SetReflesh() {
        val act = activity ?: return
        // infono is captured now, so the dialog's buttons act on this row even if curInfoNo
        // changes while the answer or the dialog is pending.
        val infono = curInfoNo
        val u = user()
        val request = DYHuoyuanGetRefleshRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        request.infono = infono
        ZhaoHuoMapper.DYHuoyuanGetReflesh(request, object : OkGoStringCallBack<DYHuoyuanGetReflesh>(act, DYHuoyuanGetReflesh::class.java, true) {
            override fun onSuccess2Bean(bean: DYHuoyuanGetReflesh) {
                val box = box(act)
                // Number-only fields prefilled with the server's current interval and times.
                val eInterval = edit(box, "刷新间隔（分钟）", bean.interval, true)
                val eTimes = edit(box, "刷新次数", bean.times, true)
                val builder = AlertDialog.Builder(act).setTitle("刷新").setView(box)
                // options is shown as HTML, and only when it is non-empty.
                if (bean.options != "") builder.setMessage(Html.fromHtml(bean.options))
                builder.setPositiveButton("自动刷新") { _, _ ->
                    val set = DYHuoyuanSetIntervalRequset()
                    set.usermob = u.mob
                    set.memberno = u.memberNo
                    set.infono = infono
                    // Values are sent as trimmed text; an empty field goes out as "".
                    set.interval = eInterval.text.toString().trim()
                    set.times = eTimes.text.toString().trim()
                    ZhaoHuoMapper.DYHuoyuanSetInterval(set, done("设置成功"))
                }.setNeutralButton("立即刷新") { _, _ ->
                    val now = DYHuoyuanInptTimeUpdateRequset()
                    now.usermob = u.mob
                    now.memberno = u.memberNo
                    now.infono = infono
                    ZhaoHuoMapper.DYHuoyuanInptTimeUpdate(now, done("刷新成功"))
                }.setNegativeButton("取消", null).show()
            }
        })
    }

    //有效期
    fun ShowSet() {
        val act = activity ?: return
        val infono = curInfoNo
        // hours and the displayed labels share indexes: tapping "24小时" gives which 2 and sends
        // hours "24".
        val hours = arrayOf("6", "12", "24", "48", "72")
        AlertDialog.Builder(act).setTitle("有效期")
            .setItems(hours.map { it + "小时" }.toTypedArray()) { _, which ->
                val u = user()
                val request = DYHuoyuanSetValidDateRequset()
                request.usermob = u.mob
                request.memberno = u.memberNo
                request.infono = infono
                request.hours = hours[which]
                ZhaoHuoMapper.DYHuoyuanSetValidDate(request, done("设置成功"))
            }.setNegativeButton("取消", null).show()
    }

    //修改货物信息
    fun ShowMarks() {
        val act = activity ?: return
        val infono = curInfoNo
        val u = user()
        val request = DYHuoyuanMarksGetRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        request.infono = infono
        ZhaoHuoMapper.DYHuoyuanMarksGet(request, object : OkGoStringCallBack<DYHuoyuanMarksGet>(act, DYHuoyuanMarksGet::class.java, true) {
            override fun onSuccess2Bean(bean: DYHuoyuanMarksGet) {
                val box = box(act)
                // Plain text fields: units here are typed freely instead of being picked from
                // weightUnits or priceUnits.
                val eGoods = edit(box, "货物", bean.goodssear, false)
                val eType = edit(box, "货物类型", bean.goodstype, false)
                val eWeight = edit(box, "重量", bean.weight, false)
                val eWeightUnit = edit(box, "重量单位", bean.weightunit, false)
                val ePrice = edit(box, "运费", bean.price, false)
                val ePriceUnit = edit(box, "运费单位", bean.priceunit, false)
                val eMarks = edit(box, "备注", bean.marks, false)
                AlertDialog.Builder(act).setTitle("修改货物信息").setView(box)
                    .setPositiveButton("保存") { _, _ ->
                        val updt = DYHuoyuanMarksUpdtRequset()
                        updt.usermob = u.mob
                        updt.memberno = u.memberNo
                        updt.infono = infono
                        updt.goodssear = eGoods.text.toString().trim()
                        updt.goodstype = eType.text.toString().trim()
                        // goodstype3 has no field in this dialog; the server's value is sent back
                        // unchanged.
                        updt.goodstype3 = bean.goodstype3
                        updt.weight = eWeight.text.toString().trim()
                        updt.weightunit = eWeightUnit.text.toString().trim()
                        updt.price = ePrice.text.toString().trim()
                        updt.priceunit = ePriceUnit.text.toString().trim()
                        updt.marks = eMarks.text.toString().trim()
                        ZhaoHuoMapper.DYHuoyuanMarksUpdt(updt, done("修改成功"))
                    }.setNegativeButton("取消", null).show()
            }
        })
    }

    //置顶: a server that asks for confirmation gets it back with topConfirm "1"
    fun TopCargo() {
        val act = activity ?: return
        val u = user()
        val request = DYHuoyuanSetTopRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        request.infono = curInfoNo
        // topConfirm is never set back to "0" in this class, so once a confirmation is accepted,
        // later TopCargo calls for any row send "1" straight away.
        request.isconfirm = topConfirm
        ZhaoHuoMapper.DYHuoyuanSetTop(request, object : OkGoStringCallBack<DYHuoyuanSetTop>(act, DYHuoyuanSetTop::class.java, true) {
            override fun onSuccess2Bean(bean: DYHuoyuanSetTop) {
                if (bean.needConfirm == "1") {
                    confirm(act, "提醒", bean.confirmMsg) {
                        topConfirm = "1"
                        // Calls itself to resend with isconfirm "1"; curInfoNo is read again at
                        // that point.
                        TopCargo()
                    }
                } else {
                    T(act, "置顶成功")
                    reloadRow()
                }
            }
        })
    }

    /** A row action's answer: the server's message (or ok) and the row reloaded. */
    private fun done(ok: String) = object : OkGoStringCallBack<RootBean>(activity, RootBean::class.java, true) {
        override fun onSuccess2Bean(bean: RootBean) {
            // The server's message wins; an empty message falls back to ok, e.g. message "" with
            // ok "已下架" shows "已下架".
            T(activity, if (bean.message != "") bean.message else ok)
            reloadRow()
        }
    }

    /** Reloads the acted-on row (curInfoNo) and puts it back at curItemID. */
    private fun reloadRow() {
        val act = activity ?: return
        // itemID is captured before the request, so the answer lands at the position that was
        // current when it was sent.
        val itemID = curItemID
        val u = user()
        val request = DYMyHuoyuanByInfoNosRequset()
        request.usermob = u.mob
        request.memberno = u.memberNo
        // A single infoNo goes out in infonos; only the first row of the answer is used.
        request.infonos = curInfoNo
        ZhaoHuoMapper.DYMyHuoyuanByInfoNos(request, object : OkGoStringCallBack<DYMyHuoyuan>(act, DYMyHuoyuan::class.java, false) {
            override fun onSuccess2Bean(bean: DYMyHuoyuan) {
                // An empty answer leaves the row untouched; otherwise update replaces the item at
                // itemID.
                if (bean.listitem.isNotEmpty()) adapter.update(bean.listitem[0], itemID)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 999 reloads while keeping typed values, whatever the result code.
        if (requestCode == 999) reloadAll("0")
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            goodssear = data.getStringExtra("goodssear") ?: ""
            // The "DefaultValue" extra becomes goodstype3, and a missing extra gives "". goodssear
            // is displayed as HTML, so any markup in it is rendered rather than shown.
            goodstype3 = data.getStringExtra("DefaultValue") ?: ""
            view?.findViewById<TextView>(R.id.t_goods)?.text = Html.fromHtml(goodssear)
        }
    }

    /**
     * Needs an attached fragment and a stored user: requireContext throws when detached, and !!
     * throws when getUser returns null.
     */
    private fun user() = BaseApplication.getUser(requireContext())!!.memberUser.listitem

    /**
     * Throws through requireView when there is no view; the returned text is trimmed.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id).text.toString().trim()

    private fun confirm(ctx: Context, title: String, msg: String, ok: () -> Unit) {
        // The message is rendered as HTML; ok runs only on the positive button.
        AlertDialog.Builder(ctx).setTitle(title).setMessage(Html.fromHtml(msg))
            .setPositiveButton("确定") { _, _ -> ok() }.setNegativeButton("取消", null).show()
    }

    private fun choose(tv: TextView, items: List<String>) {
        if (items.isEmpty()) return
        AlertDialog.Builder(requireContext()).setItems(items.toTypedArray()) { _, which -> tv.text = items[which] }.show()
    }

    private fun box(ctx: Context): LinearLayout {
        val box = LinearLayout(ctx)
        box.orientation = LinearLayout.VERTICAL
        // setPadding takes pixels, so the inset varies with screen density.
        box.setPadding(40, 20, 40, 0)
        return box
    }

    private fun edit(box: LinearLayout, label: String, value: String, number: Boolean): EditText {
        val t = TextView(box.context)
        t.text = label
        box.addView(t)
        val e = EditText(box.context)
        // Numeric fields get TYPE_CLASS_NUMBER; each label is added just before its field, so the
        // box lists them in call order.
        if (number) e.inputType = InputType.TYPE_CLASS_NUMBER
        e.setText(value)
        box.addView(e)
        return e
    }
}
