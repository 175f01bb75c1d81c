/*
 * Builds the app's requests to an .asmx web service and sends each one as an HTTP POST, with one
 * operation per method. Every method except SaveAppLog follows the same path. It overwrites chosen
 * string fields of the caller's request bean with JiaMi.EncryptAsDoNet(value, JIAMIKEY), turns the
 * bean into XML with getXmlStr, and posts that XML as text/xml in UTF-8 to the endpoint whose op
 * query parameter names the operation. The constant key is the only shared state, so the methods
 * can be called in any order, and responses come back only through the supplied OkGo
 * Callback<String>.
 */
package com.telvano.mapp.mapper

import com.telvano.mapp.requestbean.DYAppChannelListSaveRequset
import com.telvano.mapp.requestbean.DYAppChannelNeedCreateRequset
import com.telvano.mapp.requestbean.DYMyHoutaiRequset
import com.telvano.mapp.requestbean.DYSetFontSizeRequset
import com.telvano.mapp.requestbean.GetGoodsSear2Request
import com.telvano.mapp.requestbean.GetUserActivityUrlRequset
import com.telvano.mapp.requestbean.GetVersionInfoRequset
import com.telvano.mapp.requestbean.SaveAppLogRequest
import com.telvano.mapp.requestbean.UpdtNotifyStateRequset
import com.telvano.mapp.utils.JiaMi
import com.telvano.mapp.utils.httpcomponent.getXmlStr
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import okhttp3.MediaType

/**
 * A Kotlin object, so callers use WoDeMapper.Method(...) with no instance, and the only member
 * state is the compile-time key constant.
 */
object WoDeMapper {
    // 字段加密密钥
    private const val JIAMIKEY = "YOUR_JIAMI_KEY"

