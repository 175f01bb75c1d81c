/*
 * Handles a deep-link launch by reading the urlstr and msgid query parameters from the incoming
 * URI. When a msgid is present, it reports it to the server through WoDeMapper.UpdtNotifyState. It
 * then always opens SplashActivity with the urlstr value and closes itself.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.telvano.mapp.bean.UpdtNotifyState
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.requestbean.UpdtNotifyStateRequset
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

import java.io.IOException

class SchemeActivity2:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appLinkIntent: Intent = intent
        val appLinkData: Uri? = appLinkIntent.data

        // Starts empty so SplashActivity still receives an empty urlstr when the intent carries no
        // URI.
        var rawInfoParam: String? = ""
        if (appLinkData != null) {
            try {
                rawInfoParam = appLinkData.getQueryParameter("urlstr")
            } catch (e: IOException) {
            }
            try {
                //推送消息回执
                var msgid = appLinkData.getQueryParameter("msgid")
                // getQueryParameter returns null for an absent key, so both values are normalised
                // to empty before the replace call and the msgid check.
                if(rawInfoParam == null){
                    rawInfoParam = ""
                }
                if(msgid == null){
                    msgid = ""
                }

                // Turns each "@@" back into "&", so a@@b=1 becomes a&b=1 before it is passed on.
                rawInfoParam = rawInfoParam.replace("@@","&")
                // No request is sent without a msgid, and the empty callback means the splash
                // screen opens without waiting for the reply.
                if(msgid != ""){
                    WoDeMapper.UpdtNotifyState(UpdtNotifyStateRequset().apply {
                        this.msgid = msgid
                        this.optype = "2"
                    }, object : OkGoStringCallBack<UpdtNotifyState>(this@SchemeActivity2,UpdtNotifyState::class.java,false,true){
                        override fun onSuccess2Bean(bean: UpdtNotifyState) {
                        }
                    })
                }
            }catch (e: IOException){}

        }
        var mainintent = Intent(this,SplashActivity::class.java)
        mainintent.putExtra("urlstr",rawInfoParam)
        startActivity(mainintent)
        // Finishing removes this activity from the back stack, so pressing back never returns to
        // it.
        finish()


    }
}
