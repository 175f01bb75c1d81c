/*
 * Applies the app-index response from the server to the home screen and to shared app-wide
 * settings. On success, onSuccess2Bean first copies numeric and flag settings into global holders
 * and the AppStatusManager singleton. It then fills, shows or hides each block of the home
 * fragment's view, pushes a few values into the activity's zhaoHuoFragment, and finally swaps the
 * loading box for the info box. The fragment's isFirst flag decides whether the search defaults
 * are filled in, and it is cleared at the end. Both failure callbacks switch the loading area to
 * its reload state.
 */
package com.telvano.mapp.fragment

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.telvano.mapp.AppStatusManager
import com.telvano.mapp.PermitUtils.gps_api
import com.telvano.mapp.PermitUtils.locMins
import com.telvano.mapp.R
import com.telvano.mapp.activity.MyActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetAPPIndex
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.config.BJGpsMins
import com.telvano.mapp.config.lineMatch
import com.telvano.mapp.config.nearMatch
import com.telvano.mapp.config.needLoginCheck
import com.telvano.mapp.config.setFontSize
import com.telvano.mapp.utils.ScrollBanner
import com.telvano.mapp.utils.InitTTS
import com.telvano.mapp.utils.curMyMain
import com.telvano.mapp.utils.dp2px
import com.telvano.mapp.utils.go2Activity2
import com.telvano.mapp.utils.TransCarTypeSimple
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import com.lzy.okgo.model.Response

/**
 * Holds the home fragment whose view is filled in; every view lookup below goes through
 * fragment.requireView(), so these callbacks expect the fragment's view to still exist when the
 * response arrives.
 */
