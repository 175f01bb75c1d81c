package com.telvano.mapp.activity

import com.telvano.mapp.bean.UpdtNotifyState
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

/**
 * Receives the UpdtNotifyState response; success needs no handling.
 */
class MyActivity2OnNewIntentCallback(activity:MyActivity,clazz:Class<UpdtNotifyState>):OkGoStringCallBack<UpdtNotifyState>(activity,clazz,false,true,false){
    override fun onSuccess2Bean(bean:UpdtNotifyState){
    }
}
