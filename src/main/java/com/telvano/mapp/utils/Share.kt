/*
 * Fetches share content for an item from the server and offers it two ways on one success: a
 * direct share through the Wechat platform and a text/plain chooser. sharefile offers a local PDF
 * through the chooser alone.
 */
package com.telvano.mapp.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.telvano.mapp.base.BaseApplication
import com.telvano.mapp.bean.SharedInfo
import com.telvano.mapp.mapper.UserMapper
import com.telvano.mapp.requestbean.SharedInfoRequset
import com.telvano.mapp.utils.httpcomponent.OkGoStringCallBack
import java.io.File

/**
 * SharedInfo gives the title, text and link; they go to WeChat through ShareSDK and to a plain
 * text chooser, so the user can pick.
 */
fun share(ctx: Context, type: String, id: String) {
    val request = SharedInfoRequset()
    request.infoType = type
    request.infoNo = id
    // Needs a logged-in user: if getUser returns null, the !! throws before any request is sent.
    request.memberno = BaseApplication.getUser(ctx)!!.memberUser.listitem.memberNo
    request.usermob = BaseApplication.getUser(ctx)!!.memberUser.listitem.mob
    UserMapper.SharedInfo(request, object : OkGoStringCallBack<SharedInfo>(ctx, SharedInfo::class.java, false, true) {
        override fun onSuccess2Bean(bean: SharedInfo) {
            val params = Platform.ShareParams()
            params.setTitle(bean.title)
            params.setText(bean.text)
            params.setUrl(bean.url)
            // Nothing waits on this share's result, so the chooser below opens as well and the
            // user sees both.
            ShareSDK.getPlatform(Wechat.NAME).share(params)

            val send = Intent(Intent.ACTION_SEND)
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_SUBJECT, bean.title)
            // The subject gets the title; the body joins text and url with one space.
            send.putExtra(Intent.EXTRA_TEXT, bean.text + " " + bean.url)
            val chooser = Intent.createChooser(send, "分享到")
            // NEW_TASK lets ctx be any Context, not only an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(chooser)
        }
    })
}

//分享文件
fun sharefile(ctx: Context, path: String) {
    val send = Intent(Intent.ACTION_SEND)
    send.type = "application/pdf"
    // a content: uri through the manifest's FileProvider (file: uris may not leave the app)
    send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", File(path)))
    // Grants the receiving app read access to the content: uri for this share.
    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chooser = Intent.createChooser(send, "分享文件")
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(chooser)
}
