package com.telvano.mapp.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat pay result entry: keeps the response code in resultCode (the pay screens set it to 100
 * before paying) and closes.
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    companion object {
        @JvmField
        var resultCode = 0
    }

    private val appIDWX = "YOUR_WECHAT_APP_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!WXAPIFactory.createWXAPI(this, appIDWX).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        resultCode = resp.errCode
        finish()
    }
}
