/*
 * Reads the stored login context and intent, and opens the auth page only when pre-login reports
 * 7000 and both are present. Every other path ends in myloginother or dissMissDialog.
 */
package com.telvano.mapp.utils

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.jiguang.verifysdk.api.VerifyListener
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.LoginBean
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.GetMobByTokenRequest
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack

/**
 * One-click login after pre-login: on 7000 opens the carrier's auth page and, with its token,
 * logs in through GetMobByToken; any failure falls back to the SMS login screen.
 */
class MyPreLoginListener : PreLoginListener {

    override fun onResult(code: Int, content: String?) {
        val ctx = curLoginContext
        val inn = curLoginIntent
        // Without a context there is nothing to hand to myloginother, so only dissMissDialog runs.
        if (code != 7000 || ctx == null || inn == null) {
            if (ctx != null) myloginother(ctx) else dissMissDialog()
            return
        }
        // The layouts are installed before loginAuth, so the page it opens uses them.
        JVerificationInterface.setCustomUIWithConfig(
            getFullScreenPortraitConfig(ctx, inn),
            getFullScreenLandscapeConfig(ctx, inn)
        )
        JVerificationInterface.loginAuth(ctx, false, VerifyListener { authCode, token, _ ->
            if (authCode == 6000) {
                // Only auth code 6000 sends the token on. The answer is saved as the current user
                // before NewLoginSuccess runs.
                UserMapper.GetMobByToken(
                    GetMobByTokenRequest().apply { mytoken = token },
                    object : OkGoStringCallBack<LoginBean>(ctx, LoginBean::class.java, false, true) {
                        override fun onSuccess2Bean(bean: LoginBean) {
                            BaseApplication.setUser(ctx, bean)
                            NewLoginSuccess()
                        }
                    })
            } else {
                myloginother(ctx)
            }
        })
    }
}
