/*
 * Stores a successful Honor push token in the shared tttoken setting; failure reports are ignored.
 */
package com.telvano.mapp.activity

import com.hihonor.push.sdk.HonorPushCallback
import com.telvano.mapp.config.tttoken

class MyActivityGetTokenHonorCallback :HonorPushCallback<String>{
    override fun onSuccess(pushToken:String?){
        tttoken=pushToken!!
    }

    override fun onFailure(errorCode:Int,errorString:String){ }

}
