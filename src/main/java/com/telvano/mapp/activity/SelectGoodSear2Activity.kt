/*
 * Shows a server-configured list of search options for one goods type and returns the user's
 * choice to the caller through setResult. On start it reads typeno and goodssear from the intent
 * and requests the page description with GetGoodsSear2. From the response it styles the title and
 * builds one TextView per list item. Clickable items copy their values into the activity's fields
 * and then fire the confirm button, whose handler packs those fields into the result. The clear
 * button returns blank values instead.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import com.telvano.mapp.bean.GetGoodsSear2
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.requestbean.GetGoodsSear2Request
import com.telvano.mapp.utils.KeyBoardUtils
import com.telvano.mapp.utils.dp2px
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

class SelectGoodSear2Activity:BaseActivity() {
    lateinit var inflater: LayoutInflater
    /**
     * Goods type from the caller, sent in the request and echoed unchanged in the confirm result.
     */
    var typeno: String = ""
    var goodssear: String = ""//搜索表达式

    /**
     * These three hold the last clicked item's values and keep these defaults if confirm is
     * pressed first; they are returned under hasSubSear, subSearStr and DefaultValue.
     */
    var hasSubSear:String = "0"
    var subSearStr:String = ""
    var defaultValue:String = ""

    override fun startAction() {
        try {
            // Missing extras become empty strings rather than null.
            typeno = intent.getStringExtra("typeno") ?: ""
            goodssear = intent.getStringExtra("goodssear") ?: ""
        }catch (e: Exception){}
        showLeftBackButton()
        inflater = LayoutInflater.from(this)

        //初始化页面
        val request = GetGoodsSear2Request()
        request.typeno = typeno
        // The title and list exist only after this request succeeds, but the button handlers below
        // are wired at once, so an early confirm returns the incoming values.
        WoDeMapper.GetGoodsSear2(request, object : OkGoStringCallBack<GetGoodsSear2>(this@SelectGoodSear2Activity,GetGoodsSear2::class.java,false){
            override fun onSuccess2Bean(bean: GetGoodsSear2) {

                //最外层布局色
                findViewById<LinearLayout>(R.id.l_total).setBackgroundColor(Color.parseColor(bean.totalBGColor))

                //页面标题
                findViewById<TextView>(R.id.title_text).text = bean.pageTitle
                //顶部提示标题
                findViewById<TextView>(R.id.t_title).text = Html.fromHtml(bean.titleStr)
                findViewById<TextView>(R.id.t_title).textSize = bean.titleSize.toFloat()
                if(bean.titleBold == "1"){
                    findViewById<TextView>(R.id.t_title).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                // Padding values from the server are treated as dp and converted to pixels with
                // dp2px so they scale with screen density.
                val paddingleft = dp2px(context,bean.titleLeft.toInt())
                val paddingtop = dp2px(context,bean.titleTop.toInt())
                val paddingright = dp2px(context,bean.titleRight.toInt())
                val paddingbottom = dp2px(context,bean.titleBottom.toInt())
                findViewById<TextView>(R.id.t_title).setPadding(paddingleft,paddingtop,paddingright,paddingbottom)
                // An empty colour leaves the layout's own background in place; the same rule
                // applies to each list item below.
                if(bean.getBGColor() != ""){
                    findViewById<TextView>(R.id.t_title).setBackgroundColor(Color.parseColor(bean.getBGColor()))
                }

                //列表
                val list = bean.goodsSearList.listitem
                // Each item becomes a TextView appended to l_list in list order, and its itemValue
                // is stored as the view tag for the click handler.
                list.forEach {
                    val tv = TextView(context)
                    val lparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    lparams.weight = 1f
                    tv.layoutParams = lparams
                    tv.apply {
                        gravity = Gravity.CENTER_VERTICAL
                        text = Html.fromHtml(it.itemTxt)
                        tag = it.itemValue
                        if(it.getBGColor() != ""){
                            setBackgroundColor(Color.parseColor(it.getBGColor()))
                        }
                        if(it.bold == "1"){
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                        textSize = it.txtSize.toFloat()
                        var paddingLeft = it.paddingLeft.toInt()
                        var paddingTop = it.paddingTop.toInt()
                        var paddingRight = it.paddingRight.toInt()
                        var paddingBottom = it.paddingBottom.toInt()
                        setPadding(dp2px(context,paddingLeft),dp2px(context,paddingTop),dp2px(context,paddingRight),dp2px(context,paddingBottom))
                    }
                    findViewById<LinearLayout>(R.id.l_list).addView(tv)
                    // Only items with isClick "1" get a listener; the rest are display-only.
                    if(it.isClick == "1"){
                        // The item's values are copied into locals captured by this view's
                        // listener, so each row returns its own settings.
                        val tmpHasSubSear = it.hasSubSear
                        val tmpSubSearStr = it.subSearStr
                        val tmpDefaultValue = it.defaultValue
                        tv.setOnClickListener {
                            // performClick reuses the confirm handler, so a single tap both
                            // selects the item and returns the result.
                            goodssear = tv.tag.toString()
                            hasSubSear = tmpHasSubSear
                            subSearStr = tmpSubSearStr
                            defaultValue = tmpDefaultValue
                            findViewById<TextView>(R.id.sure_btn).performClick()
                        }
                    }

                }

                KeyBoardUtils.closeKeybord(findViewById(R.id.closeed), this@SelectGoodSear2Activity)//关闭键盘
            }
        })

        // Clear also blanks typeno and resets hasSubSear to "0", while confirm keeps the incoming
        // typeno.
        findViewById<TextView>(R.id.qingkong).setOnClickListener {
            var intent = Intent()
            intent.putExtra("typeno","")
            intent.putExtra("goodssear","")
            intent.putExtra("hasSubSear","0")
            intent.putExtra("subSearStr","")
            intent.putExtra("DefaultValue","")
            setResult(RESULT_OK,intent)
            finish()
        }
        findViewById<TextView>(R.id.sure_btn).setOnClickListener {
            var intent = Intent()
            intent.putExtra("typeno",typeno)
            intent.putExtra("goodssear",goodssear)
            intent.putExtra("hasSubSear",hasSubSear)
            intent.putExtra("subSearStr",subSearStr)
            intent.putExtra("DefaultValue",defaultValue)
            setResult(RESULT_OK,intent)
            finish()
            KeyBoardUtils.closeKeybord(findViewById(R.id.closeed), this)//关闭键盘
        }
    }

    /**
     * Hides the soft keyboard each time the screen returns to the foreground, using the closeed
     * view.
     */
    override fun onResume() {
        super.onResume()
        KeyBoardUtils.closeKeybord(findViewById(R.id.closeed), this)//关闭键盘
    }

    /**
     * The layout handed to BaseActivity must contain every view id looked up above, including
     * l_total, title_text, t_title, l_list, sure_btn, qingkong and closeed.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_selectgoodssear
    }

}
