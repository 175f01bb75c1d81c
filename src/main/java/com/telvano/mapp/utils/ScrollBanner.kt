package com.telvano.mapp.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 首页滚动消息: a vertical ticker. It shows maxLineNum lines of list at a time inside the view
 * given by setMyView (itself when none is given) and moves on by one line every 3 seconds while
 * the list is longer than maxLineNum. Line i goes to listUrl[i] through go2Activity2 when tapped.
 */
class ScrollBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var myView: LinearLayout = this
    private var list: MutableList<String> = ArrayList()
    private var listUrl: MutableList<String> = ArrayList()
    private var maxLineNum = 1
    private var start = 0
    private val ticker = Handler(Looper.getMainLooper())
    private val task = object : Runnable {
        override fun run() {
            start = (start + 1) % list.size
            show()
            ticker.postDelayed(this, 3000)
        }
    }

    fun setMyView(view: LinearLayout) { myView = view }
    fun setList(l: MutableList<String>) { list = l }
    fun setListUrl(l: MutableList<String>) { listUrl = l }
    fun setMaxLineNum(n: Int) { maxLineNum = if (n < 1) 1 else n }

    fun startScroll() {
        start = 0
        show()
        if (list.size > maxLineNum) ticker.postDelayed(task, 3000)
    }

    fun stopScroll() {
        ticker.removeCallbacks(task)
    }

    private fun show() {
        myView.removeAllViews()
        for (k in 0 until Math.min(maxLineNum, list.size)) {
            val i = (start + k) % list.size
            val tv = TextView(context)
            tv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setSingleLine()
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.text = Html.fromHtml(list[i])
            tv.setOnClickListener {
                val url = if (i < listUrl.size) listUrl[i] else ""
                if (url != "") go2Activity2(context, url)
            }
            myView.addView(tv)
        }
    }

    override fun onDetachedFromWindow() {
        stopScroll()
        super.onDetachedFromWindow()
    }
}
