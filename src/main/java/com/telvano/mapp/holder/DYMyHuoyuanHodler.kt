/*
 * Binds one cargo listing from a DYMyHuoyuan.listitem into a recycled list row: the colors,
 * HTML-formatted texts and a set of action buttons. Each button is shown only when its label in
 * the data is non-empty, and some are paired with a spacer view that is shown or hidden along with
 * it. Clicks do not act on the row itself. They write the row's infoNo and itemID into the
 * faBuFragment of the activity held in curMyMain, then call one of that fragment's methods.
 */
package com.telvano.mapp.holder

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.telvano.mapp.R
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.bean.DYMyHuoyuan
import com.telvano.mapp.utils.curMyMain
import com.telvano.mapp.utils.go2Activity2

/**
 * Views are looked up once when the holder is created and reused for every listing this row shows
 * later.
 */
class DYMyHuoyuanHodler(parent: ViewGroup) : BaseViewHolder<DYMyHuoyuan.listitem>(parent, R.layout.fragment_mycargo) {

    val item_lin: LinearLayout = itemView.findViewById<LinearLayout>(R.id.item_lin)
    val item_lin2: LinearLayout = itemView.findViewById<LinearLayout>(R.id.item_lin2)
    val t_orderno: TextView = itemView.findViewById<TextView>(R.id.t_orderno)
    val t_dep: TextView = itemView.findViewById<TextView>(R.id.t_dep)
    val t_des: TextView = itemView.findViewById<TextView>(R.id.t_des)
    val t_marks: TextView = itemView.findViewById<TextView>(R.id.t_marks)
    val t_stat: TextView = itemView.findViewById<TextView>(R.id.t_stat)
    val t_stat2: TextView = itemView.findViewById<TextView>(R.id.t_stat2)

    val btnTop: TextView = itemView.findViewById<TextView>(R.id.btnTop)
    val btnView: TextView = itemView.findViewById<TextView>(R.id.btnView)
    val btnMarks: TextView = itemView.findViewById<TextView>(R.id.btnMarks)
    val btnReflesh: TextView = itemView.findViewById<TextView>(R.id.btnReflesh)
    val btnDown: TextView = itemView.findViewById<TextView>(R.id.btnDown)
    val btnReup: TextView = itemView.findViewById<TextView>(R.id.btnReup)

    val spView:TextView=itemView.findViewById<TextView>(R.id.spView)
    val spMarks:TextView=itemView.findViewById<TextView>(R.id.spMarks)
    val spReflesh:TextView=itemView.findViewById<TextView>(R.id.spReflesh)
    val spDown:TextView=itemView.findViewById<TextView>(R.id.spDown)

    val btnSet:TextView=itemView.findViewById<TextView>(R.id.btnSet)
    val spSet:TextView=itemView.findViewById<TextView>(R.id.spSet)

    /**
     * Copied into faBuFragment.curItemID on every button click alongside infoNo. Within this class
     * it stays at 0.
     */
    var itemID=0

