package com.telvano.mapp.utils

import android.content.Context
import com.telvano.mapp.activity.VIPWebActivity
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.GetLoginTokenBean
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

/** GetLoginToken answer after a login started from a web page: hands the token to that page. */
class NewLoginSuccessCallback(
    private val typeno: String,
    private val mob: String,
    private val memberno: String,
    private val ctx: Context,
    clazz: Class<GetLoginTokenBean>
) : OkGoStringCallBack<GetLoginTokenBean>(ctx, clazz, false, true) {

    override fun onSuccess2Bean(bean: GetLoginTokenBean) {
        if (typeno == "5") {
            (ctx as VIPWebActivity).LoginSuccess(mob, memberno, BaseApplication.getUuid(), bean.loginToken)
        }
    }
}
