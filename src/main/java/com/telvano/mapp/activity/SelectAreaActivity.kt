/*
 * Lets the user pick areas from three columns (province, prefecture, county), each loaded from the
 * server after the one above it, and returns the choice to the caller through setResult. maxnum
 * sets the mode. With 1, the focus fields proFocus, preFocus and couFocus form the answer, and
 * tapping a leaf or an "all" row submits at once. Above 1, the parallel lists selArea and
 * selSimple collect full-path strings, and sure_btn joins them with "、". A preset selvalue is
 * first expanded by bindcur into curPro, curPre and curCou, which proSelect, preSelect and
 * couSelect use up in turn as each column's callback opens the next. Selection changes end in
 * bindsel, which rebuilds the chips in d_sel and restyles every column row through
 * bindSelectStyle.
 */
package com.telvano.mapp.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.telvano.mapp.PermitUtils.CheckLocPermission_Search
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetAreaArray
import com.telvano.mapp.bean.GetAreaTitle
import com.telvano.mapp.bean.GetCounty
import com.telvano.mapp.bean.GetPrefecture
import com.telvano.mapp.bean.GetProvince
import com.telvano.mapp.mapper.ZhaoHuoMapper
import com.telvano.mapp.requestbean.GetAreaArrayRequest
import com.telvano.mapp.requestbean.GetAreaTitleRequset
import com.telvano.mapp.requestbean.GetCountyRequest
import com.telvano.mapp.requestbean.GetPrefectureRequest
import com.telvano.mapp.requestbean.GetProvinceRequest
import com.telvano.mapp.utils.KeyBoardUtils
import com.telvano.mapp.utils.curMyMain
import com.telvano.mapp.utils.dp2px
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import kotlinx.android.synthetic.main.activity_selectarea.*

class SelectAreaActivity : BaseActivity() {
    lateinit var inflater: LayoutInflater
    // Selection mode: 1 means a single choice, and values above 1 cap how many entries selArea may
    // hold. startAction sets it to 0 when the extra is missing, and then neither mode branch in
    // the confirm methods runs.
    var maxnum = 1
    // Area string given by the caller on start, and the string sent back by sure_btn or t_loc.
    var selvalue = ""
    var typeno = ""
    var typename = ""
    // Full paths of the chosen areas, made by concatenating province, prefecture and county, e.g.
    // "P"+"Q" gives "PQ". selSimple holds only the last segment at the same index. Each add and
    // remove in this class touches both lists at one index so they stay aligned.
    var selArea = ArrayList<String>()
    var selSimple = ArrayList<String>()

    // Path to restore from a preset. Each column's callback clears these once used, so later
    // manual browsing is not steered back to the preset.
    var curPro: String = ""
    var curPre: String = ""
    var curCou: String = ""
    // Display text of the highlighted row in each column. In single mode, their concatenation is
    // the value returned.
    var  proFocus : String = ""
    var  preFocus : String = ""
    var couFocus : String = ""

