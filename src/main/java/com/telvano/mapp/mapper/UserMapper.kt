/*
 * Sends user, login and tracking requests to one SOAP web service and hands the raw response text
 * to a caller-supplied OkGo callback. Every method takes a request bean and first rewrites its
 * fields in place through JiaMi.EncryptAsDoNet with the shared JIAMIKEY. It then serializes the
 * bean to XML with getXmlStr, posts it as text/xml, and picks the server operation through the op
 * query parameter. Some methods also collapse double underscores in the XML before sending.
 * Nothing is kept between calls, so the bean and the callback are the only state each call
 * touches.
 */
package com.telvano.mapp.mapper

import com.telvano.mapp.requestbean.BindUnionLoginRequset
import com.telvano.mapp.requestbean.CheckViewInfoRequset2
import com.telvano.mapp.requestbean.GetCSLinkRequset
import com.telvano.mapp.requestbean.GetGuideCommonRequset
import com.telvano.mapp.requestbean.GetLoginTokenRequest
import com.telvano.mapp.requestbean.GetMobByTokenRequest
import com.telvano.mapp.requestbean.GetMobLoginCodeRequset
import com.telvano.mapp.requestbean.GetPersonalInfoRequset
import com.telvano.mapp.requestbean.GetPersonalNewInfoRequset
import com.telvano.mapp.requestbean.GetUnionCodeRequset
import com.telvano.mapp.requestbean.LoginMobCodeRequest
import com.telvano.mapp.requestbean.Login_QQUnionRequset
import com.telvano.mapp.requestbean.Login_WXUnionRequset
import com.telvano.mapp.requestbean.PageDotRequset
import com.telvano.mapp.requestbean.SaveCargoInfoMarkRequset
import com.telvano.mapp.requestbean.SharedInfoRequset
import com.telvano.mapp.requestbean.UploadMemberUserImgRequest
import com.telvano.mapp.utils.JiaMi
import com.telvano.mapp.utils.httpcomponent.getXmlStr
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import okhttp3.MediaType

/**
 * A stateless singleton, so its methods can be called from any caller in any order. Each method
 * follows the same fixed sequence: rewrite fields, build XML, post, then return without waiting
 * while the callback receives the result.
 */
object UserMapper {

    /**
     * 请求字段加密密钥
     */
    private const val JIAMIKEY = "CHANGEME"

