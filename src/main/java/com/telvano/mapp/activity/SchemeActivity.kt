/*
 * Reads urlstr and msgid from an incoming link, sends an UpdtNotifyState request with optype 2
 * when msgid is non-empty, then opens SplashActivity with urlstr and closes itself.
 */
package com.telvano.mapp.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.telvano.mapp.bean.UpdtNotifyState
import com.telvano.mapp.mapper.WoDeMapper
import com.telvano.mapp.requestbean.UpdtNotifyStateRequset
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

class SchemeActivity: AppCompatActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays empty when the intent has no data, so SplashActivity always gets a non-null urlstr
        // extra.
        var urlstr: String? = ""
        val appLinkData = intent.data
        if (null != appLinkData) {
            urlstr = appLinkData.getQueryParameter("urlstr")

            var msgid = appLinkData.getQueryParameter("msgid");
            if(urlstr==null)urlstr=""
            if(msgid==null)msgid=""
            // Restores & from @@, e.g. a=1@@b=2 becomes a=1&b=2.
            urlstr = urlstr.replace("@@", "&");

            if(msgid!=""){
                val request = UpdtNotifyStateRequset()
                request.msgid = msgid
                request.optype= "2"
                WoDeMapper.UpdtNotifyState(request, object : OkGoStringCallBack<UpdtNotifyState>(this, UpdtNotifyState::class.java,false,true,false) {
                    override fun onSuccess2Bean(bean: UpdtNotifyState) {
                    }
                })
            }


        }
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("urlstr", urlstr);
        startActivity(intent)

        // Finishing removes this pass-through activity from the back stack, so Back does not
        // return to it.
        finish()

    }


}
