package com.telvano.mapp.utils

import android.content.Context
import com.telvano.mapp.bean.RootBean
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

/** PageDot (visit report) answer: nothing to do, no dialog, no toasts. */
class PageDotCallback(context: Context?, clazz: Class<RootBean>?) :
    OkGoStringCallBack<RootBean>(context, clazz, false, false, false) {

    override fun onSuccess2Bean(bean: RootBean) {
    }
}