    /**
     * 获取用户个人中心数据
     */
    fun GetPersonalInfo(bean: GetPersonalInfoRequset, callback: Callback<String>) {
        // The four header fields, uuid and the method's own fields are overwritten on the caller's
        // bean, not on a copy. Passing the same bean to a second call therefore runs
        // EncryptAsDoNet over values that were already rewritten. Build a fresh bean for each
        // request.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        // Only the fields named here are rewritten. Any other property that getXmlStr serializes
        // is sent exactly as the caller set it.
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberNo = JiaMi.EncryptAsDoNet(bean.memberNo, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        // Every method posts to the same service endpoint. Only the op value changes, and it must
        // match the operation the server expects for this bean's XML.
        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetPersonalInfo"
        // OkGo's execute(callback) runs the request asynchronously and returns at once. Success or
        // failure, with the response body as a String, reaches the caller only through the
        // callback. getXmlStr runs after all field rewrites, so the XML carries the rewritten
        // values. Moving it earlier would send the raw ones.
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetPersonalInfoRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 获取用户个人中心数据
     */
    fun GetPersonalNewInfo(bean: GetPersonalNewInfoRequset, callback: Callback<String>) {
        // Rewrites exactly the same fields as GetPersonalInfo. Only the bean class and the op
        // value differ, so a field added to one request must be handled separately in the other.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberNo = JiaMi.EncryptAsDoNet(bean.memberNo, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetPersonalNewInfo"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetPersonalNewInfoRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 获取验证码
     */
    fun GetMobLoginCode(bean: GetMobLoginCodeRequset, callback: Callback<String>) {
        // Besides the common header fields and uuid, only mob is rewritten for the code request.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetMobLoginCode"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetMobLoginCodeRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 通过token获取手机号
     */
    fun GetMobByToken(bean: GetMobByTokenRequest, callback: Callback<String>) {
        // mytoken is a separate field from token, token2 and token3. It goes through the same
        // rewrite, so both kinds of token reach the server in rewritten form.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.mytoken = JiaMi.EncryptAsDoNet(bean.mytoken, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetMobByToken"
        // replace("__", "_") runs on the whole XML string, field values included, and works left
        // to right without overlap. "a__b" becomes "a_b", but "a___b" becomes "a__b" because only
        // the first pair is collapsed in one pass.
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetMobByTokenRequest::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 登录
     */
    fun Login_MobCode(bean: LoginMobCodeRequest, callback: Callback<String>) {
        // Both the phone number and the received code are rewritten before login. The caller
        // should pass the plain values it got from the user.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)
        bean.code = JiaMi.EncryptAsDoNet(bean.code, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=Login_MobCode"
        // Like the other login-related methods, this one collapses double underscores in the
        // serialized XML before posting.
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, LoginMobCodeRequest::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 获取客服链接
     */
    fun GetCSLink(bean: GetCSLinkRequset, callback: Callback<String>) {
        // Sends only the common fields: token, token2, token3, requestdate and uuid. The server
        // must identify the request from these alone.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetCSLink"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetCSLinkRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     *保存用户头像
     */
    fun UploadMemberUserImg(bean: UploadMemberUserImgRequest, callback: Callback<String>) {
        // imgData goes through the same rewrite as the short text fields, so the whole image
        // payload is handled as one string inside the XML body. A large image makes both the
        // rewrite and the request body correspondingly large.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)
        bean.company = JiaMi.EncryptAsDoNet(bean.company, JIAMIKEY)
        bean.type = JiaMi.EncryptAsDoNet(bean.type, JIAMIKEY)
        bean.imgData = JiaMi.EncryptAsDoNet(bean.imgData, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=UploadMemberUserImg"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, UploadMemberUserImgRequest::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * QQ登录
     */
    fun Login_QQUnion(bean: Login_QQUnionRequset, callback: Callback<String>) {
        // The QQ request rewrites a gender field, where the WeChat request below rewrites sex. The
        // two beans are not interchangeable.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.openid = JiaMi.EncryptAsDoNet(bean.openid, JIAMIKEY)
        bean.nickname = JiaMi.EncryptAsDoNet(bean.nickname, JIAMIKEY)
        bean.gender = JiaMi.EncryptAsDoNet(bean.gender, JIAMIKEY)
        bean.province = JiaMi.EncryptAsDoNet(bean.province, JIAMIKEY)
        bean.city = JiaMi.EncryptAsDoNet(bean.city, JIAMIKEY)
        bean.imgsrc = JiaMi.EncryptAsDoNet(bean.imgsrc, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=Login_QQUnion"
        // Collapses double underscores before posting, as Login_WXUnion does. The two third-party
        // logins stay consistent in how their XML is adjusted.
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, Login_QQUnionRequset::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 获取登录token
     */
    fun GetLoginToken(bean: GetLoginTokenRequest, callback: Callback<String>) {
        // Identifies the user by both memberno and mob. Both are rewritten along with the common
        // fields.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetLoginToken"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetLoginTokenRequest::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 微信登录
     */
    fun Login_WXUnion(bean: Login_WXUnionRequset, callback: Callback<String>) {
        // Same field set as Login_QQUnion except sex replaces gender. Both rewrite openid,
        // nickname, province, city and imgsrc.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.openid = JiaMi.EncryptAsDoNet(bean.openid, JIAMIKEY)
        bean.nickname = JiaMi.EncryptAsDoNet(bean.nickname, JIAMIKEY)
        bean.sex = JiaMi.EncryptAsDoNet(bean.sex, JIAMIKEY)
        bean.province = JiaMi.EncryptAsDoNet(bean.province, JIAMIKEY)
        bean.city = JiaMi.EncryptAsDoNet(bean.city, JIAMIKEY)
        bean.imgsrc = JiaMi.EncryptAsDoNet(bean.imgsrc, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=Login_WXUnion"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, Login_WXUnionRequset::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 第三方账号绑定，获取验证码
     */
    fun GetUnionCode(bean: GetUnionCodeRequset, callback: Callback<String>) {
        // Rewrites the same fields as GetMobLoginCode. Unlike that method, it collapses double
        // underscores in the XML before sending.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetUnionCode"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetUnionCodeRequset::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 绑定第三方账号并登录
     */
    fun BindUnionLogin(bean: BindUnionLoginRequset, callback: Callback<String>) {
        // unionType, openId, mob and code are all rewritten. The server therefore receives the
        // binding type and the third-party id in the same rewritten form as the phone and code.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.unionType = JiaMi.EncryptAsDoNet(bean.unionType, JIAMIKEY)
        bean.openId = JiaMi.EncryptAsDoNet(bean.openId, JIAMIKEY)
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)
        bean.code = JiaMi.EncryptAsDoNet(bean.code, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=BindUnionLogin"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, BindUnionLoginRequset::class.java).replace("__", "_"),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 分享信息
     */
    fun SharedInfo(bean: SharedInfoRequset, callback: Callback<String>) {
        // Sends infoType and infoNo for the shared item, plus memberno and usermob for the user.
        // The body is posted without underscore collapsing.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.infoType = JiaMi.EncryptAsDoNet(bean.infoType, JIAMIKEY)
        bean.infoNo = JiaMi.EncryptAsDoNet(bean.infoNo, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=SharedInfo"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, SharedInfoRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 页面埋点
     */
    fun PageDot(bean: PageDotRequset, callback: Callback<String>) {
        // Has the largest set of rewritten fields. Besides the page fields it rewrites uuid
        // together with version, jgregid, tttoken, phonetype, spreadfrom and isfirstsetup.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.pageName = JiaMi.EncryptAsDoNet(bean.pageName, JIAMIKEY)
        bean.pageNameCN = JiaMi.EncryptAsDoNet(bean.pageNameCN, JIAMIKEY)
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)
        bean.params = JiaMi.EncryptAsDoNet(bean.params, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)

        // These device and install fields are rewritten here after the page fields. All of them
        // must be set on the bean before the call, since each one is overwritten with its
        // rewritten form.
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.version = JiaMi.EncryptAsDoNet(bean.version, JIAMIKEY)
        bean.jgregid = JiaMi.EncryptAsDoNet(bean.jgregid, JIAMIKEY)
        bean.tttoken = JiaMi.EncryptAsDoNet(bean.tttoken, JIAMIKEY)
        bean.phonetype = JiaMi.EncryptAsDoNet(bean.phonetype, JIAMIKEY)
        bean.spreadfrom = JiaMi.EncryptAsDoNet(bean.spreadfrom, JIAMIKEY)
        bean.isfirstsetup = JiaMi.EncryptAsDoNet(bean.isfirstsetup, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=PageDot"
        // This is the only method that adds a Cookie header. Every other request posts with no
        // extra headers.
        OkGo
            .post<String>(url)
            .headers("Cookie", "aaaaaaaa")
            .upString(
                getXmlStr(bean, PageDotRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 保存货源标记位
     */
    fun SaveCargoInfoMark(bean: SaveCargoInfoMarkRequset, callback: Callback<String>) {
        // memberNo, mob and infoNo identify the user and the cargo item that gets marked.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.memberNo = JiaMi.EncryptAsDoNet(bean.memberNo, JIAMIKEY)
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)
        bean.infoNo = JiaMi.EncryptAsDoNet(bean.infoNo, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        // baseVersion is rewritten only in this method, CheckViewInfo2 and GetGuideCommon. In the
        // other methods it is not touched.
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=SaveCargoInfoMark"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, SaveCargoInfoMarkRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 查看信息校验
     */
    fun CheckViewInfo2(bean: CheckViewInfoRequset2, callback: Callback<String>) {
        // typeno, memberno, usermob and infono are rewritten along with the common fields and
        // baseVersion.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.typeno = JiaMi.EncryptAsDoNet(bean.typeno, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)

        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)

        // The op sent here is CheckViewInfo3, while the method and bean names end in 2. The server
        // handles this body under the CheckViewInfo3 operation.
        val url = "https://api.service.example:660/sztlyservice.asmx?op=CheckViewInfo3"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, CheckViewInfoRequset2::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

    /**
     * 引导页内容接口
     */
    fun GetGuideCommon(bean: GetGuideCommonRequset, callback: Callback<String>) {
        // Rewrites the user fields typeno, memberno, mob and uuid first, then infono, the route
        // fields dep and des, cartype and baseVersion.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)

        bean.typeno = JiaMi.EncryptAsDoNet(bean.typeno, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)

        // dep, des and cartype are rewritten like every other field. The caller passes plain
        // values and must not rewrite them beforehand.
        bean.dep = JiaMi.EncryptAsDoNet(bean.dep, JIAMIKEY)
        bean.des = JiaMi.EncryptAsDoNet(bean.des, JIAMIKEY)
        bean.cartype = JiaMi.EncryptAsDoNet(bean.cartype, JIAMIKEY)

        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)

        val url = "https://api.service.example:660/sztlyservice.asmx?op=GetGuideCommon"
        OkGo
            .post<String>(url)
            .upString(
                getXmlStr(bean, GetGuideCommonRequset::class.java),
                MediaType.parse("text/xml;charset=UTF-8")
            ).execute(callback)
    }

}
