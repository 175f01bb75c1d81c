/*
 * Sends request beans to one remote XML web service, one method per operation. Each method takes a
 * bean and a Callback<String>, replaces the bean's listed fields with their JiaMi.EncryptAsDoNet
 * output under JIAMIKEY, serializes the bean with getXmlStr against its own class, and posts that
 * XML as a text/xml UTF-8 body, with the operation chosen by the op query parameter. The methods
 * share no state other than the constant key. Each call changes the caller's bean in place, and
 * the call returns as soon as OkGo has queued the request; the reply reaches the caller only
 * through the callback.
 */
package com.telvano.mapp.mapper

import com.telvano.mapp.requestbean.DYAppPostPageInitRequset
import com.telvano.mapp.requestbean.DYAppVerifyUUIDRequest
import com.telvano.mapp.requestbean.DYHuoyuanFullPostRequset
import com.telvano.mapp.requestbean.DYHuoyuanGetRefleshRequset
import com.telvano.mapp.requestbean.DYHuoyuanInptTimeUpdateRequset
import com.telvano.mapp.requestbean.DYHuoyuanMarksGetRequset
import com.telvano.mapp.requestbean.DYHuoyuanMarksLCRequset
import com.telvano.mapp.requestbean.DYHuoyuanMarksRequset
import com.telvano.mapp.requestbean.DYHuoyuanMarksUpdtRequset
import com.telvano.mapp.requestbean.DYHuoyuanQuickPostRequset
import com.telvano.mapp.requestbean.DYHuoyuanReupRequset
import com.telvano.mapp.requestbean.DYHuoyuanSetIntervalRequset
import com.telvano.mapp.requestbean.DYHuoyuanSetTopRequset
import com.telvano.mapp.requestbean.DYHuoyuanSetValidDateRequset
import com.telvano.mapp.requestbean.DYHuoyuanStateUpdtRequset
import com.telvano.mapp.requestbean.DYMyHuoyuanByInfoNosRequset
import com.telvano.mapp.requestbean.DYMyHuoyuanRequset
import com.telvano.mapp.requestbean.GetAPPIndexRequset
import com.telvano.mapp.requestbean.GetAreaArrayRequest
import com.telvano.mapp.requestbean.GetAreaDistantRequset
import com.telvano.mapp.requestbean.GetAreaTitleRequset
import com.telvano.mapp.requestbean.GetCargoDetailRequset
import com.telvano.mapp.requestbean.GetCountyRequest
import com.telvano.mapp.requestbean.GetGoodsSearRequest
import com.telvano.mapp.requestbean.GetPrefectureRequest
import com.telvano.mapp.requestbean.GetProvinceRequest
import com.telvano.mapp.requestbean.GetSubSearRequest
import com.telvano.mapp.requestbean.LinkCargoRequset
import com.telvano.mapp.requestbean.LinkMobRequset
import com.telvano.mapp.requestbean.SaveNearLocationRequest
import com.telvano.mapp.requestbean.SearchCargoListRequset
import com.telvano.mapp.utils.JiaMi
import com.telvano.mapp.utils.httpcomponent.getXmlStr
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import okhttp3.MediaType

/**
 * As a Kotlin object this is a single instance, created on first access and shared by all callers.
 * It holds no mutable fields, so two calls can affect each other only if a caller passes them the
 * same bean.
 */
object ZhaoHuoMapper {
    // Key used to encrypt every request field before it is sent
    private const val JIAMIKEY = "YOUR_JIAMI_KEY"

