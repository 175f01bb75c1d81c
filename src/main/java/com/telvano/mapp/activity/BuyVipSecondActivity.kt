/*
 * Shows the confirmation screen after a VIP purchase: it hides the toolbar, reads the month count
 * and product id from the launching intent, picks a membership label from the product id and
 * writes the confirmation text.
 */
package com.telvano.mapp.activity

import android.view.View

import androidx.appcompat.widget.Toolbar

import com.telvano.mapp.R
import com.telvano.mapp.base.BaseActivity
import kotlinx.android.synthetic.main.activity_bug_vip2.*

class BuyVipSecondActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_bug_vip2
    }


    override fun startAction() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

        // A missing extra makes getStringExtra return null, which replaces these defaults, so they
        // remain only if a read throws.
        var months: String? = "1"
        var productid: String? = "P019"
        try {
             months = intent.getStringExtra("months")
             productid = intent.getStringExtra("productid")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Only P020 selects the second label; P019, any other id and null all get the first.
        var type: String?
        if (productid == "P019") {
            type = "找货VIP会员"
        } else if (productid == "P020") {
            type = "发货VIP会员"
        } else {
            type = "找货VIP会员"
        }
        t_desc.text = "您购买的" + months + "个月" + type + "已生效！点击确认立即使用！"



        // All three controls only finish. BuyVipActivity then gets request 369 back, refreshes
        // its caller and closes.
        l_back.setOnClickListener {
            finish()
        }

        l_back2.setOnClickListener {
            finish()
        }

        b_sure.setOnClickListener {
                finish()
        }


    }


    override fun onStop() {
        super.onStop()
    }
}