    /**
     * The bean is changed in place, so after this call its token, token2, token3, requestdate,
     * usermob, memberno, uuid and phonetype hold EncryptAsDoNet output instead of the caller's
     * values. Passing the same bean to a second call runs those already-changed values through
     * EncryptAsDoNet again, so build a fresh bean for each request.
     */
    fun DYAppChannelNeedCreate(bean: DYAppChannelNeedCreateRequset, callback: Callback<String>) {
        // All reassignments must run before getXmlStr below, because the XML is built from the
        // bean's current field values. A field changed after serialization would not appear in the
        // body.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)//手机号码
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)//会员编号
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.phonetype = JiaMi.EncryptAsDoNet(bean.phonetype, JIAMIKEY)//手机类型
        // OkGo.post creates the request, and upString sets the XML string as the raw body with the
        // given content type. execute(callback) then runs it asynchronously, so this method
        // returns before any response arrives, and success or failure is reported only through
        // callback.
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=DYAppChannelNeedCreate")
                .upString(getXmlStr(`object` = bean, type = DYAppChannelNeedCreateRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * Follows the same flow as DYAppChannelNeedCreate with one extra field, channelStr, and posts
     * to op DYAppChannelListSave.
     */
    fun DYAppChannelListSave(bean: DYAppChannelListSaveRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)//手机号码
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)//会员编号
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.phonetype = JiaMi.EncryptAsDoNet(bean.phonetype, JIAMIKEY)//手机类型
        // channelStr is transformed as one whole string, so whatever list format the caller packed
        // into it travels as a single value.
        bean.channelStr = JiaMi.EncryptAsDoNet(bean.channelStr, JIAMIKEY)//频道列表
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=DYAppChannelListSave")
                .upString(getXmlStr(`object` = bean, type = DYAppChannelListSaveRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    fun SaveAppLog(bean: SaveAppLogRequest, callback: Callback<String>) {
        // 不发送任何请求
    }

    /**
     * Sends the log request with only six fields transformed: the three tokens, requestdate,
     * logtype and remark. No phone, member or uuid field is passed through EncryptAsDoNet here.
     */
    fun SaveAppLog2(bean: SaveAppLogRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.logtype = JiaMi.EncryptAsDoNet(bean.logtype, JIAMIKEY)//日志类型
        bean.remark = JiaMi.EncryptAsDoNet(bean.remark, JIAMIKEY)//日志内容
        // The op in this URL is SaveAppLog, not SaveAppLog2, so the server sees the operation
        // under that name.
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=SaveAppLog")
                .upString(getXmlStr(`object` = bean, type = SaveAppLogRequest::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * Transforms uuid, baseVersion and typeno along with the three tokens and requestdate, seven
     * fields in all. Any other field of GetGoodsSear2Request reaches getXmlStr exactly as the
     * caller set it.
     */
    fun GetGoodsSear2(bean: GetGoodsSear2Request, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)//基本版本
        bean.typeno = JiaMi.EncryptAsDoNet(bean.typeno, JIAMIKEY)//分类编号
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=GetGoodsSear2")
                .upString(getXmlStr(`object` = bean, type = GetGoodsSear2Request::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * fontsize goes through EncryptAsDoNet like the identity fields, so the size is not readable
     * in the XML body.
     */
    fun DYSetFontSize(bean: DYSetFontSizeRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)//手机号码
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)//会员编号
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)//基本版本
        bean.fontsize = JiaMi.EncryptAsDoNet(bean.fontsize, JIAMIKEY)//字体大小
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=DYSetFontSize")
                .upString(getXmlStr(`object` = bean, type = DYSetFontSizeRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * Transforms the same eight fields as DYSetFontSize minus fontsize, then posts to op
     * DYMyHoutai.
     */
    fun DYMyHoutai(bean: DYMyHoutaiRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)//手机号码
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)//会员编号
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)//基本版本
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=DYMyHoutai")
                .upString(getXmlStr(`object` = bean, type = DYMyHoutaiRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * This bean uses curMob and curVersion where the other beans use usermob and baseVersion, and
     * it adds fromType. A block copied from another method therefore needs its field names
     * adjusted, or it will not compile against GetVersionInfoRequset.
     */
    fun GetVersionInfo(bean: GetVersionInfoRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.curVersion = JiaMi.EncryptAsDoNet(bean.curVersion, JIAMIKEY)//当前版本
        bean.curMob = JiaMi.EncryptAsDoNet(bean.curMob, JIAMIKEY)//用户手机号码
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.fromType = JiaMi.EncryptAsDoNet(bean.fromType, JIAMIKEY)//来源
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=GetVersionInfo")
                .upString(getXmlStr(`object` = bean, type = GetVersionInfoRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * Seven fields are transformed, and msgid and optype are included. A message id handed to this
     * call is therefore overwritten on the bean and cannot be read back from it afterwards.
     */
    fun UpdtNotifyState(bean: UpdtNotifyStateRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.msgid = JiaMi.EncryptAsDoNet(bean.msgid, JIAMIKEY)//消息ID
        bean.optype = JiaMi.EncryptAsDoNet(bean.optype, JIAMIKEY)//操作类型
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=UpdtNotifyState")
                .upString(getXmlStr(`object` = bean, type = UpdtNotifyStateRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }

    /**
     * Although the function is named ZhiBoJianUrl, it takes a GetUserActivityUrlRequset and posts
     * to op GetUserActivityUrl, so trace server calls by that op name. It transforms the largest
     * set of fields in this object, sixteen in all, and every one is overwritten on the caller's
     * bean.
     */
    fun ZhiBoJianUrl(bean: GetUserActivityUrlRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)//安全码
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)//安全码2
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)//安全码3
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)//请求时间
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)//会员编号
        bean.mob = JiaMi.EncryptAsDoNet(bean.mob, JIAMIKEY)//手机号码
        bean.type = JiaMi.EncryptAsDoNet(bean.type, JIAMIKEY)//来源
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)//手机唯一识别码
        bean.topinfono = JiaMi.EncryptAsDoNet(bean.topinfono, JIAMIKEY)//首页标识
        bean.infotype = JiaMi.EncryptAsDoNet(bean.infotype, JIAMIKEY)//推送信息类型
        bean.dep = JiaMi.EncryptAsDoNet(bean.dep, JIAMIKEY)//部门号
        bean.des = JiaMi.EncryptAsDoNet(bean.des, JIAMIKEY)//操作描写叙述
        bean.cartype = JiaMi.EncryptAsDoNet(bean.cartype, JIAMIKEY)//车类型
        bean.frompage = JiaMi.EncryptAsDoNet(bean.frompage, JIAMIKEY)//来源页面
        bean.curversion = JiaMi.EncryptAsDoNet(bean.curversion, JIAMIKEY)//当前版本号
        // params is transformed as one string, so any structure the caller packed into it goes out
        // as a single value, and the bean no longer holds the original afterwards.
        bean.params = JiaMi.EncryptAsDoNet(bean.params, JIAMIKEY)//动态参数


        // The class passed as type is the bean's own class, GetUserActivityUrlRequset, as in every
        // other method here, where each passes its own request type.
        OkGo.post<String>("https://app-service.example:660/sztlyservice.asmx?op=GetUserActivityUrl")
                .upString(getXmlStr(`object` = bean, type = GetUserActivityUrlRequset::class.java), MediaType.parse("text/xml;charset=UTF-8")).execute(callback)
    }
}