    /**
     * Called again each time the row is reused, so every view state is set on both branches:
     * visible with a new listener, or gone.
     */
    override fun setData(data: DYMyHuoyuan.listitem) {
        super.setData(data)

        // Made visible on every bind, whatever state the reused view was left in.
        item_lin.visibility = View.VISIBLE

        // Color.parseColor throws IllegalArgumentException when bgColor is not a color string it
        // accepts, such as "#RRGGBB".
        item_lin2.setBackgroundColor(Color.parseColor(data.bgColor))
        // The listing's infoNo is stored as the row's tag, so code holding only the view can find
        // out which listing it shows.
        item_lin.tag=data.infoNo
        // Html.fromHtml lets the server send styled markup in these fields instead of plain text.
        t_orderno.text=Html.fromHtml(data.orderNo)
        t_dep.text=Html.fromHtml(data.dep)
        t_des.text=Html.fromHtml(data.des)
        t_marks.text=Html.fromHtml(data.marks)
        t_stat.text=Html.fromHtml(data.infoStat)
        t_stat2.text=Html.fromHtml(data.infoStat2)

        // TextView.setTextSize(float) uses sp units, so a btnSize of 14 gives 14sp buttons.
        btnView.textSize=data.btnSize.toFloat()
        btnMarks.textSize=data.btnSize.toFloat()
        btnReflesh.textSize=data.btnSize.toFloat()
        btnDown.textSize=data.btnSize.toFloat()
        btnReup.textSize=data.btnSize.toFloat()
        btnTop.textSize=data.btnSize.toFloat()

        // The re-list button has no spacer view of its own.
        if(data.btnReup!="") {
            btnReup.visibility = View.VISIBLE
            btnReup.text = Html.fromHtml(data.btnReup)
            // curInfoNo and curItemID are set first so that they hold this row's values when the
            // dialog acts on them.
            btnReup.setOnClickListener{ v: View->
                (curMyMain as MyActivity).faBuFragment.curInfoNo=data.infoNo
                (curMyMain as MyActivity).faBuFragment.curItemID=itemID
                (curMyMain as MyActivity).faBuFragment.showReupDialog(context,"提醒","确认要重新上架该货源吗？")
            }
        } else{
            btnReup.visibility = View.GONE
        }


        // The delist button and its spacer spDown are shown and hidden together.
        if(data.btnDown!="") {
            btnDown.visibility = View.VISIBLE
            btnDown.text = Html.fromHtml(data.btnDown)
            spDown.visibility = View.VISIBLE
            btnDown.setOnClickListener{ v: View->
                (curMyMain as MyActivity).faBuFragment.curInfoNo=data.infoNo
                (curMyMain as MyActivity).faBuFragment.curItemID=itemID
                (curMyMain as MyActivity).faBuFragment.showDelDialog(context,"提醒","确认要下架吗？")
            }
        } else{
            btnDown.visibility = View.GONE
            spDown.visibility = View.GONE
        }

        // The refresh button runs SetReflesh directly, without a confirmation dialog.
        if(data.btnReflesh!="") {
            btnReflesh.visibility = View.VISIBLE
            btnReflesh.text = Html.fromHtml(data.btnReflesh)
            spReflesh.visibility = View.VISIBLE
            btnReflesh.setOnClickListener{ v: View->
                (curMyMain as MyActivity).faBuFragment.curInfoNo=data.infoNo
                (curMyMain as MyActivity).faBuFragment.curItemID=itemID
                (curMyMain as MyActivity).faBuFragment.SetReflesh()
            }

        } else{
            btnReflesh.visibility = View.GONE
            spReflesh.visibility = View.GONE
        }

        // Only btnSet is null-coalesced, so a null label hides this button. The other labels are
        // compared with "" directly.
        if((data.btnSet?:"")!="") {
            btnSet.visibility = View.VISIBLE
            btnSet.text = Html.fromHtml(data.btnSet)
            spSet.visibility = View.VISIBLE
            btnSet.setOnClickListener{ v: View->
                (curMyMain as MyActivity).faBuFragment.curInfoNo=data.infoNo
                (curMyMain as MyActivity).faBuFragment.curItemID=itemID
                (curMyMain as MyActivity).faBuFragment.ShowSet()
            }
        }else{
            btnSet.visibility = View.GONE
            spSet.visibility = View.GONE
        }

        // The field is btnMark, but the views are btnMarks and spMarks.
        if(data.btnMark!="") {
            btnMarks.visibility = View.VISIBLE
            btnMarks.text = Html.fromHtml(data.btnMark)
            spMarks.visibility = View.VISIBLE

            btnMarks.setOnClickListener{ v: View->
                (curMyMain as MyActivity).faBuFragment.curInfoNo=data.infoNo
                (curMyMain as MyActivity).faBuFragment.curItemID=itemID
                (curMyMain as MyActivity).faBuFragment.ShowMarks()
            }
        } else{
            btnMarks.visibility = View.GONE
            spMarks.visibility = View.GONE
        }

        // Like re-list, the top button has no spacer.
        if(data.btnTop!="") {
            btnTop.visibility = View.VISIBLE
            btnTop.text = Html.fromHtml(data.btnTop)
            // A click handler is attached in this bind only when btnTopUrl is "1"; otherwise the
            // handler of the cargo this row showed before is cleared. topConfirm is reset to "0"
            // before TopCargo runs.
            if(data.btnTopUrl=="1")
            btnTop.setOnClickListener{ v: View->
                (curMyMain as MyActivity).faBuFragment.curInfoNo=data.infoNo
                (curMyMain as MyActivity).faBuFragment.curItemID=itemID
                (curMyMain as MyActivity).faBuFragment.topConfirm="0"
                (curMyMain as MyActivity).faBuFragment.TopCargo()
            }
            else btnTop.setOnClickListener(null)

        } else{
            btnTop.visibility = View.GONE
        }

        // btnView is the only button that starts navigation rather than calling faBuFragment.
        if(data.btnView!="") {
            btnView.visibility = View.VISIBLE
            btnView.text = Html.fromHtml( data.btnView)
            spView.visibility = View.VISIBLE

            btnView.setOnClickListener{ v: View->
                if(data.btnViewUrl!=""){
                    go2Activity2(context,data.btnViewUrl)
                }
            }
        } else{
            btnView.visibility = View.GONE
            spView.visibility = View.GONE
        }
    }



}