    /**
     * Encrypts the five fields that every method in this object sends (token, token2, token3,
     * requestdate and uuid), then area. The bean is overwritten in place, so after the call its
     * fields hold ciphertext instead of what the caller set. Building a fresh bean for each
     * request keeps a second call from encrypting values that are already encrypted.
     */
    fun GetAreaArray(bean: GetAreaArrayRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.area = JiaMi.EncryptAsDoNet(bean.area, JIAMIKEY)


        // The post must come after the assignments above, because getXmlStr reads the bean as it
        // is at this moment; moving it earlier would send the unencrypted values. upString uses
        // the XML string as the raw request body with the given media type. execute(callback)
        // queues the call and does not wait for the reply.
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetAreaArray")
                .upString(getXmlStr(bean, GetAreaArrayRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends only the five common fields, which makes it the smallest request here. GetPrefecture
     * adds pro to this same set, and GetCounty adds pro and then pre.
     */
    fun GetProvince(bean: GetProvinceRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetProvince")
                .upString(getXmlStr(bean, GetProvinceRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Same shape as GetProvince plus pro. Only the fields assigned here are encrypted; any other
     * property the bean carries reaches getXmlStr unchanged.
     */
    fun GetPrefecture(bean: GetPrefectureRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.pro = JiaMi.EncryptAsDoNet(bean.pro, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetPrefecture")
                .upString(getXmlStr(bean, GetPrefectureRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Carries both pro and pre on top of the five common fields. The reply is handed to the
     * callback as an unparsed String, so reading the service's XML answer is left to the caller's
     * callback.
     */
    fun GetCounty(bean: GetCountyRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.pro = JiaMi.EncryptAsDoNet(bean.pro, JIAMIKEY)
        bean.pre = JiaMi.EncryptAsDoNet(bean.pre, JIAMIKEY)

        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetCounty")
                .upString(getXmlStr(bean, GetCountyRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends goodssear with the five common fields. Like the other area and goods lookups at the
     * top of this object, it sends no usermob, memberno or baseVersion.
     */
    fun GetSubSear(bean: GetSubSearRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.goodssear = JiaMi.EncryptAsDoNet(bean.goodssear, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetSubSear")
                .upString(getXmlStr(bean, GetSubSearRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends typeno with the five common fields. GetAreaTitle further down sends the same field
     * list to a different operation.
     */
    fun GetGoodsSear(bean: GetGoodsSearRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.typeno = JiaMi.EncryptAsDoNet(bean.typeno, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetGoodsSear")
                .upString(getXmlStr(bean, GetGoodsSearRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the eight-field identity set that every DY-prefixed method here repeats: token,
     * token2, token3, requestdate, usermob, memberno, uuid and baseVersion. This method adds
     * nothing to that set.
     */
    fun DYAppVerifyUUID(bean: DYAppVerifyUUIDRequest, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYAppVerifyUUID")
                .upString(getXmlStr(bean, DYAppVerifyUUIDRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the identity set plus goodssear. Because goodssear is replaced by its ciphertext, a
     * caller that wants to show the search text after the call must keep its own copy and not read
     * it back from the bean.
     */
    fun DYHuoyuanMarks(bean: DYHuoyuanMarksRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.goodssear = JiaMi.EncryptAsDoNet(bean.goodssear, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanMarks")
                .upString(getXmlStr(bean, DYHuoyuanMarksRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends exactly the identity set, the same field list as DYAppVerifyUUID. Only the bean class
     * given to getXmlStr and the op value set it apart from that method.
     */
    fun DYHuoyuanMarksLC(bean: DYHuoyuanMarksLCRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanMarksLC")
                .upString(getXmlStr(bean, DYHuoyuanMarksLCRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Adds infonos to the identity set. infonos is encrypted as one value, so it must be complete
     * in the bean before the call; nothing here splits it or sends it in parts.
     */
    fun DYMyHuoyuanByInfoNos(bean: DYMyHuoyuanByInfoNosRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infonos = JiaMi.EncryptAsDoNet(bean.infonos, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYMyHuoyuanByInfoNos")
                .upString(getXmlStr(bean, DYMyHuoyuanByInfoNosRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Adds infono and hours to the identity set. Like every field assigned in this object, hours
     * is replaced by ciphertext before the XML is built. A numeric setting such as 24 therefore
     * reaches the service encrypted, never as the plain value.
     */
    fun DYHuoyuanSetValidDate(bean: DYHuoyuanSetValidDateRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        bean.hours = JiaMi.EncryptAsDoNet(bean.hours, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanSetValidDate")
                .upString(getXmlStr(bean, DYHuoyuanSetValidDateRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Adds infono, interval and times to the identity set, and encrypts each of them separately.
     * The service receives three separate ciphertexts, so no one of them can be read without the
     * key.
     */
    fun DYHuoyuanSetInterval(bean: DYHuoyuanSetIntervalRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        bean.interval = JiaMi.EncryptAsDoNet(bean.interval, JIAMIKEY)
        bean.times = JiaMi.EncryptAsDoNet(bean.times, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanSetInterval")
                .upString(getXmlStr(bean, DYHuoyuanSetIntervalRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the identity set plus infono. DYHuoyuanGetReflesh, DYHuoyuanReup, DYHuoyuanStateUpdt
     * and DYHuoyuanMarksGet send exactly the same fields. The bean class and the op value are all
     * that tell the service which action to run, so copying one of these methods means changing
     * both.
     */
    fun DYHuoyuanInptTimeUpdate(bean: DYHuoyuanInptTimeUpdateRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanInptTimeUpdate")
                .upString(getXmlStr(bean, DYHuoyuanInptTimeUpdateRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Same fields as DYHuoyuanInptTimeUpdate. Only the request class and the op value differ.
     */
    fun DYHuoyuanGetReflesh(bean: DYHuoyuanGetRefleshRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanGetReflesh")
                .upString(getXmlStr(bean, DYHuoyuanGetRefleshRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Adds infono and isconfirm to the identity set. isconfirm is also sent by DYHuoyuanFullPost
     * and DYHuoyuanQuickPost, in each case encrypted like every other field.
     */
    fun DYHuoyuanSetTop(bean: DYHuoyuanSetTopRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        bean.isconfirm = JiaMi.EncryptAsDoNet(bean.isconfirm, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanSetTop")
                .upString(getXmlStr(bean, DYHuoyuanSetTopRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Identity set plus infono, the same list as DYHuoyuanInptTimeUpdate. The bean is left holding
     * ciphertext, so resending the same record means building a new bean with the plain infono.
     */
    fun DYHuoyuanReup(bean: DYHuoyuanReupRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanReup")
                .upString(getXmlStr(bean, DYHuoyuanReupRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Identity set plus infono, again the shared single-record field list. Any new state value
     * would need a new field both here and in DYHuoyuanStateUpdtRequset, since only assigned
     * fields are encrypted.
     */
    fun DYHuoyuanStateUpdt(bean: DYHuoyuanStateUpdtRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanStateUpdt")
                .upString(getXmlStr(bean, DYHuoyuanStateUpdtRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the identity set, infono and the goods fields goodssear, goodstype, goodstype3, marks,
     * weight, weightunit, price and priceunit, 17 fields in all. These are DYHuoyuanFullPost's
     * goods fields without dep, des, linkmob and isconfirm, plus infono.
     */
    fun DYHuoyuanMarksUpdt(bean: DYHuoyuanMarksUpdtRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        bean.goodssear = JiaMi.EncryptAsDoNet(bean.goodssear, JIAMIKEY)
        bean.goodstype = JiaMi.EncryptAsDoNet(bean.goodstype, JIAMIKEY)
        bean.goodstype3 = JiaMi.EncryptAsDoNet(bean.goodstype3, JIAMIKEY)
        bean.marks = JiaMi.EncryptAsDoNet(bean.marks, JIAMIKEY)
        bean.weight = JiaMi.EncryptAsDoNet(bean.weight, JIAMIKEY)
        bean.weightunit = JiaMi.EncryptAsDoNet(bean.weightunit, JIAMIKEY)
        bean.price = JiaMi.EncryptAsDoNet(bean.price, JIAMIKEY)
        bean.priceunit = JiaMi.EncryptAsDoNet(bean.priceunit, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanMarksUpdt")
                .upString(getXmlStr(bean, DYHuoyuanMarksUpdtRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Identity set plus infono, the same list as the other single-record calls. It reuses the
     * field layout of the edit in DYHuoyuanMarksUpdt only for infono and the identity set.
     */
    fun DYHuoyuanMarksGet(bean: DYHuoyuanMarksGetRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanMarksGet")
                .upString(getXmlStr(bean, DYHuoyuanMarksGetRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Adds seltype and page. page is overwritten with ciphertext too. A caller that sets page to 2
     * and calls this method finds the encrypted text in bean.page afterwards, not 2, so the next
     * page needs a new bean instead of incrementing this one.
     */
    fun DYMyHuoyuan(bean: DYMyHuoyuanRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.seltype = JiaMi.EncryptAsDoNet(bean.seltype, JIAMIKEY)
        bean.page = JiaMi.EncryptAsDoNet(bean.page, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYMyHuoyuan")
                .upString(getXmlStr(bean, DYMyHuoyuanRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends 20 fields: the identity set plus goodssear, dep, des, linkmob, goodstype, goodstype3,
     * weight, weightunit, price, priceunit, marks and isconfirm. Each field is encrypted on its
     * own, so adding a field to DYHuoyuanFullPostRequset also needs a matching line here, or that
     * field would go out unencrypted.
     */
    fun DYHuoyuanFullPost(bean: DYHuoyuanFullPostRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.goodssear = JiaMi.EncryptAsDoNet(bean.goodssear, JIAMIKEY)
        bean.dep = JiaMi.EncryptAsDoNet(bean.dep, JIAMIKEY)
        bean.des = JiaMi.EncryptAsDoNet(bean.des, JIAMIKEY)
        bean.linkmob = JiaMi.EncryptAsDoNet(bean.linkmob, JIAMIKEY)
        bean.goodstype = JiaMi.EncryptAsDoNet(bean.goodstype, JIAMIKEY)
        bean.goodstype3 = JiaMi.EncryptAsDoNet(bean.goodstype3, JIAMIKEY)
        bean.weight = JiaMi.EncryptAsDoNet(bean.weight, JIAMIKEY)
        bean.weightunit = JiaMi.EncryptAsDoNet(bean.weightunit, JIAMIKEY)
        bean.price = JiaMi.EncryptAsDoNet(bean.price, JIAMIKEY)
        bean.priceunit = JiaMi.EncryptAsDoNet(bean.priceunit, JIAMIKEY)
        bean.marks = JiaMi.EncryptAsDoNet(bean.marks, JIAMIKEY)
        bean.isconfirm = JiaMi.EncryptAsDoNet(bean.isconfirm, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanFullPost")
                .upString(getXmlStr(bean, DYHuoyuanFullPostRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the identity set plus infos and isconfirm. Where DYHuoyuanFullPost spreads the goods
     * details over separate fields, this call carries them in the single infos value, encrypted as
     * one piece.
     */
    fun DYHuoyuanQuickPost(bean: DYHuoyuanQuickPostRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.infos = JiaMi.EncryptAsDoNet(bean.infos, JIAMIKEY)
        bean.isconfirm = JiaMi.EncryptAsDoNet(bean.isconfirm, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYHuoyuanQuickPost")
                .upString(getXmlStr(bean, DYHuoyuanQuickPostRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends only the identity set. It has the same field list as DYAppVerifyUUID and
     * DYHuoyuanMarksLC and differs from them only in request class and op.
     */
    fun DYAppPostPageInit(bean: DYAppPostPageInitRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=DYAppPostPageInit")
                .upString(getXmlStr(bean, DYAppPostPageInitRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    @Throws(Exception::class)
    fun SaveNearLocation(bean: SaveNearLocationRequest, callback: Callback<String>) {
        // Sends the identity set plus loc and locarea. GetAreaDistant and GetCargoDetail send the
        // same loc and locarea pair, each through the same encryption.
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.loc = JiaMi.EncryptAsDoNet(bean.loc, JIAMIKEY)
        bean.locarea = JiaMi.EncryptAsDoNet(bean.locarea, JIAMIKEY)

        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=SaveNearLocation")
                .upString(getXmlStr(bean, SaveNearLocationRequest::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the five common fields and typeno, the same list as GetGoodsSear. The empty lines here
     * do not separate any extra step.
     */
    fun GetAreaTitle(bean: GetAreaTitleRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)


        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.typeno = JiaMi.EncryptAsDoNet(bean.typeno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetAreaTitle")
                .upString(getXmlStr(bean, GetAreaTitleRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Identity set only. Because this call sends no paging or filter fields, the same plain values
     * give the same request body, provided EncryptAsDoNet returns the same output for the same
     * input.
     */
    fun GetAPPIndex(bean: GetAPPIndexRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetAPPIndex")
                .upString(getXmlStr(bean, GetAPPIndexRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends 22 fields, the longest list in this object. These are the three tokens, requestdate,
     * dep, des, carType, carLength, page, itemCount, usermob, memberno, uuid, isfirst, topinfono,
     * ishot, baseVersion, isnear, isloc, loc, locarea and ordertype. Every flag and paging value
     * is encrypted along with the identifiers, so paging through results means refilling a new
     * bean each time.
     */
    fun SearchCargoList(bean: SearchCargoListRequset, callback: Callback<String>) {
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.dep = JiaMi.EncryptAsDoNet(bean.dep, JIAMIKEY)
        bean.des = JiaMi.EncryptAsDoNet(bean.des, JIAMIKEY)
        bean.carType = JiaMi.EncryptAsDoNet(bean.carType, JIAMIKEY)
        bean.carLength = JiaMi.EncryptAsDoNet(bean.carLength, JIAMIKEY)

        bean.page = JiaMi.EncryptAsDoNet(bean.page, JIAMIKEY)
        bean.itemCount = JiaMi.EncryptAsDoNet(bean.itemCount, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.isfirst = JiaMi.EncryptAsDoNet(bean.isfirst, JIAMIKEY)
        bean.topinfono = JiaMi.EncryptAsDoNet(bean.topinfono, JIAMIKEY)
        bean.ishot = JiaMi.EncryptAsDoNet(bean.ishot, JIAMIKEY)
        bean.baseVersion = JiaMi.EncryptAsDoNet(bean.baseVersion, JIAMIKEY)
        bean.isnear = JiaMi.EncryptAsDoNet(bean.isnear, JIAMIKEY)
        bean.isloc = JiaMi.EncryptAsDoNet(bean.isloc, JIAMIKEY)
        bean.loc = JiaMi.EncryptAsDoNet(bean.loc, JIAMIKEY)
        bean.locarea = JiaMi.EncryptAsDoNet(bean.locarea, JIAMIKEY)
        bean.ordertype = JiaMi.EncryptAsDoNet(bean.ordertype, JIAMIKEY)


        // The op value is SearchCargoList2, not the method's name. The fields assigned above have
        // to match what that operation reads; pointing this at another op means checking the bean
        // class as well.
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=SearchCargoList2")
                .upString(getXmlStr(bean, SearchCargoListRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the three tokens, requestdate, infoNo, memberno, usermob, uuid, loc and locarea, with
     * no baseVersion. The field is infoNo with a capital N here, while most other beans use
     * infono, and getXmlStr follows the property names of the class it is given.
     */
    fun GetAreaDistant( bean: GetAreaDistantRequset, callback: Callback<String>){
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.infoNo = JiaMi.EncryptAsDoNet(bean.infoNo, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.loc = JiaMi.EncryptAsDoNet(bean.loc, JIAMIKEY)
        bean.locarea = JiaMi.EncryptAsDoNet(bean.locarea, JIAMIKEY)
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetAreaDistant")
                .upString(getXmlStr(bean, GetAreaDistantRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Same ten fields as GetAreaDistant, including the capital-N infoNo. Only the request class
     * and the op value differ.
     */
    fun GetCargoDetail( bean: GetCargoDetailRequset, callback: Callback<String>){
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.infoNo = JiaMi.EncryptAsDoNet(bean.infoNo, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)
        bean.loc = JiaMi.EncryptAsDoNet(bean.loc, JIAMIKEY)
        bean.locarea = JiaMi.EncryptAsDoNet(bean.locarea, JIAMIKEY)
        // Like SearchCargoList, this posts to an operation whose name ends in 2 instead of the
        // method's own name. The bean layout here is what that operation receives.
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=GetCargoDetail2")
                .upString(getXmlStr(bean, GetCargoDetailRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * Sends the three tokens, requestdate, infono, memberno, usermob and uuid, with no
     * baseVersion, loc or locarea. It is GetCargoDetail's list with a lowercase infono and without
     * the location pair.
     */
    fun LinkCargo( bean: LinkCargoRequset, callback: Callback<String>){
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=LinkCargo")
                .upString(getXmlStr(bean, LinkCargoRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

    /**
     * LinkCargo's fields plus infotype, all encrypted the same way. The empty line before the post
     * does not mark any extra step.
     */
    fun LinkMob( bean: LinkMobRequset, callback: Callback<String>){
        bean.token = JiaMi.EncryptAsDoNet(bean.token, JIAMIKEY)
        bean.token2 = JiaMi.EncryptAsDoNet(bean.token2, JIAMIKEY)
        bean.token3 = JiaMi.EncryptAsDoNet(bean.token3, JIAMIKEY)
        bean.requestdate = JiaMi.EncryptAsDoNet(bean.requestdate, JIAMIKEY)
        bean.infono = JiaMi.EncryptAsDoNet(bean.infono, JIAMIKEY)
        bean.infotype = JiaMi.EncryptAsDoNet(bean.infotype, JIAMIKEY)
        bean.memberno = JiaMi.EncryptAsDoNet(bean.memberno, JIAMIKEY)
        bean.usermob = JiaMi.EncryptAsDoNet(bean.usermob, JIAMIKEY)
        bean.uuid = JiaMi.EncryptAsDoNet(bean.uuid, JIAMIKEY)

        // The reply body reaches the callback as a String. This method returns nothing and sets no
        // tag on the request, so nothing here lets the caller wait on this request or pick it out
        // to cancel later.
        OkGo.post<String>("https://api.example:660/sztlyservice.asmx?op=LinkMob")
                .upString(getXmlStr(bean, LinkMobRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
                .execute(callback)
    }

}
