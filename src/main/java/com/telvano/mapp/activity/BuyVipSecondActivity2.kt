/*
 * Shows a confirmation screen after a VIP purchase. It reads a month count and a product id from
 * the launching intent and builds the success message from them. The back text, the back image and
 * the confirm button all just close the screen.
 */
package com.telvano.mapp.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity

class BuyVipSecondActivity2 : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_bug_vip2
    }



    override fun onStop() {
        super.onStop()

    }

    override fun startAction() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        // These defaults survive only if reading the extras throws. An absent extra comes back as
        // null instead.
        var months: String? = "1"
        var productid: String? = "P019"
        try {
            months = intent.getStringExtra("months")
            productid = intent.getStringExtra("productid")
        }catch (e:Throwable){
            e.printStackTrace()
        }

        // P020 picks the second title. P019, any other id, or null (e.g. no extra given) all fall
        // back to the first title.
        val title = if (productid == "P019") "找货VIP会员" else if (productid == "P020") "发货VIP会员" else "找货VIP会员"

        findViewById<TextView>(R.id.t_desc).text = "您购买的${months}个月${title}已生效！点击确认立即使用！"
        findViewById<TextView>(R.id.l_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.l_back2).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.b_sure).setOnClickListener {
            finish()
        }





    }
}