    override fun startAction() {
        // Each extra falls back to empty when absent. A maxnum extra that is not numeric makes
        // parseInt throw.
        typeno = intent.getStringExtra("typeno") ?: ""
        typename = intent.getStringExtra("typename") ?: ""
        maxnum = intent.getStringExtra("maxnum")?.let { Integer.parseInt(it) } ?: 0
        selvalue = intent.getStringExtra("selvalue") ?: ""

        var requset = GetAreaTitleRequset()
        requset.typeno = typeno
        // The title is fetched asynchronously and only set when a successful response arrives.
        // Nothing else waits for it.
        ZhaoHuoMapper.GetAreaTitle(
            requset,
            object : OkGoStringCallBack<GetAreaTitle>(this, GetAreaTitle::class.java, false) {
                override fun onSuccess2Bean(bean: GetAreaTitle) {
                    t_title.text = Html.fromHtml(bean.title)
                }
            }
        )

        showLeftBackButton()

        inflater = LayoutInflater.from(this)
        // An incoming "全国" is treated as no preset, which pairs with proConfirm returning "全国"
        // when that row is picked.
        if (selvalue == "全国") selvalue = ""

        // With a preset, the columns wait for bindcur to fill selArea and the cur* path first, so
        // rows are styled as selected when they are built.
        if (selvalue != "")
           bindcur()
        else
            proSelect()

        // Clearing returns an empty selvalue right away and does not look at selArea or the focus
        // fields.
        qingkong.setOnClickListener {
            val intent = Intent()
            intent.putExtra("typeno", typeno)
            intent.putExtra("selvalue", "")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        sure_btn.setOnClickListener {
            // Joins the entries with "、": ["A","B"] gives "A、B", and an empty list gives "".
            selvalue= ""
            val size: Int = selArea.size
            for (i in 0..size - 1){
                if( i > 0 )
                    selvalue = selvalue + "、"
                selvalue = selvalue + selArea[i]
            }

            // In single mode the joined string is discarded and the focus path is returned
            // instead, e.g. proFocus "P", preFocus "Q", couFocus "" gives "PQ".
            if(maxnum == 1)
                selvalue = proFocus + preFocus + couFocus

            val intent = Intent()
            intent.putExtra("typeno",typeno)
            intent.putExtra("selvalue",selvalue)
            setResult(Activity.RESULT_OK,intent)
            finish()
            KeyBoardUtils.closeKeybord(closeed, this)
        }

        t_loc.setOnClickListener {
            // Returns whatever text t_loc shows, plus a loc extra of "1", which no other result
            // path sets.
            selvalue = t_loc.text.toString()

            val intent = Intent()
            intent.putExtra("typeno",typeno)
            intent.putExtra("loc","1")
            intent.putExtra("selvalue",selvalue)
            setResult(Activity.RESULT_OK,intent)
            finish()
            KeyBoardUtils.closeKeybord(closeed, this)
        }

    }

    // Copies the application-wide area value into t_loc, without returning a result.
    fun ReloadLoc() {
        t_loc.text = BaseApplication.area
    }

    //绑定列表
    fun bindcur(){
        // Asks the server to split selvalue into entries. Every entry is appended to selArea and
        // selSimple, so the lists start out holding the whole preset. curPro, curPre and curCou
        // end up with the last entry's path only, and that is the path the columns will open.
        var request = GetAreaArrayRequest()
        request.area = selvalue
        ZhaoHuoMapper.GetAreaArray(
            request,
            object : OkGoStringCallBack<GetAreaArray>(this, GetAreaArray::class.java, false) {
                override fun onSuccess2Bean(bean: GetAreaArray) {
                    // With no areaDT or no list, the lists stay empty, but proSelect below still
                    // runs, so the columns load either way.
                    if( bean.areaDT != null && bean.areaDT.listitem != null ) {
                        var listitem : List<GetAreaArray.AreaDT.listitem> = bean.areaDT.listitem;

                        for (listitemsub: GetAreaArray.AreaDT.listitem in listitem) {
                            selArea.add(listitemsub.area)
                            selSimple.add(listitemsub.simple)
                            curPro = listitemsub.province;
                            curPre = listitemsub.prefecture;
                            curCou = listitemsub.county;
                        }
                    }
                    proSelect()
                }
            }
        )
    }

    fun proSelect(){
        // All three columns are emptied before the request, so lower columns left from an earlier
        // province never stay on screen.
        sv_pro.removeAllViews()
        sv_pre.removeAllViews()
        sv_cou.removeAllViews()

        var request = GetProvinceRequest()
        ZhaoHuoMapper.GetProvince(
            request,
            object : OkGoStringCallBack<GetProvince>(this, GetProvince::class.java, false) {
                override fun onSuccess2Bean(bean: GetProvince) {
                    // drawable marks a chosen row and drawable2 an unchosen one. Both get a 16dp
                    // square bounds, because setCompoundDrawables uses the bounds as given.
                    var drawable = resources.getDrawable(R.drawable.selector_area)
                    var drawable2 = resources.getDrawable(R.drawable.selector_area2)
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, dp2px(this@SelectAreaActivity,16), dp2px(this@SelectAreaActivity,16))
                    }

                    if (drawable2 != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable2.setBounds(0, 0, dp2px(this@SelectAreaActivity,16), dp2px(this@SelectAreaActivity,16))
                    }

                    // Two rows are prepended. "全国" with ID "0" is always added. "当前位置" with ID
                    // "-1" is added only in single mode for typeno "1" or "2", and goes in front
                    // of it. The resulting order is 当前位置, 全国, then the server's provinces.
                    var listitemsub : GetProvince.AreaDT.listitemsub
                    listitemsub = bean.areaDT.listitemsub()
                    listitemsub.setID("0")
                    listitemsub.setProvince("全国")
                    bean.areaDT.listitem.add(0,listitemsub)
                    if( this@SelectAreaActivity.maxnum == 1 && (this@SelectAreaActivity.typeno == "1" || this@SelectAreaActivity.typeno == "2")){
                        listitemsub = bean.areaDT.listitemsub()
                        listitemsub.setID("-1")
                        listitemsub.setProvince("当前位置")
                        bean.areaDT.listitem.add(0,listitemsub)
                    }
                    var listitem : List<GetProvince.AreaDT.listitemsub> = bean.areaDT.listitem;

                    for (listitemsub: GetProvince.AreaDT.listitemsub in listitem) {
                        // The province name is both the row text and its tag. isSelect and
                        // isSelect_Include compare the tag against selArea entries.
                        var tag : String = listitemsub.province;

                        val t = TextView(this@SelectAreaActivity)
                        // Every row is 30dp tall. The restore step below relies on this to turn a
                        // row index into a scroll offset.
                        t.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(),30))
                        t.gravity= Gravity.CENTER_VERTICAL
                        t.setPadding(dp2px(getContext(),5),0,0,0)
                        t.textSize= 15f
                        t.text=Html.fromHtml(tag)
                        t.setTag(tag)
                        t.setTextColor(resources.getColor(R.color.color1))
                        t.compoundDrawablePadding = dp2px(getContext(),5)
                        // A row is drawn orange with the marker only in multi mode. The "当前位置" row
                        // is always orange with drawable2.
                        if(isSelect(tag) >= 0 && this@SelectAreaActivity.maxnum > 1 ) {
                            t.setTextColor(resources.getColor(R.color.orange))
                            t.setCompoundDrawables(drawable, null, null, null)
                        }
                        else{
                            if (tag == "当前位置"){
                                t.setTextColor(resources.getColor(R.color.orange))
                                t.setCompoundDrawables(drawable2, null, null, null)
                            }else
                                t.setCompoundDrawables(drawable2, null, null, null)
                        }
                        t.setSingleLine(true)
                        sv_pro.addView(t)
                        // tag is a new val on each iteration, so each listener captures its own
                        // row's name.
                        t.setOnClickListener {
                            proConfirm(tag)
                        }
                    }

                    // Restores a preset by finding the row whose display text equals curPro. For
                    // example, a match at index 3 scrolls to dp2px of 90. It then makes that row
                    // the focus and opens its prefectures.
                    if( curPro != ""){
                        var vcount : Int = sv_pro.childCount
                        // The count includes the two prepended rows, so the index used for
                        // scrolling matches the row's place on screen.
                        for (i in 0 until vcount){
                            var  mytv : TextView  = sv_pro.getChildAt(i) as TextView
                            var  mytv_text : String = mytv.text.toString()
                            if( mytv_text == curPro ){
                                scrollToPosition(dp2px(this@SelectAreaActivity, 30 * i))
                                proFocus = curPro
                                preSelect(curPro)
                                // curPro is kept while a prefecture is pending, because
                                // preSelect's callback passes it on to couSelect. It is cleared
                                // here only when the preset path ends at province level.
                                if( curPre == "" )
                                    curPro = ""
                                // Returning skips bindsel here. The restore chain calls it later,
                                // from preSelect when no prefecture is pending or from couSelect.
                                return
                            }
                        }
                    }else{
                        // Without a preset path, chips and row styles are built now from the
                        // current lists.
                        bindsel()
                    }
                }
            }
        )
    }
    fun preSelect(pro: String) {
        // The county column is emptied too, since its rows belong to the previous prefecture.
        sv_pre.removeAllViews()
        sv_cou.removeAllViews()


        var request = GetPrefectureRequest()
        request.pro = pro
        ZhaoHuoMapper.GetPrefecture(
            request,
            object : OkGoStringCallBack<GetPrefecture>(this, GetPrefecture::class.java, false) {
                override fun onSuccess2Bean(bean: GetPrefecture) {
                    var drawable = resources.getDrawable(R.drawable.selector_area)
                    var drawable2 = resources.getDrawable(R.drawable.selector_area2)
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, dp2px(this@SelectAreaActivity,16), dp2px(this@SelectAreaActivity,16))
                    }

                    if (drawable2 != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable2.setBounds(0, 0, dp2px(this@SelectAreaActivity,16), dp2px(this@SelectAreaActivity,16))
                    }

                    // The first row is "全省". Tapping it selects the whole province through
                    // SelectAllPro rather than one prefecture.
                    var tag : String = "全省";

                    val t = TextView(this@SelectAreaActivity)
                    t.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(),30))
                    t.gravity= Gravity.CENTER_VERTICAL
                    t.setPadding(dp2px(getContext(),5),0,0,0)
                    t.textSize= 15f
                    t.text=Html.fromHtml(tag)
                    t.setTag(tag)
                    t.setTextColor(resources.getColor(R.color.color1))
                    t.compoundDrawablePadding = dp2px(getContext(),5)
                    t.setCompoundDrawables(drawable2, null, null, null)
                    t.setSingleLine(true)
                    sv_pre.addView(t)
                    t.setOnClickListener {
                        SelectAllPro(pro)
                    }

                    var listitem : List<GetPrefecture.AreaDT.listitem> = bean.areaDT.listitem;

                    for (listitemsub: GetPrefecture.AreaDT.listitem in listitem) {
                        var rowPro : String = listitemsub.province;
                        var rowPre : String = listitemsub.prefecture;

                        val t = TextView(this@SelectAreaActivity)
                        t.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(),30))
                        t.gravity=Gravity.CENTER_VERTICAL
                        t.setPadding(dp2px(getContext(),5),0,0,0)
                        t.textSize= 15f
                        t.text=Html.fromHtml(rowPre)
                        // The tag is the full path, province plus prefecture. It matches a
                        // prefecture entry in selArea exactly and is a prefix of that prefecture's
                        // county entries.
                        t.setTag(rowPro + rowPre)
                        t.setTextColor(resources.getColor(R.color.color1))
                        t.compoundDrawablePadding = dp2px(getContext(),5)
                        if(isSelect(rowPro + rowPre) >= 0 && this@SelectAreaActivity.maxnum > 1) {
                            t.setTextColor(resources.getColor(R.color.orange))
                            t.setCompoundDrawables(drawable, null, null, null)
                        }
                        else {
                            t.setCompoundDrawables(drawable2, null, null, null)
                        }
                        t.setSingleLine(true)
                        sv_pre.addView(t)
                        t.setOnClickListener {
                            preConfirm(rowPro,rowPre)
                        }
                    }

                    // Same restore step as the province column. The matching prefecture becomes
                    // preFocus, and its counties load with the curPro still held.
                    if( curPre != ""){
                        var vcount : Int = sv_pre.childCount
                        // The scan includes the "全省" row at index 0, which only matches if curPre
                        // is that same text.
                        for (i in 0 until vcount){
                            var  mytv : TextView  = sv_pre.getChildAt(i) as TextView
                            var  mytv_text : String = mytv.text.toString()
                            if( mytv_text == curPre ){

                                preFocus = curPre
                                couSelect(curPro,curPre)

                                // When a county is still pending, curPro and curPre stay set, and
                                // couSelect's callback clears all three after it matches.
                                if( curCou == "" ){
                                    curPro = ""
                                    curPre = ""
                                }

                             return
                            }
                        }
                    }else{
                        // No pending prefecture, so this callback is where the chips are built.
                        bindsel()
                    }
                }
            }
        )
    }

    fun couSelect(pro: String,pre: String){
        sv_cou.removeAllViews()


        var request = GetCountyRequest()
        request.pro = pro
        request.pre = pre
        ZhaoHuoMapper.GetCounty(
            request,
            object : OkGoStringCallBack<GetCounty>(this, GetCounty::class.java, false) {
                override fun onSuccess2Bean(bean: GetCounty) {
                    var drawable = resources.getDrawable(R.drawable.selector_area)
                    var drawable2 = resources.getDrawable(R.drawable.selector_area2)
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, dp2px(this@SelectAreaActivity,16), dp2px(this@SelectAreaActivity,16))
                    }

                    if (drawable2 != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable2.setBounds(0, 0, dp2px(this@SelectAreaActivity,16), dp2px(this@SelectAreaActivity,16))
                    }

                    // The first row is "全市". Tapping it selects the whole prefecture through
                    // SelectAllPre.
                    var tag : String = "全市";

                    val t = TextView(this@SelectAreaActivity)
                    t.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(),30))
                    t.gravity=Gravity.CENTER_VERTICAL
                    t.setPadding(dp2px(getContext(),5),0,0,0)
                    t.textSize= 15f
                    t.text=Html.fromHtml(tag)
                    t.setTag(tag)
                    t.setTextColor(resources.getColor(R.color.color1))
                    t.compoundDrawablePadding = dp2px(getContext(),5)
                    t.setCompoundDrawables(drawable2, null, null, null)
                    t.setSingleLine(true)
                    sv_cou.addView(t)
                    t.setOnClickListener {
                        SelectAllPre(pro,pre)
                    }

                    var listitem : List<GetCounty.AreaDT.listitem> = bean.areaDT.listitem;

                    for (listitemsub: GetCounty.AreaDT.listitem in listitem) {
                        var rowPro : String = listitemsub.province;
                        var rowPre : String = listitemsub.prefecture;
                        var rowCou : String = listitemsub.county;

                        val t = TextView(this@SelectAreaActivity)
                        t.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(),30))
                        t.gravity=Gravity.CENTER_VERTICAL
                        t.setPadding(dp2px(getContext(),5),0,0,0)
                        t.textSize= 15f
                        t.text=Html.fromHtml(rowCou)
                        // The tag is the full three-part path, e.g. "P"+"Q"+"C" gives "PQC", the
                        // form SelectSingle stores in selArea.
                        t.setTag(rowPro + rowPre + rowCou)
                        t.setTextColor(resources.getColor(R.color.color1))
                        t.compoundDrawablePadding = dp2px(getContext(),5)
                        if(isSelect(rowPro + rowPre + rowCou) >= 0 && this@SelectAreaActivity.maxnum > 1) {
                            t.setTextColor(resources.getColor(R.color.orange))
                            t.setCompoundDrawables(drawable, null, null, null)
                        }
                        else {
                            t.setCompoundDrawables(drawable2, null, null, null)
                        }
                        t.setSingleLine(true)
                        sv_cou.addView(t)
                        // County taps go to SelectSingle, which submits at once in single mode.
                        t.setOnClickListener {
                            SelectSingle(rowPro,rowPre,rowCou)
                        }
                    }

                    // The last restore step. All cur* fields are cleared after the match. Unlike
                    // the upper columns, this callback always ends in bindsel.
                    if( curCou != ""){
                        var vcount : Int = sv_cou.childCount
                        for (i in 0 until vcount){
                            var  mytv : TextView  = sv_cou.getChildAt(i) as TextView
                            var  mytv_text : String = mytv.text.toString()
                            if( mytv_text == curCou ){
                                couFocus = curCou

                                curPro = ""
                                curPre = ""
                                curCou = ""
                                break
                            }
                        }
                    }
                    bindsel()
                }
            }
        )

    }

    //提交父控件
    fun proConfirm(pro: String){
        // A province tap moves the focus to it and drops the lower focus in every mode, before any
        // early return.
        proFocus = pro
        preFocus = ""
        couFocus = ""

        // "全国" ends the screen with that literal value, even in multi mode and whatever selArea
        // holds.
        if( pro == "全国" ){
            val intent = Intent()
            intent.putExtra("typeno", typeno)
            intent.putExtra("selvalue", "全国")
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }
        // "当前位置" finishes without calling setResult and passes control to the location permission
        // check. curMyMain must be non-null here, or !! throws.
        if( pro == "当前位置" ){
            CheckLocPermission_Search(curMyMain!!,"3")
            finish()
            return
        }
        // Single mode only opens the prefecture column. The chip shows the focus once the column's
        // callback reaches bindsel.
        if(maxnum == 1){
            sv_pre.removeAllViews()
            preSelect(pro)
        }

        //多选更新选择
        if(maxnum > 1){
            //若已选中则取消
            var selectIndex = isSelect(pro)
            // Tapping a province that is already chosen removes it and empties its lower columns
            // without reloading them.
            if(selectIndex >= 0){
                selArea.removeAt(selectIndex)
                selSimple.removeAt(selectIndex)
                sv_pre.removeAllViews()
                sv_cou.removeAllViews()
                bindsel()
                return
            }
            else{
                //直接完成当前父控件选择
                if( isSelect_Include(pro) == -1 && selArea.size < maxnum ){
                    // The province is added only when no entry starts with it and the list is
                    // below maxnum. With "PQ" chosen, tapping "P" just opens P's prefectures. The
                    // column opens in either case.
                    selArea.add(pro)
                    selSimple.add(pro)
                }

                sv_pre.removeAllViews()
                preSelect(pro)
            }
        }
    }

    //提交父控件
    fun preConfirm(pro: String,pre: String){
        // A prefecture tap focuses both levels and drops the county focus.
        proFocus = pro
        preFocus = pre
        couFocus = ""

        if(maxnum == 1){
            sv_cou.removeAllViews()
            couSelect(pro,pre)
        }

        //多选更新选择
        if(maxnum > 1){
            //若已选中则取消
            var selectIndex = isSelect(pro + pre)
            // Toggles off an exact prefecture entry.
            if(selectIndex >= 0){
                selArea.removeAt(selectIndex)
                selSimple.removeAt(selectIndex)
            }
            else{
                //直接完成当前父控件选择
                if(isSelect_Include(pro + pre) == -1){
                    //若省份已经选择则移除
                    selectIndex = isSelect(pro)
                    // A whole-province entry "P" is dropped before "PQ" is added, so a province
                    // and one of its prefectures do not both stay listed through this path.
                    if(selectIndex >= 0){
                        selArea.removeAt(selectIndex)
                        selSimple.removeAt(selectIndex)
                    }

                    if(selArea.size < maxnum){
                        selArea.add(pro + pre)
                        selSimple.add(pre)
                    }
                }
            }

            // The county column reloads whether the entry was added or removed, and its callback
            // ends in bindsel.
            sv_cou.removeAllViews()
            couSelect(pro,pre)
        }
    }


    fun SelectSingle(pro: String,pre: String,cou: String){
        // area is the full path, e.g. "P"+"Q"+"C" gives "PQC", matching county row tags.
        var area = pro+pre+cou
        couFocus = cou

        if(maxnum == 1){
            proFocus = pro
            preFocus = pre
            couFocus = cou

            // Single mode submits through sure_btn's listener, which returns the focus path and
            // finishes.
            sure_btn.performClick()
            return
        }

        var  selectIndex = isSelect(area)
        if(selectIndex >= 0){
            selArea.removeAt(selectIndex)
            selSimple.removeAt(selectIndex)
        }
        else {
            //若有省市已经选择则移除
            selectIndex = isSelect(pro + pre)
            // A prefecture entry "PQ" is replaced by its county. Only that exact parent path is
            // checked here.
            if (selectIndex >= 0) {
                selArea.removeAt(selectIndex)
                selSimple.removeAt(selectIndex)
            }

            // The cap only applies when adding, so removing never shows the dialog. The parent is
            // removed first, so swapping "PQ" for "PQC" still works at the cap.
            if (selArea.size >= maxnum) {
                MyShowDialog(this,"提示", "您最多可选择" + maxnum + "个地区！")
                return
            }
            else {
                selArea.add(area)
                selSimple.add(cou)
            }
        }
        bindsel()
    }

    // Tapping "全省" in single mode submits the province alone. In multi mode it selects the whole
    // province in place of its parts.
    fun SelectAllPro(pro: String){
        if(maxnum == 1){
            proFocus = pro
            preFocus = ""
            couFocus = ""

            //提交
            sure_btn.performClick()
            return
        }

        //多选状态
        preFocus = ""

        // Does nothing when pro is already chosen, since this row only adds.
        var  selectIndex = isSelect(pro)
        if (selectIndex == -1){
            // Descendants are removed before the cap check, so they free room. maxnum 3 with
            // ["PA","PB","R"] becomes ["R"], then ["R","P"].
            RemovePro_Bellow(pro)
            sv_cou.removeAllViews()
            if (selArea.size >= maxnum) {
                MyShowDialog(this,"提示", "您最多可选择" + maxnum + "个地区！")
                return
            }else{
                selArea.add(pro)
                selSimple.add(pro)
            }

            bindsel()
        }
    }

    // Same as SelectAllPro, one level down: area "PQ" replaces every entry starting with "PQ".
    fun SelectAllPre(pro: String,pre: String){
        var area = pro+pre

        if(maxnum == 1){
            proFocus = pro
            preFocus = pre
            couFocus = ""

            //提交
            sure_btn.performClick()
            return
        }

        //多选状态
        if(maxnum > 1){
            couFocus = ""

            var  selectIndex = isSelect(area)
            if (selectIndex == -1){
                // Removes "PQ" and any "PQ…" county entries before the cap check.
                RemovePro_Bellow(area)
                if (selArea.size >= maxnum) {
                    MyShowDialog(this,"提示", "您最多可选择" + maxnum + "个地区！")
                    return
                }else{
                    selArea.add(area)
                    selSimple.add(pre)
                }

                bindsel()
            }
        }
    }

    //绑定选择

    fun bindsel(){

        // Single mode shows at most one chip, the joined focus path. Tapping it clears the three
        // focus fields but leaves selArea untouched.
        if(maxnum == 1){
            d_sel.removeAllViews()
            if( proFocus != "" ){
                var drawable = resources.getDrawable(R.mipmap.tongzhi_dele)
                drawable.setBounds(0, 0, dp2px(this,16), dp2px(this,16))

                val t = TextView(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp2px(this, 24)
                )
                params.leftMargin = dp2px(this, 5)
                t.layoutParams = params
                t.setCompoundDrawables(null, null, drawable, null)
                t.gravity=Gravity.CENTER_VERTICAL
                t.setPadding(dp2px(this,5),0,dp2px(this,3),0)
                t.textSize= 13f
                t.text=Html.fromHtml(proFocus+ preFocus+ couFocus)
                t.setTextColor(resources.getColor(R.color.fabuchenggong_ok))
                t.setBackgroundResource(R.drawable.selarea)
                t.compoundDrawablePadding = dp2px(this,3)
                t.setSingleLine(true)
                t.setOnClickListener {
                    proFocus =  ""
                    preFocus = ""
                    couFocus = ""
                    bindsel()
                }
                d_sel.addView(t)
            }
        }else{
            d_sel.removeAllViews()
            val size: Int = selArea.size
            // One chip per entry, in selArea order. Each listener reads selArea[i] at tap time, so
            // it relies on the chips being rebuilt after selArea changes.
            for (i in 0..size - 1){
                var drawable = resources.getDrawable(R.mipmap.tongzhi_dele)
                drawable.setBounds(0, 0, dp2px(this,16), dp2px(this,16))

                val t = TextView(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp2px(this, 24)
                )
                params.leftMargin = dp2px(this, 5)
                t.layoutParams = params
                t.setCompoundDrawables(null, null, drawable, null)
                t.gravity=Gravity.CENTER_VERTICAL
                t.setPadding(dp2px(this,5),0,dp2px(this,3),0)
                t.textSize= 13f
                t.text=Html.fromHtml(selArea[i])
                t.setTextColor(resources.getColor(R.color.fabuchenggong_ok))
                t.setBackgroundResource(R.drawable.selarea)
                t.compoundDrawablePadding = dp2px(this,3)
                t.setOnClickListener {
                    cancelsel(selArea[i])
                }
                t.setSingleLine(true)

                d_sel.addView(t)
            }
        }
        // Row styles are refreshed right after the chips, so both reflect the same state.
        bindSelectStyle()
    }

    //绑定选择样式
    fun bindSelectStyle(){
        //单选绑定
        if(maxnum == 1){
            // In single mode, every row is reset and the row whose text equals its column's focus
            // turns blue.
            var vcount : Int = sv_pro.childCount
            for (i in 0 until vcount) {

                var mytv: TextView = sv_pro.getChildAt(i) as TextView
                // Skipping the reset for the "当前位置" row keeps it orange unless it is the focus.
                if( mytv.tag != "当前位置" )
                    mytv.setTextColor(resources.getColor(R.color.color1))

                var curProV = mytv.text.toString()
                if( proFocus == curProV )
                    mytv.setTextColor(resources.getColor(R.color.blue))
            }

            vcount  = sv_pre.childCount
            for (i in 0 until vcount) {

                var  mytv : TextView  = sv_pre.getChildAt(i) as TextView
                mytv.setTextColor(resources.getColor(R.color.color1))

                var curPreV = mytv.text.toString()
                if( preFocus == curPreV )
                    mytv.setTextColor(resources.getColor(R.color.blue))
            }

            vcount  = sv_cou.childCount
            for (i in 0 until vcount) {
                var  mytv : TextView  = sv_cou.getChildAt(i) as TextView
                mytv.setTextColor(resources.getColor(R.color.color1))
                var curCouV = mytv.text.toString()
                if( couFocus == curCouV )
                    mytv.setTextColor(resources.getColor(R.color.blue))
            }
        }

        //多选绑定
        if(maxnum > 1) {
            var drawable = resources.getDrawable(R.drawable.selector_area)
            var drawable2 = resources.getDrawable(R.drawable.selector_area2)
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, dp2px(this, 16), dp2px(this, 16))
            }

            if (drawable2 != null) {
                // 这一步必须要做,否则不会显示.
                drawable2.setBounds(0, 0, dp2px(this, 16), dp2px(this, 16))
            }

            var vcount: Int = sv_pro.childCount
            var i : Int = 0

            while (true){
                if(i >= vcount) break
                var mytv: TextView = sv_pro.getChildAt(i) as TextView
                mytv.setTextColor(resources.getColor(R.color.color1))

                // The tag, not the text, is compared with selArea, because lower columns tag rows
                // with full paths.
                var rowTag : String = mytv.tag.toString()
                var selIndex = isSelect(rowTag)
                var includeIndex = isSelect_Include(rowTag)

                var curProV = mytv.text.toString()
                // Later checks override earlier ones: first the base color with drawable2, then
                // blue for the focused row, then blue with the marker when only a descendant is
                // chosen, then orange with the marker when the row itself is chosen. With ["PQ"],
                // row "P" is blue with the marker and row "PQ" is orange.
                if( proFocus == curProV ) {
                    mytv.setTextColor(resources.getColor(R.color.blue))
                }

                mytv.setCompoundDrawables(drawable2,null,null,null)

                if( selIndex == -1 && includeIndex >= 0 ){
                    mytv.setTextColor(resources.getColor(R.color.blue));
                    mytv.setCompoundDrawables(drawable,null,null,null)
                }
                if( selIndex >= 0 ) {
                    mytv.setTextColor(resources.getColor(R.color.orange))
                    mytv.setCompoundDrawables(drawable, null, null, null)
                }
                i++
            }

            vcount  = sv_pre.childCount
            i = 0
            while (true){
                if(i >= vcount) break
                var mytv: TextView = sv_pre.getChildAt(i) as TextView
                mytv.setTextColor(resources.getColor(R.color.color1))
                var rowTag : String = mytv.tag .toString()
                var selIndex = isSelect(rowTag)
                var includeIndex = isSelect_Include(rowTag)

                var curPreV = mytv.text.toString()
                if( preFocus == curPreV )
                    mytv.setTextColor(resources.getColor(R.color.blue))

                mytv.setCompoundDrawables(drawable2,null,null,null)

                if( selIndex == -1 && includeIndex >= 0 ){
                    mytv.setTextColor(resources.getColor(R.color.blue));
                    mytv.setCompoundDrawables(drawable,null,null,null)
                }
                if(selIndex >= 0){
                    mytv.setTextColor(resources.getColor(R.color.orange))
                    mytv.setCompoundDrawables(drawable,null,null,null)
                }
                i++
            }


            vcount  = sv_cou.childCount
            i = 0
            while (true){
                if(i >= vcount) break

                var mytv: TextView = sv_cou.getChildAt(i) as TextView
                mytv.setTextColor(resources.getColor(R.color.color1))

                // County rows have nothing below them, so only an exact match is checked.
                var selIndex = isSelect(mytv.tag.toString())
                var curCouV = mytv.text.toString()
                if( couFocus == curCouV )
                    mytv.setTextColor(resources.getColor(R.color.blue))

                mytv.setCompoundDrawables(drawable2,null,null,null)
                if(selIndex >= 0 ){
                    mytv.setTextColor(resources.getColor(R.color.orange))
                    mytv.setCompoundDrawables(drawable,null,null,null)
                }
                i++
            }
        }
    }

    // Shows a dialog whose one "确定" button dismisses it. Touches outside the dialog do not close
    // it.
    fun MyShowDialog(mContext: Context, title: String, msg: String) {
        var builder = AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL);
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setNegativeButton("确定", DialogInterface.OnClickListener { myDialog, id ->
            myDialog.dismiss()
        })
        var myDiaog = builder.create()
        myDiaog.setCanceledOnTouchOutside(false)
        myDiaog.show()
    }
    // Removes the same index from both lists to keep them aligned, then rebuilds chips and styles.
    fun cancelsel(area: String){
        var index : Int = isSelect(area)
        selArea.removeAt(index)
        selSimple.removeAt(index)
        bindsel()
    }

    // Returns the index of the first entry equal to area, or -1. Used both to toggle entries and
    // to style rows.
    fun isSelect(area: String) : Int {
        var size : Int = selArea.size
        for(item in 0 until size){
            if(selArea[item] == area)
                return item
        }
        return -1
    }

    // Prefix match through indexOf == 0: "P" matches "PQ" and "P" itself. A result of 0 or more
    // while isSelect gives -1 means only descendants are chosen. An empty area matches index 0
    // whenever the list is non-empty.
    fun isSelect_Include(area: String) : Int {
        var size : Int = selArea.size
        for(item in 0 until size){
            if(selArea[item].indexOf(area) == 0)
                return item
        }
        return -1
    }

    // Walks from the end so removeAt does not shift entries not yet visited. ["PA","R","PB"] with
    // "P" removes index 2, then 0, leaving ["R"]. An entry equal to area is removed too.
    fun RemovePro_Bellow(area: String){
        var item:Int = selArea.size-1
        while (item > -1){
            if(selArea[item].indexOf(area) == 0) {
                selArea.removeAt(item)
                selSimple.removeAt(item)
            }
            item--
        }
    }

    override fun onResume() {
        super.onResume()

        // The keyboard is closed every time the screen comes back to the foreground.
        KeyBoardUtils.closeKeybord(closeed, this)
    }

    /**
     * 滚动到指定位置
     */
    fun scrollToPosition(positon: Int) {
        // Posting defers the scroll until after the current callback returns, once the rows just
        // added to sv_pro can be laid out inside sv_proout.
        Handler().post(object : Runnable {
            override fun run() {
                sv_proout.scrollTo(0, positon)
            }
        })
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_selectarea
    }

}