internal class LoadMainCallback(
    private val fragment: ShouYeFragment,
    context: Context?, clazz: Class<GetAPPIndex>?
) : OkGoStringCallBack<GetAPPIndex>(context, clazz, false) {
    /**
     * Runs top to bottom with no early return. A failing String.toInt or toFloat on any field
     * throws NumberFormatException, and everything after it is skipped. For example, if locMins
     * arrives as an empty string, no block gets updated and the loading box stays visible.
     */
    override fun onSuccess2Bean(bean: GetAPPIndex) {

        // The numeric settings come as strings and are parsed here, so "15" becomes 15. They are
        // written to globals so that code outside this fragment reads the server values.
        locMins = bean.locMins.toInt()
        needLoginCheck = bean.needLoginCheck.toInt()

        // These server flags and values are stored as they arrive, with no parsing.
        gps_api = bean.gpS_API
        nearMatch = bean.isNearMatch
        lineMatch = bean.isLineMatch
        BJGpsMins = bean.bjGpsMins
        setFontSize = bean.fontStyle
        // Runs after setFontSize has been assigned on the line above, so anything setfont reads
        // from it already holds the new server value.
        fragment.setfont()

        InitTTS()

        // Each optional text block follows the same rule. A non-empty string is rendered as HTML,
        // gets its font size from the paired size field, becomes clickable and is shown. An empty
        // string hides the view.
        if (bean.cargoSear != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear).text =
                Html.fromHtml(bean.cargoSear)
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear).textSize =
                bean.cargoSearSize.toFloat()
            // The URL is checked when the view is tapped, not here. A block with text but an empty
            // URL is shown, and taps on it do nothing.
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear).setOnClickListener {
                if (bean.cargoSearUrl != "") go2Activity2(
                    context,
                    bean.cargoSearUrl
                )
            }
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear).visibility = View.VISIBLE
        } else {
            // Only visibility changes in this branch; text and any listener from an earlier load
            // stay on the hidden view.
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear).visibility =
                View.GONE
        }

        // Same pattern as the first block, using the second set of text, size and URL fields.
        if (bean.cargoSear2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear2).text =
                Html.fromHtml(bean.cargoSear2)
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear2).textSize =
                bean.cargoSearSize2.toFloat()
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear2).setOnClickListener {
                if (bean.cargoSearUrl2 != "") go2Activity2(
                    context,
                    bean.cargoSearUrl2
                )
            }
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear2).visibility =
                View.VISIBLE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_cargosear2).visibility =
                View.GONE
        }

        (context as MyActivity).zhaoHuoFragment.cargoSearT = bean.cargoSearT
        (context as MyActivity).zhaoHuoFragment.cargoSearSizeT = bean.cargoSearSizeT
        (context as MyActivity).zhaoHuoFragment.cargoSearUrlT = bean.cargoSearUrlT
        // The three values above are stored on zhaoHuoFragment whether or not it exists yet. Its
        // view is touched only when iscreated is 1, because requireView would throw before that
        // fragment has a view.
        if ((context as MyActivity).zhaoHuoFragment.iscreated == 1) {
            if (bean.cargoSearT != "") {
                (context as MyActivity).zhaoHuoFragment.requireView()
                    .findViewById<TextView>(R.id.t_cargosearT).text = Html.fromHtml(
                    bean.cargoSearT
                )
                (context as MyActivity).zhaoHuoFragment.requireView()
                    .findViewById<TextView>(R.id.t_cargosearT).textSize =
                    bean.cargoSearSizeT.toFloat()
                (context as MyActivity).zhaoHuoFragment.requireView()
                    .findViewById<TextView>(R.id.t_cargosearT).setOnClickListener {
                        // The click handler checks cargoSearUrlT at tap time, the same rule as the
                        // home-screen blocks.
                        if (bean.cargoSearUrlT != "") go2Activity2(
                            context,
                            bean.cargoSearUrlT
                        )
                    }
                (context as MyActivity).zhaoHuoFragment.requireView()
                    .findViewById<TextView>(R.id.t_cargosearT).visibility = View.VISIBLE
            } else {
                (context as MyActivity).zhaoHuoFragment.requireView()
                    .findViewById<TextView>(R.id.t_cargosearT).visibility = View.GONE
            }
        }

        // A non-empty btnSear2 shows both the button and its d_trans2 container. An empty one
        // hides both, so the container never shows up without the button.
        if (bean.btnSear2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.b_trans2).text =
                Html.fromHtml(bean.btnSear2)
            fragment.requireView().findViewById<TextView>(R.id.b_trans2)
                .setOnClickListener { if (bean.btnSear2Url != "") go2Activity2(context, bean.btnSear2Url) }
            fragment.requireView().findViewById<TextView>(R.id.b_trans2).visibility = View.VISIBLE
            // The container's visibility is set together with the button's, so the two stay in
            // step.
            fragment.requireView().findViewById<LinearLayout>(R.id.d_trans2).visibility =
                View.VISIBLE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.b_trans2).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.d_trans2).visibility =
                View.GONE
        }

        // Same rule as btnSear2, for the third button and its d_trans3 container.
        if (bean.btnSear3 != "") {
            fragment.requireView().findViewById<TextView>(R.id.b_trans3).text =
                Html.fromHtml(bean.btnSear3)
            fragment.requireView().findViewById<TextView>(R.id.b_trans3)
                .setOnClickListener { if (bean.btnSear3Url != "") go2Activity2(context, bean.btnSear3Url) }
            fragment.requireView().findViewById<TextView>(R.id.b_trans3).visibility = View.VISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.d_trans3).visibility =
                View.VISIBLE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.b_trans3).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.d_trans3).visibility =
                View.GONE
        }

        //初始化热点情况
        fragment.bindhot(bean)

        (context as MyActivity).tempmins = bean.tempMins.toInt()
        // reloadMins is parsed to Int here; a non-numeric value throws before the VIP block is
        // reached.
        AppStatusManager.getInstance().reloadMins = bean.reloadMins.toInt()

        //VIP
        AppStatusManager.getInstance().showVIP = bean.showVIP
        // The VIP name, phone text and URL are stored on the singleton even when showVIP is "0"
        // and the block is hidden.
        AppStatusManager.getInstance().vipName = bean.vipName
        AppStatusManager.getInstance().vipMob = bean.vipMob
        AppStatusManager.getInstance().vipUrl = bean.vipUrl
        // showVIP picks the VIP block's state. "0" hides it. "1" uses the vip icon with plain
        // text. "2" or "3" use the vipnot icon with grey text. Any other value shows the block but
        // leaves the icon and the second line as they were.
        if (bean.showVIP == "0") {
            fragment.requireView().findViewById<LinearLayout>(R.id.d_vipinfo).visibility = View.GONE
        } else  {
            if (bean.showVIP == "1"){
                // setCompoundDrawables draws a drawable using its own bounds, so the icon is given
                // a 16dp by 16dp box before it is attached; without bounds it would not be drawn
                // at the intended size.
                val vipIcon = fragment.resources.getDrawable(R.mipmap.vip)
                vipIcon?.setBounds(
                    0,
                    0,
                    context!!.dp2px(16),
                    context!!.dp2px(16)
                )
                fragment.requireView().findViewById<TextView>(R.id.t_vipinfo1)
                    .setCompoundDrawables(null, null, vipIcon, null)
                fragment.requireView().findViewById<TextView>(R.id.t_vipinfo2).text = Html.fromHtml(bean.vipMob)
            }
            // Checked separately from "1", so exactly one of the two icon branches runs for "1",
            // "2" or "3".
            if (bean.showVIP == "2" || bean.showVIP =="3") {
                val vipIcon = fragment.resources.getDrawable(R.mipmap.vipnot)
                vipIcon?.setBounds(
                    0,
                    0,
                    context!!.dp2px(16),
                    context!!.dp2px(16)
                )
                fragment.requireView().findViewById<TextView>(R.id.t_vipinfo1)
                    .setCompoundDrawables(null, null, vipIcon, null)
                // vipMob is wrapped in a font tag so Html.fromHtml renders it in grey, which sets
                // these states apart from showVIP "1".
                fragment.requireView().findViewById<TextView>(R.id.t_vipinfo2).text = Html.fromHtml("<font color=\"#999999\">"+bean.vipMob+"</font>")
            }
            // Every non-"0" value reaches this point, so the block is shown and its name line is
            // set for all of them.
            fragment.requireView().findViewById<LinearLayout>(R.id.d_vipinfo).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.t_vipinfo1).text = Html.fromHtml(bean.vipName)
            // The tap listener is attached only when vipUrl is non-empty. An earlier listener is
            // not removed when a later response has an empty URL.
            if (bean.vipUrl != "") fragment.requireView().findViewById<LinearLayout>(R.id.d_vipinfo).setOnClickListener { go2Activity2(context, bean.vipUrl) }

            // The logged-in user is read here with a non-null assertion, so this part needs a
            // stored user whenever the VIP block is shown.
            val user = BaseApplication.getUser(context)!!
            val headsrc100 = user.memberUser.listitem.headsrc100
            // The default pp1 image is used when the avatar URL is empty or contains the headbox
            // path after index 0. Any other URL is loaded by the SimpleDraweeView. For example, ""
            // gives pp1, and a URL without that path is loaded as given.
            if (headsrc100.indexOf("imgs.example:226/imgs/headbox/") > 0 || headsrc100 == "") {
                fragment.requireView().findViewById<SimpleDraweeView>(R.id.img_vip)
                    .setImageResource(R.mipmap.pp1)
            } else {
                fragment.requireView().findViewById<SimpleDraweeView>(R.id.img_vip)
                    .setImageURI(headsrc100)
            }
        }

        // The search defaults are filled in only while isFirst is 1, and isFirst is set to 0 at
        // the end of this method, so later reloads keep whatever the user has picked.
        if (fragment.isFirst == 1) {
            fragment.requireView().findViewById<TextView>(R.id.t_dep1).text = bean.dep1
            fragment.requireView().findViewById<TextView>(R.id.t_des1).text = bean.des1
            fragment.requireView().findViewById<TextView>(R.id.t_car1).text =
                TransCarTypeSimple(bean.car1)
            fragment.cartype = bean.car1
            fragment.carlength = bean.carLength1
            // Only the first ';'-separated car length is shown. For example, "9.6;13" shows "9.6".
            // An empty carlength splits into one empty item, so the text is blank and the check
            // below hides the view.
            fragment.requireView().findViewById<TextView>(R.id.d_subsearS)
                ?.run {
                    text = fragment.carlength.split(";").get(0)
                }
            // The length label and its spacer t_blankS are shown or hidden together, based on
            // carlength as stored on the fragment.
            if (fragment.carlength != "") {
                fragment.requireView().findViewById<TextView>(R.id.d_subsearS).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.t_blankS).visibility =
                    View.VISIBLE
            } else {
                fragment.requireView().findViewById<TextView>(R.id.d_subsearS).visibility =
                    View.GONE
                fragment.requireView().findViewById<TextView>(R.id.t_blankS).visibility = View.GONE
            }
            (curMyMain as MyActivity).zhaoHuoFragment.setSouSuo(
                bean.car1,
                bean.carLength1,
                bean.dep1,
                bean.des1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "0",
                "0",
                "0"
            )
        }

        //展区信息
        if (bean.showZQ == "1") {
            // The d_zq area is shown only for showZQ exactly "1"; any other value, empty included,
            // hides it.
            fragment.requireView().findViewById<LinearLayout>(R.id.d_zq).visibility = View.VISIBLE
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.d_zq).visibility = View.GONE
        }
        //统计信息
        if (bean.cargoStat != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat).text =
                Html.fromHtml(bean.cargoStat)
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat).visibility =
                View.VISIBLE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat).visibility =
                View.GONE
        }
        // The font size, click URL and height for each stat line are applied whenever each field
        // is non-empty, even when the line itself is hidden because its text is empty.
        if (bean.cargoStatFont != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat).textSize =
                bean.cargoStatFont.toFloat()
        }

        // Unlike the text blocks above, this listener is attached only when the URL exists. An
        // empty URL leaves any earlier listener in place.
        if (bean.cargoStatUrl != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat).setOnClickListener {
                go2Activity2(
                    context,
                    bean.cargoStatUrl
                )
            }
        }
        // The height string is read as dp. For example, "40" sets a fixed 40dp height at full
        // width. The new LinearLayout.LayoutParams replaces the old ones, so any margins or weight
        // set in the layout are dropped.
        if (bean.cargoStatHeight != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.dp2px(bean.cargoStatHeight.toInt())
                )
        }

        // Second stat line, with the same text, font, URL and height rules as the first.
        if (bean.cargoStat2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat2).text =
                Html.fromHtml(bean.cargoStat2)
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat2).visibility =
                View.VISIBLE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat2).visibility =
                View.GONE
        }
        // A non-numeric font value throws from toFloat and stops the rest of the update.
        if (bean.cargoStatFont2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat2).textSize =
                bean.cargoStatFont2.toFloat()
        }
        if (bean.cargoStatUrl2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat2).setOnClickListener {
                go2Activity2(
                    context,
                    (bean.cargoStatUrl2)
                )
            }
        }
        if (bean.cargoStatHeight2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat2).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.dp2px(bean.cargoStatHeight2.toInt())
                )
        }

        // Third stat line, with the same rules as the first two.
        if (bean.cargoStat3 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat3).text =
                Html.fromHtml(bean.cargoStat3)
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat3).visibility =
                View.VISIBLE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat3).visibility =
                View.GONE
        }
        if (bean.cargoStatFont3 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat3).textSize =
                bean.cargoStatFont3.toFloat()
        }
        if (bean.cargoStatUrl3 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat3).setOnClickListener {
                go2Activity2(
                    context,
                    (bean.cargoStatUrl3)
                )
            }
        }
        if (bean.cargoStatHeight3 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_cargostat3).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.dp2px(bean.cargoStatHeight3.toInt())
                )
        }

        // The receive section is shown only for needShowReceive exactly "1". Its title and "more"
        // text are set only in that case.
        if (bean.needShowReceive=="1") {
            fragment.requireView().findViewById<LinearLayout>(R.id.d_receive).visibility = View.VISIBLE
            // Inside the visible section, the count line is hidden when receiveNum is empty, while
            // the title and button still show.
            if (bean.receiveNum != "") {
                fragment.requireView().findViewById<TextView>(R.id.t_receivenum).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.t_receivenum).text =
                    Html.fromHtml(bean.receiveNum)
            } else {
                fragment.requireView().findViewById<TextView>(R.id.t_receivenum).visibility =
                    View.GONE
            }

            // The title and button text are set even when empty, so an empty string shows a blank
            // line instead of hiding the view.
            fragment.requireView().findViewById<TextView>(R.id.t_receivetitle).text =
                Html.fromHtml(bean.receiveTitle)
            fragment.requireView().findViewById<TextView>(R.id.b_morereceive).text =
                Html.fromHtml(bean.moreReceive)

            // receiveUrl is attached to all three views, so tapping the title, the count or the
            // button opens the same page. With an empty URL none of them get a listener.
            if (bean.receiveUrl != "") {
                fragment.requireView().findViewById<TextView>(R.id.b_morereceive).setOnClickListener {
                    go2Activity2(
                        context,
                        (bean.receiveUrl)
                    )
                }
                fragment.requireView().findViewById<TextView>(R.id.t_receivetitle).setOnClickListener {
                    go2Activity2(
                        context,
                        (bean.receiveUrl)
                    )
                }
                fragment.requireView().findViewById<TextView>(R.id.t_receivenum).setOnClickListener {
                    go2Activity2(
                        context,
                        (bean.receiveUrl)
                    )
                }
            }
        }else{
            fragment.requireView().findViewById<LinearLayout>(R.id.d_receive).visibility = View.GONE
        }

        // The history title is always set, with no empty check, so an empty string shows blank
        // text.
        fragment.requireView().findViewById<TextView>(R.id.t_historytitle).text =
            Html.fromHtml(bean.historyTitle)
        // A listener is added only for a non-empty URL; otherwise the title keeps any listener
        // from an earlier load.
        if (bean.historyUrl != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_historytitle)
                .setOnClickListener { go2Activity2(context, bean.historyUrl) }
        }

        // Each bottom block shows its HTML text at the given size, opens its URL on tap if one is
        // set, and takes its style and top margin from the server.
        if (bean.bottom1 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_bottom1).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.t_bottom1).text =
                Html.fromHtml(bean.bottom1)
            fragment.requireView().findViewById<TextView>(R.id.t_bottom1).textSize =
                bean.bottomSize1.toFloat()
            fragment.requireView().findViewById<TextView>(R.id.t_bottom1).setOnClickListener {
                if (bean.bottomUrl1 != "") go2Activity2(
                    context,
                    bean.bottomUrl1
                )
            }
            // bottomIsBtn1 "1" gives the text the searchbox drawable as a background; any other
            // value gives it a plain white background.
            if (bean.bottomIsBtn1 == "1") {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom1).background =
                    fragment.resources.getDrawable(R.drawable.searchbox)
            } else {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom1).setBackgroundColor(
                    fragment.resources.getColor(R.color.white)
                )
            }
            // Full width, with height following the content, so the margins below are the only
            // spacing the server controls.
            val lp1 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Left and right are fixed at 5dp and bottom at 0. The top comes from bottomMarginT1
            // in dp, so "10" gives a 10dp gap above the block.
            lp1.setMargins(
                context.dp2px(5),
                context.dp2px(bean.bottomMarginT1.toInt()),
                context.dp2px(5),
                0
            )
            // The margins go on the d_bottom1 container, not on the text view.
            fragment.requireView().findViewById<LinearLayout>(R.id.d_bottom1).layoutParams = lp1
        } else {
            // Only the text view is hidden; the d_bottom1 container keeps its layout params and
            // stays visible.
            fragment.requireView().findViewById<TextView>(R.id.t_bottom1).visibility = View.GONE
        }
        // Second bottom block, with the same style, margin and hiding rules as the first.
        if (bean.bottom2 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_bottom2).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.t_bottom2).text =
                Html.fromHtml(bean.bottom2)
            fragment.requireView().findViewById<TextView>(R.id.t_bottom2).textSize =
                bean.bottomSize2.toFloat()
            fragment.requireView().findViewById<TextView>(R.id.t_bottom2).setOnClickListener {
                if (bean.bottomUrl2 != "") go2Activity2(
                    context,
                    bean.bottomUrl2
                )
            }
            if (bean.bottomIsBtn2 == "1") {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom2).background =
                    fragment.resources.getDrawable(R.drawable.searchbox)
            } else {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom2).setBackgroundColor(
                    fragment.resources.getColor(R.color.white)
                )
            }
            val lp2 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp2.setMargins(
                context.dp2px(5),
                context.dp2px(bean.bottomMarginT2.toInt()),
                context.dp2px(5),
                0
            )
            fragment.requireView().findViewById<LinearLayout>(R.id.d_bottom2).layoutParams = lp2
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_bottom2).visibility = View.GONE
        }
        // Third bottom block, with the same rules.
        if (bean.bottom3 != "") {
            fragment.requireView().findViewById<TextView>(R.id.t_bottom3).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.t_bottom3).text =
                Html.fromHtml(bean.bottom3)
            fragment.requireView().findViewById<TextView>(R.id.t_bottom3).textSize =
                bean.bottomSize3.toFloat()
            fragment.requireView().findViewById<TextView>(R.id.t_bottom3).setOnClickListener {
                if (bean.bottomUrl3 != "") go2Activity2(
                    context,
                    bean.bottomUrl3
                )
            }
            if (bean.bottomIsBtn3 == "1") {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom3).background =
                    fragment.resources.getDrawable(R.drawable.searchbox)
            } else {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom3).setBackgroundColor(
                    fragment.resources.getColor(R.color.white)
                )
            }
            val lp3 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp3.setMargins(
                context.dp2px(5),
                context.dp2px(bean.bottomMarginT3.toInt()),
                context.dp2px(5),
                0
            )
            fragment.requireView().findViewById<LinearLayout>(R.id.d_bottom3).layoutParams = lp3
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_bottom3).visibility = View.GONE
        }
        // Fourth bottom block, with the same rules.
        if (bean.bottom4 != "") {

            fragment.requireView().findViewById<TextView>(R.id.t_bottom4).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.t_bottom4).text =
                Html.fromHtml(bean.bottom4)
            fragment.requireView().findViewById<TextView>(R.id.t_bottom4).textSize =
                bean.bottomSize4.toFloat()
            fragment.requireView().findViewById<TextView>(R.id.t_bottom4).setOnClickListener {
                if (bean.bottomUrl4 != "") go2Activity2(
                    context,
                    bean.bottomUrl4
                )
            }
            if (bean.bottomIsBtn4 == "1") {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom4).background =
                    fragment.resources.getDrawable(R.drawable.searchbox)
            } else {
                fragment.requireView().findViewById<TextView>(R.id.t_bottom4).setBackgroundColor(
                    fragment.resources.getColor(R.color.white)
                )
            }
            val lp4 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp4.setMargins(
                context.dp2px(5),
                context.dp2px(bean.bottomMarginT4.toInt()),
                context.dp2px(5),
                0
            )
            fragment.requireView().findViewById<LinearLayout>(R.id.d_bottom4).layoutParams = lp4
        } else {
            fragment.requireView().findViewById<TextView>(R.id.t_bottom4).visibility = View.GONE
        }
        // The two lists are parallel: index i in each holds the text and URL of the same log item,
        // so they must be filled in the same loop.
        val list: MutableList<String> = ArrayList()
        val listUrl: MutableList<String> = ArrayList()
        // An empty listitem leaves both lists empty, and the banner below is still configured and
        // restarted with them.
        for (item in bean.indexLog.listitem) {
            list.add(item.contents)
            listUrl.add(item.url)
        }
        // The banner is given d_logbox before its lists and size are set.
        fragment.requireView().findViewById<ScrollBanner>(
            R.id.d_indexlog
        ).setMyView(fragment.requireView().findViewById<LinearLayout>(
            R.id.d_logbox
        ))
        fragment.requireView().findViewById<ScrollBanner>(R.id.d_indexlog)
            .setList(list)
        fragment.requireView().findViewById<ScrollBanner>(
            R.id.d_indexlog
        ).setListUrl(listUrl)
        // logLineNum and logLineHeight are parsed to Int. The height is in dp, so "60" gives a
        // 60dp tall banner at full width.
        fragment.requireView().findViewById<ScrollBanner>(
            R.id.d_indexlog
        ).setMaxLineNum(bean.logLineNum.toInt())
        fragment.requireView().findViewById<ScrollBanner>(
            R.id.d_indexlog
        ).layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.dp2px(bean.logLineHeight.toInt())
        )
        // stopScroll is called before startScroll, so on a repeat load the banner is restarted
        // from a stopped state with the new lists, not started while it is already running.
        fragment.requireView().findViewById<ScrollBanner>(
            R.id.d_indexlog
        ).stopScroll()
        fragment.requireView().findViewById<ScrollBanner>(
            R.id.d_indexlog
        ).startScroll()
        // The info box is shown and the loading box is hidden only after every block above has
        // been filled, so a parse failure earlier leaves the loading box in view.
        fragment.requireView().findViewById<ScrollView>(R.id.d_infobox).visibility = View.VISIBLE
        fragment.requireView().findViewById<LinearLayout>(
            R.id.d_loadingbox
        ).setVisibility(View.GONE)
        // Cleared last, after the one-time search defaults above have been applied.
        fragment.isFirst = 0
    }

    /**
     * Runs the parent's error handling first, then switches the loading area from its spinner to
     * its reload state.
     */
    override fun onErrorMy(root: RootBean) {
        // The loading box itself is left visible, so the reload text, button and failure image
        // appear inside it in place of the spinner.
        super.onErrorMy(root)
        fragment.requireView()
            .findViewById<TextView>(R.id.t_loading).visibility =
            View.GONE
        // The loading image is hidden and the failure image shown, so only one of the two is
        // visible at a time.
        fragment.requireView()
            .findViewById<ImageView>(R.id.img_loading).visibility =
            View.GONE
        fragment.requireView()
            .findViewById<TextView>(R.id.t_reload).visibility =
            View.VISIBLE
        fragment.requireView()
            .findViewById<TextView>(R.id.b_reload).visibility =
            View.VISIBLE
        fragment.requireView()
            .findViewById<ImageView>(R.id.img_loadfail).visibility =
            View.VISIBLE
    }

    /**
     * Same visibility changes as onErrorMy, after the parent's handling of a failed response, so
     * both failure paths end in the same reload state.
     */
    override fun onError(response: Response<String>) {
        super.onError(response)
        fragment.requireView()
            .findViewById<TextView>(R.id.t_loading).visibility =
            View.GONE
        fragment.requireView()
            .findViewById<ImageView>(R.id.img_loading).visibility =
            View.GONE
        fragment.requireView()
            .findViewById<TextView>(R.id.t_reload).visibility =
            View.VISIBLE
        fragment.requireView()
            .findViewById<TextView>(R.id.b_reload).visibility =
            View.VISIBLE
        fragment.requireView()
            .findViewById<ImageView>(R.id.img_loadfail).visibility =
            View.VISIBLE
    }
}
