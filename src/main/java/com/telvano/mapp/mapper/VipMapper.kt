/*
 * Sends two XML requests, a product-list query and a VIP application, to a remote .asmx web
 * service through OkGo. Each method first replaces the bean's fields in place with values from
 * JiaMi.EncryptAsDoNet, then serializes the bean with getXmlStr and posts it as UTF-8 text/xml.
 * The response reaches the caller only through the supplied Callback, asynchronously.
 */
package com.telvano.mapp.mapper

import com.telvano.mapp.requestbean.ApplyVIPRequset
import com.telvano.mapp.requestbean.GetProductListRequset
import com.telvano.mapp.utils.JiaMi
import com.telvano.mapp.utils.httpcomponent.getXmlStr
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import okhttp3.MediaType

object VipMapper {
    /**
     * The bean is changed in place, so after this call the caller's object holds the encrypted
     * values, not the originals.
     */
    fun GetProductList(bean: GetProductListRequset, callback: Callback<String>) {
        // Every field is encrypted before the request is serialized to XML
        bean.apply {
            token = JiaMi.EncryptAsDoNet(token,"CHANGEME")
            token2 = JiaMi.EncryptAsDoNet(token2,"CHANGEME")
            token3 = JiaMi.EncryptAsDoNet(token3,"CHANGEME")
            requestdate = JiaMi.EncryptAsDoNet(requestdate,"CHANGEME")
            memberno = JiaMi.EncryptAsDoNet(memberno,"CHANGEME")
            mob = JiaMi.EncryptAsDoNet(mob,"CHANGEME")
            uuid = JiaMi.EncryptAsDoNet(uuid,"CHANGEME")
            productID = JiaMi.EncryptAsDoNet(productID,"CHANGEME")
            baseVersion = JiaMi.EncryptAsDoNet(baseVersion,"CHANGEME")
        }
        // The op query parameter selects the service operation, and serialization must come after
        // the apply block so the body carries the encrypted values.
        OkGo.post<String>("https://service.example:660/sztlyservice.asmx?op=GetProductList")
            .upString(getXmlStr(bean, GetProductListRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
            .execute(callback)
    }

    /**
     * Follows the same encrypt, serialize and post flow as GetProductList, over the VIP
     * application's larger field set, and likewise alters the bean in place.
     */
    fun ApplyVIP(bean: ApplyVIPRequset, callback: Callback<String>) {
        // Every field is encrypted before the request is serialized to XML
        bean.apply {
            token = JiaMi.EncryptAsDoNet(token,"CHANGEME")
            token2 = JiaMi.EncryptAsDoNet(token2,"CHANGEME")
            token3 = JiaMi.EncryptAsDoNet(token3,"CHANGEME")
            requestdate = JiaMi.EncryptAsDoNet(requestdate,"CHANGEME")
            memberno = JiaMi.EncryptAsDoNet(memberno,"CHANGEME")
            mob = JiaMi.EncryptAsDoNet(mob,"CHANGEME")
            linkman = JiaMi.EncryptAsDoNet(linkman,"CHANGEME")
            linkmob = JiaMi.EncryptAsDoNet(linkmob,"CHANGEME")
            promonth = JiaMi.EncryptAsDoNet(promonth,"CHANGEME")
            productid = JiaMi.EncryptAsDoNet(productid,"CHANGEME")
            proid = JiaMi.EncryptAsDoNet(proid,"CHANGEME")
            paytypeno = JiaMi.EncryptAsDoNet(paytypeno,"CHANGEME")
            baseVersion = JiaMi.EncryptAsDoNet(baseVersion,"CHANGEME")
            uuid = JiaMi.EncryptAsDoNet(uuid,"CHANGEME")
        }
        // Uses the same endpoint as GetProductList; only the op parameter differs.
        OkGo.post<String>("https://service.example:660/sztlyservice.asmx?op=ApplyVIP")
            .upString(getXmlStr(bean, ApplyVIPRequset::class.java), MediaType.parse("text/xml;charset=UTF-8"))
            .execute(callback)
    }
}
